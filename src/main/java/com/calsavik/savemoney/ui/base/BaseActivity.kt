/*
 * Base screen for the app's activities: keeps a weak static reference to the most recently created
 * instance, records resumed state, and reports each pause and resume to MobclickAgent analytics.
 * It also colors the status bar. When SdkVersion.isLollipop holds, it sets the window's own status
 * bar color. Otherwise, when SdkVersion.isKitKat holds, it paints a view with id
 * status_bar_inside, which is found in the layout each time setContentView runs. On that path
 * setContentView must come before any color call, or the call has no view to paint.
 */
package com.calsavik.savemoney.ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.seldetia.app.BuildFlags
import com.seldetia.app.R
import com.seldetia.app.SdkVersion
import java.lang.ref.WeakReference

abstract class BaseActivity : AppCompatActivity() {
    
    /**
     * True between onResume and onPause.
     */
    private var mResume = false
    private var mStatusBarInside: View? = null
    /**
     * Starts as color_primary_dark. It is replaced only by colors set through the public setters,
     * because they pass holdColor as true.
     */
    private var mLastStatusBarColor: Int? = null
    private var mHasContentView = false
    private var mIsSync = false
    
    companion object {
        private var activityRef: WeakReference<BaseActivity>? = null
        
        /**
         * Returns null before any onCreate or after the activity is garbage collected. It gives
         * the last created instance, which may not be the one in front.
         */
        fun getInstance(): BaseActivity? {
            return activityRef?.get()
        }
    }
    
    /**
     * Always passes true, so the task goes back even when this activity is not its root.
     */
    override fun moveTaskToBack(nonRoot: Boolean): Boolean {
        return super.moveTaskToBack(true)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityRef = WeakReference(this)
        mLastStatusBarColor = getDefaultStatusBarColor()
    }
    
    override fun onDestroy() {
        super.onDestroy()
    }
    
    override fun onPause() {
        super.onPause()
        mResume = false
        MobclickAgent.onPause(this)
    }
    
    override fun onResume() {
        super.onResume()
        mResume = true
        MobclickAgent.onResume(this)
    }
    
    private fun getDefaultStatusBarColor(): Int? {
        return resources.getColor(R.color.color_primary_dark)
    }
    
    /**
     * Each setContentView overload looks up the status bar view again and then marks content as
     * set.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        checkStatusBarColorView()
        mHasContentView = true
    }
    
    override fun setContentView(view: View?) {
        super.setContentView(view)
        checkStatusBarColorView()
        mHasContentView = true
    }
    
    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        checkStatusBarColorView()
        mHasContentView = true
    }
    
    private fun getStatusBarInsideId(): Int? {
        if (SdkVersion.isKitKat) {
            return R.id.status_bar_inside
        }
        return null
    }
    
    /**
     * In debug builds a layout without status_bar_inside fails fast. In release builds
     * mStatusBarInside stays null, and KitKat color calls do nothing.
     */
    private fun checkStatusBarColorView() {
        if (SdkVersion.isKitKat) {
            val insideId = getStatusBarInsideId()
            if (insideId != null) {
                mStatusBarInside = findViewById<View>(insideId)
                if (BuildFlags.isDebug() && mStatusBarInside == null) {
                    throw IllegalArgumentException("Miss status bar inside, please setup!!!")
                }
            }
        }
    }
    
    private fun setStatusBarColor(color: Int, holdColor: Boolean) {
        // The Lollipop branch is tested first, so it wins when both flags hold. The translucent
        // flag is cleared so the solid color shows.
        when {
            SdkVersion.isLollipop -> {
                window?.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    statusBarColor = color
                }
            }
            SdkVersion.isKitKat -> {
                if (BuildFlags.isDebug() && !mHasContentView) {
                    throw RuntimeException("Status bar color must be after setContentView.")
                }
                mStatusBarInside?.setBackgroundColor(color)
            }
        }
        if (holdColor) {
            mLastStatusBarColor = color
        }
    }
    
    fun setStatusBarColor(color: Int) {
        setStatusBarColor(color, true)
    }
    
    fun setStatusBarColorResource(@ColorRes colorRes: Int) {
        // Resolves the resource against this activity's theme-free resources and stores the result
        // as the held color.
        setStatusBarColor(resources.getColor(colorRes))
    }
}
