package com.seldetia.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.calsavik.savemoney.util.SpUtils

/**
 * Update opens the update address in a browser; later just closes the dialog.
 */
open class OrdinaryUpdateCallback(val activity: Activity) : DialogCallback {
    override fun onOk() {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(SpUtils.getUpdateUrl())))
        } catch (e: Exception) {
            Logger.error("Update", "no browser for ${SpUtils.getUpdateUrl()}: $e")
        }
    }

    override fun onCancel() {}
}
