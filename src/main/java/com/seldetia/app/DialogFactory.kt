/*
 * Builds the app's CommonDialog variants and returns them unshown. There is a one-button new-user
 * gift dialog; the agreement, reminder, update and confirm dialogs share twoButtons. Each button
 * forwards to the given callback or click listener. The two update builders replace blank texts
 * with string resources. The agreement and forced-update dialogs can't be cancelled.
 */
package com.seldetia.app

import android.app.Dialog
import android.content.Context
import android.view.View
import com.calsavik.savemoney.widget.material.CommonDialog

class DialogFactory {
    companion object {
        val instance = DialogFactory()

        /**
         * The new-user gift dialog: its one button runs the listener.
         */
        fun create(context: Context, type: DialogType, listener: View.OnClickListener): Dialog {
            val dialog = CommonDialog(context)
            dialog.setTitle(context.getString(R.string.dialog_new_bag_title))
            dialog.setMessage(context.getString(R.string.dialog_new_bag_message))
            // The listener receives the dialog's root view as the clicked view, not the button.
            dialog.setDefaultBtn(context.getString(R.string.dialog_new_bag_button)) { _, _ -> listener.onClick(dialog.getRootView()) }
            return dialog
        }
    }

    /**
     * Shared builder: cancel calls onCancel and OK calls onOk, and all texts are used exactly as
     * passed.
     */
    private fun twoButtons(context: Context?, title: String, message: String, cancelText: String, okText: String,
                           callback: DialogCallback): CommonDialog {
        val dialog = CommonDialog(context)
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setCancelBtn(cancelText) { _, _ -> callback.onCancel() }
        dialog.setOkBtn(okText) { _, _ -> callback.onOk() }
        return dialog
    }

    /**
     * Following twoButtons' parameter order, disagree is the cancel button and agree is the OK
     * button.
     */
    fun createAgreementDialog(context: Context, callback: DialogCallback): Dialog {
        val dialog = twoButtons(context, context.getString(R.string.dialog_agreement_title),
                context.getString(R.string.dialog_agreement_message), context.getString(R.string.dialog_disagree),
                context.getString(R.string.dialog_agree), callback)
        // Back and outside taps can't close it, so it only closes through a choice that reaches
        // the callback.
        dialog.setCancelable(false)
        return dialog
    }

    /**
     * The VIP coupon or free-goods dialog that a reminder opens.
     */
    fun createDialog(context: Context, type: DialogType, callback: DialogCallback): Dialog {
        // Any type other than VIP gets the free-goods texts.
        val vip = type == DialogType.VIP
        return twoButtons(context, context.getString(if (vip) R.string.notify_vip_title else R.string.notify_zero_title),
                context.getString(if (vip) R.string.notify_vip_text else R.string.notify_zero_text),
                context.getString(R.string.dialog_close), context.getString(R.string.dialog_claim), callback)
    }

    fun createOrdinaryUpdateDialog(context: Context, title: String, content: String, okText: String, cancelText: String,
                                   callback: DialogCallback): Dialog {
        // ifBlank also counts whitespace as blank, so an okText of " " shows dialog_update_now.
        return twoButtons(context, title.ifBlank { context.getString(R.string.dialog_update_title) }, content,
                cancelText.ifBlank { context.getString(R.string.dialog_update_later) },
                okText.ifBlank { context.getString(R.string.dialog_update_now) }, callback)
    }

    /**
     * Only the update button, and neither back nor a tap outside closes it.
     */
    fun createForceUpdateDialog(context: Context, title: String, content: String, okText: String,
                                callback: DialogCallback): Dialog {
        val dialog = CommonDialog(context)
        dialog.setTitle(title.ifBlank { context.getString(R.string.dialog_update_title) })
        dialog.setMessage(content)
        dialog.setOkNoCancel(okText.ifBlank { context.getString(R.string.dialog_update_now) }) { _, _ -> callback.onOk() }
        dialog.setCancelable(false)
        return dialog
    }

    /**
     * No fallback here, so a blank text stays blank.
     */
    fun createConfirmDialog(context: Context?, title: String, message: String, cancelText: String, okText: String,
                            callback: DialogCallback): Dialog {
        return twoButtons(context, title, message, cancelText, okText, callback)
    }
}
