package com.core.baselibrary.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldetia.app.KeepManager

/**
 * Screen receiver registered by KeepManager: screen off shows the keep activity, screen on or an
 * unlocked device closes it again.
 */
class KeepReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> KeepManager.INSTANCE.startKeepActivity(context)
            Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT -> KeepManager.INSTANCE.finishKeepActivity()
        }
    }
}
