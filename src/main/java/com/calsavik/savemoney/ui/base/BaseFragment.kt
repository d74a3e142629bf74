/*
 * Base for fragments that must live inside a ContainerActivity. onAttach caches that host and its
 * content view, and onDetach clears the host again. Lifecycle callbacks are passed on to empty
 * open hooks that subclasses fill in. The status bar color is picked from night mode each time a
 * view is created. Finishing, results, back presses and status bar changes are all handed to the
 * host. They become no-ops once the host is gone or finishing.
 */
package com.calsavik.savemoney.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.seldetia.app.AnimHelper
import com.seldetia.app.AppExecutors
import com.seldetia.app.InputShowRunnable
import com.seldetia.app.Logger
import com.seldetia.app.R
import com.seldetia.app.ThemeHelper

open class BaseFragment : Fragment() {
    
    companion object {
        /**
         * Same value as Activity.RESULT_OK.
         */
        const val RESULT_OK = -1
        /**
         * Each mode picks the matching AnimHelper.animModeN call in finishWithAnimation.
         */
        const val ANIM_MODE_1 = 1
        const val ANIM_MODE_2 = 2
        const val ANIM_MODE_3 = 3
        const val ANIM_MODE_4 = 4
        const val ANIM_MODE_5 = 5
    }
    
    protected open var mActivityContentView: View? = null
    protected open var mActivity: ContainerActivity? = null
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The throw ensures mActivity is a ContainerActivity from attach until detach.
        if (context !is ContainerActivity) {
            throw RuntimeException("base listFragment can only attached to ContainerActivity, got: $context")
        }
        mActivity = context
        mActivityContentView = mActivity!!.findViewById<View>(android.R.id.content)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before super so the theme color is set on every view creation. It also overrides
        // any color set earlier in setup.
        setDefaultStatusBar()
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    
    override fun onDestroy() {
        super.onDestroy()
    }
    
    override fun onDetach() {
        mActivity = null
        super.onDetach()
    }
    
    override fun onPause() {
        super.onPause()
        onActivityPaused()
    }
    
    open fun onActivityPaused() {}
    
    override fun onResume() {
        super.onResume()
        onActivityResumed()
    }
    
    /**
     * Deliberately skips super, so results stop here unless a subclass handles them.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // override this
    }
    
    open fun onActivityResumed() {}
    
    override fun onStart() {
        super.onStart()
        onActivityStart()
    }
    
    open fun onActivityStart() {}
    
    override fun onStop() {
        super.onStop()
        onActivityStop()
    }
    
    open fun onActivityStop() {}
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK reply to request 1003 is forwarded to the host as OK, and the page then closes
        // with the default ANIM_MODE_1.
        if (resultCode == RESULT_OK && requestCode == 1003) {
            setResult(RESULT_OK)
            finish()
        }
    }
    
    open fun getActivityContentView(): View? = mActivityContentView
    
    /**
     * Binds the host without onAttach and sets a black status bar.
     */
    open fun setup(containerActivity: ContainerActivity) {
        this.mActivity = containerActivity
        setStatusBarColor(containerActivity.resources.getColor(R.color.black))
    }
    
    open fun onBackPressed() {
        // If there is no host or it is already finishing, the press is dropped.
        if (mActivity?.isFinishing != true) {
            mActivity?.originalOnBackPressed()
        }
    }
    
    private fun setDefaultStatusBar() {
        // The check returns false for a null host, and the !! below relies on it.
        if (!checkPageAlive()) return
        if (ThemeHelper.isNightMode(mActivity!!)) {
            mActivity?.setStatusBarColorResource(R.color.bg_color_dark)
        } else {
            mActivity?.setStatusBarColorResource(R.color.bg_color_light)
        }
    }
    
    private fun getFinishAnim(): Int = ANIM_MODE_1
    
    open fun finish() {
        finishWithAnimation(getFinishAnim())
    }
    
    open fun finish(anim: Int) {
        finishWithAnimation(anim)
    }
    
    protected fun finishWithAnimation(anim: Int) {
        val activity = mActivity
        // The host is closed first and the transition applied after. An unknown mode gets no
        // animation, and any animation failure is only logged.
        if (activity == null || activity.isFinishing) return
        activity.originalFinish()
        try {
            when (anim) {
                ANIM_MODE_1 -> AnimHelper.animMode1(mActivity)
                ANIM_MODE_2 -> AnimHelper.animMode2(mActivity)
                ANIM_MODE_3 -> AnimHelper.animMode3(mActivity)
                ANIM_MODE_4 -> AnimHelper.animMode4(mActivity)
                ANIM_MODE_5 -> AnimHelper.animMode5(mActivity)
            }
        } catch (throwable: Throwable) {
            Logger.error("Present anim error. $throwable")
        }
    }
    
    fun isFinishing(): Boolean {
        // Elvis binds tighter than ||. So this is true when the host is null or finishing, when
        // the fragment is detached, or when getActivity is null or finishing.
        return mActivity?.isFinishing ?: true || isDetached || activity?.isFinishing ?: true
    }
    
    /**
     * Returns null while no host is attached.
     */
    protected fun getColor(@ColorRes colorRes: Int): Int? {
        return mActivity?.resources?.getColor(colorRes)
    }
    
    open fun setResult(resultCode: Int) {
        mActivity?.setResult(resultCode)
    }
    
    protected fun setStatusBarColor(color: Int) {
        mActivity?.setStatusBarColor(color)
    }
    
    protected fun setStatusBarColorResource(@ColorRes colorRes: Int) {
        mActivity?.setStatusBarColorResource(colorRes)
    }
    
    open fun setResult(resultCode: Int, data: Intent) {
        mActivity?.setResult(resultCode, data)
    }
    
    protected fun checkPageAlive(): Boolean {
        return mActivity?.isFinishing == false
    }
    
    fun showInputManager() {
        // Posts after a 150 ms delay on AppExecutors.delayed.
        AppExecutors.delayed.postDelayed(InputShowRunnable(this), 150)
    }
    
    fun hintKeyBoard(et: EditText) {
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open on screen. Without a context
        // nothing happens.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(et.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
