/*
 * Runs onFirstLoad once per fragment instance, at whichever comes later of view creation and the
 * first onPageResume. mPageResumed follows the page state, and mLoaded stops any repeat.
 */
package com.calsavik.savemoney.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the main tabs: MainActivity tells each tab when its page is resumed or paused, and the
 * first resume is its first load.
 */
abstract class MBaseFragment : Fragment() {

    private var mPageResumed = false
    private var mLoaded = false

    abstract fun onCreateViewImpl(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return onCreateViewImpl(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handles a resume that came before the view existed.
        if (mPageResumed) loadOnce()
    }

    private fun loadOnce() {
        if (!mLoaded) {
            // Set before the call, so a resume during onFirstLoad can't load again; it is never
            // reset, so a recreated view does not reload.
            mLoaded = true
            onFirstLoad()
        }
    }

    open fun onFirstLoad() {}

    fun isPageResumed(): Boolean = mPageResumed

    open fun onPageResume() {
        mPageResumed = true
        // With no view yet, onViewCreated does the load instead.
        if (view != null) loadOnce()
    }

    open fun onPagePause() {
        mPageResumed = false
    }

    open fun onMoveBackResume() {}
}
