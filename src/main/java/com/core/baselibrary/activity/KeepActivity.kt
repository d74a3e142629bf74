package com.core.baselibrary.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import com.seldetia.app.KeepManager

/**
 * A 1x1 pixel window in the top-left corner, shown while the screen is off so the process counts
 * as foreground. KeepManager holds it to finish it when the screen comes back.
 */
class KeepActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.START or Gravity.TOP)
        window.attributes = window.attributes.apply {
            x = 0
            y = 0
            width = 1
            height = 1
        }
        KeepManager.INSTANCE.setKeepActivity(this)
    }
}
