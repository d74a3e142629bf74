/*
 * Cancels a dialog on any view click and first tells an optional listener that a cancel happened.
 */
package com.seldetia.app

import android.content.DialogInterface
import android.view.View
import com.calsavik.savemoney.widget.material.CommonDialog

class DialogButtonListener(val dialog: CommonDialog,
                           val listener: DialogInterface.OnClickListener?) : View.OnClickListener {
    override fun onClick(v: View) {
        // Reports WHICH_CANCEL whichever view was clicked, before the dialog closes.
        listener?.onClick(dialog, dialog.WHICH_CANCEL)
        try {
            // A failure here is only logged.
            dialog.cancel()
        } catch (e: Throwable) {
            Logger.error("CommonDialog Cancel error $e")
        }
    }


}
