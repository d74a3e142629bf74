package com.seldetia.app

import android.view.ViewGroup
import com.calsavik.savemoney.ui.main.fragment.MemberMainFragment
import kotlinx.android.synthetic.main.fragment_main_member.mWebContent

/**
 * Sets the member web view's height to the page's height, given in CSS pixels.
 */
class ResizeRunnable(val handler: MemberMainFragment.MyAppJavascriptHandler, val height: Int) : Runnable {
    override fun run() {
        val fragment = handler.fragment
        if (fragment.view == null) return
        val web = fragment.mWebContent
        MemberMainFragment.applyLayoutParams<ViewGroup.LayoutParams>(web) {
            it.height = (height * web.resources.displayMetrics.density).toInt()
        }
    }
}
