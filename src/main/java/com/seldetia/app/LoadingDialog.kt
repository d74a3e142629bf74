package com.seldetia.app

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * One small progress dialog at a time: show does nothing while one is up.
 */
object LoadingDialog {
    private var dialog: Dialog? = null

    fun show(context: Context?) {
        if (context == null || isShowing() || (context is Activity && context.isFinishing)) return
        dialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismiss() {
        // The dialog's window may already be gone with its activity; then only the reference is dropped.
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            Logger.error("LoadingDialog dismiss error $e")
        }
        dialog = null
    }
}
