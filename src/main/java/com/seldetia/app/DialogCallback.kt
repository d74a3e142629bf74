package com.seldetia.app

/**
 * What a dialog's confirm and cancel buttons do.
 */
interface DialogCallback {
    fun onOk()
    fun onCancel()
}
