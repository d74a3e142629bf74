/*
 * Handles a click on a CommonDialog's OK button: an optional listener hears WHICH_OK, then the
 * dialog closes.
 */
package com.seldetia.app

import android.content.DialogInterface
import android.view.View
import com.calsavik.savemoney.widget.material.CommonDialog

/** Tells the listener WHICH_OK, then dismisses the dialog. */
class OkButtonClickListener(private val dialog: CommonDialog,
                            private val listener: DialogInterface.OnClickListener?) : View.OnClickListener {
    override fun onClick(v: View) {
        listener?.onClick(dialog, dialog.WHICH_OK)
        // The dialog is dismissed after the listener runs, so the listener still sees it open.
        dialog.dismiss()
    }
}
