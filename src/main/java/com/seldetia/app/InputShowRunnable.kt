package com.seldetia.app

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Shows the soft keyboard for the focused view of the fragment; nothing when no view has focus.
 */
class InputShowRunnable(private val fragment: Fragment) : Runnable {
    override fun run() {
        val focused = fragment.view?.findFocus() ?: return
        val imm = focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT)
    }
}
