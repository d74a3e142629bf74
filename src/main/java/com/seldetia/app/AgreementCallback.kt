package com.seldetia.app

import android.app.Activity
import android.content.Intent
import com.calsavik.savemoney.ui.main.MainActivity
import com.calsavik.savemoney.util.SpUtils

/**
 * Agreeing is remembered and opens the main screen; disagreeing leaves the app.
 */
class AgreementCallback(val activity: Activity) : DialogCallback {
    override fun onOk() {
        SpUtils.setUserAgreement(true)
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    override fun onCancel() {
        activity.finish()
    }
}
