/*
 * Fragment base class that binds itself to a WebCommonActivity host and forwards status-bar,
 * result, back and finish requests to it. onAttach stores the host and its content view, and
 * onDetach clears the host reference. Because the forwarding helpers use null-safe calls, they
 * quietly do nothing when no host is attached. Closing runs from finishWithAnimation to finish and
 * then performFinishAnimation, which finishes the host and plays a transition picked by an integer
 * code. The empty activity lifecycle hooks are there for subclasses to override.
 */
package com.calsavik.savemoney.webview.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.seldetia.app.AnimHelper
import com.seldetia.app.Logger
import com.seldetia.app.R
import com.seldetia.app.ThemeHelper

/**
 * 定制Fragment的基类。
 */
open class BaseWebFragment : Fragment() {

    /**
     * Animation codes matched by performFinishAnimation; a code that matches no branch, such as
     * animNone (-1), finishes the host with no transition.
     */
    companion object {
        var animNone = -1
        var animSlideLeft = 1
        var animSlideRight = 2
        var animFade: Int = 3
        var animBottom: Int = 4
        var animTop: Int = 5

    }
    protected open var mActivity: WebCommonActivity? = null
    open fun finish(anim: Int) {
        performFinishAnimation(anim)
    }

    /**
     * 设置状态栏颜色
     * @param color 状态栏的颜色，请参见Color
     */
    protected fun setStatusBarColor(color: Int) {
        mActivity?.setStatusBarColor(color)
    }


    /**
     * 设置状态栏颜色
     * @param colorRes 要设置的状态栏颜色的资源Id
     */
    protected fun setStatusBarColorResource(@ColorRes colorRes: Int) {
        mActivity?.setStatusBarColorResource(colorRes)
    }


    /**
     * 获取Color，Activity为空时返回null。
     * @param colorRes 要获取颜色的id
     */
    protected fun getColor(@ColorRes colorRes: Int): Int? {
        // Yields null both before attach and after detach, so callers must handle the missing
        // colour.
        return mActivity?.resources?.getColor(colorRes)

    }

    open fun setResult(resultCode: Int) {
        mActivity?.setResult(resultCode)
    }

    open fun setResultWithData(resultCode: Int, data: Intent) {
        mActivity?.setResult(resultCode, data)
    }

    /**
     * Activity存在且未结束时返回true
     */
    fun isActivityAlive(): Boolean {
        // False before onAttach and again after onDetach, since both leave mActivity null.
        return mActivity != null && !mActivity!!.isFinishing
    }

    open fun getActivityContentView(): View? {
        return mActivityContentView
    }

    protected open var mActivityContentView: View? = null
    open fun onActivityStop() {
    }

    open fun onActivityStart() {
    }

    open fun onActivityPaused() {
    }

    open fun onActivityResumed() {
    }

    /**
     * Lets a host be bound without onAttach; the black status bar set here is replaced by the
     * theme colour if onCreateView runs later while the host is alive.
     */
    open fun setup(activity: WebCommonActivity) {
        this.mActivity = activity
        setStatusBarColor(activity.resources.getColor(R.color.black))
    }

    open fun finishWithAnimation() {
        finish(getFinishAnim())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK on request 1003 passes RESULT_OK back to the host and closes it; any
        // other combination is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1003 -> {
                    setResult(Activity.RESULT_OK)
                    finishWithAnimation()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host type fails at attach time, so subclasses can rely on mActivity being a
        // WebCommonActivity while attached.
        if (context is WebCommonActivity) {
            this.mActivity = context
            mActivityContentView = mActivity!!.findViewById<View>(android.R.id.content)
        } else {
            throw RuntimeException(
                "base listFragment can only attached to " +
                        "WebCommonActivity, got: $context"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onAttach has already set mActivity by now, so the theme colour reaches the host before
        // the view is built.
        setDefaultStatusBar()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 设置颜色
     */
    private fun setDefaultStatusBar() {
        if (!isActivityAlive()) return
        // A light theme selects bg_color_light; every other theme falls through to bg_color_dark.
        if (ThemeHelper.isLightTheme(mActivity!!)) {
            mActivity?.setStatusBarColorResource(R.color.bg_color_light)
        } else {
            mActivity?.setStatusBarColorResource(R.color.bg_color_dark)
        }
    }

    private fun getFinishAnim(): Int {
        return animSlideLeft
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        // Cleared before super so that calls arriving after detach become no-ops.
        mActivity = null
        super.onDetach()
    }

    /**
     * 隐藏软键盘
     */
    fun hintKeyBoard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

    }

    /**
     * 检查页面是否是活着的
     *
     * @return true页面已死，false活着
     */
    protected fun checkPageAlive(): Boolean {
        // Checks the stored reference and the Fragment's own activity; any one missing, finishing,
        // or a detached fragment counts as dead.
        return mActivity == null || mActivity!!.isFinishing
                || isDetached || activity == null || activity!!.isFinishing
    }

    /**
     * 点击了物理返回键
     */
    open fun onBackPressed() {
        // Skipped while the host is finishing, so a repeated back press cannot close it twice.
        mActivity?.takeIf { !it.isFinishing }?.onBackPressedSuper()
    }

    /**
     * 执行关闭动画
     *
     * @param anim 动画
     */
    private fun performFinishAnimation(anim: Int) {
        if (mActivity != null && !mActivity!!.isFinishing) {
            // The host finishes before the transition helper runs; any error from the helper is
            // only logged and does not undo the finish.
            mActivity!!.finishSuper()
            try {
                when {
                    anim == animSlideLeft ->
                        AnimHelper.finishSlideLeft(mActivity)
                    anim == animSlideRight ->
                        AnimHelper.finishSlideRight(mActivity)
                    anim == animFade ->
                        AnimHelper.finishFade(mActivity)
                    anim == animBottom ->
                        AnimHelper.finishBottom(mActivity)
                    anim == animTop ->
                        AnimHelper.finishTop(mActivity)
                }
            } catch (throwable: Throwable) {
                Logger.error("Present anim error. $throwable")
            }

        }
    }
}
