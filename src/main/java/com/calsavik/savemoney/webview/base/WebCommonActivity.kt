/*
 * Shows one fragment, named by its class in the launching intent, inside a single generic
 * activity. The companion's presentActivity builds an intent that carries the fragment's class
 * name and an optional args bundle, caches the class, starts this activity and may play a
 * transition. onCreate finds the class in the cache or through FragmentLoader and creates an
 * instance. It then reads presentation flags and an input mode from the args bundle to set up the
 * window, inflates the container layout and attaches the fragment. When that fragment is a
 * BaseWebFragment, finish, back presses, activity results and lifecycle callbacks go to it;
 * otherwise the activity's own behaviour runs.
 */
package com.calsavik.savemoney.webview.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.seldetia.app.AnimHelper
import com.seldetia.app.AppContextHolder
import com.seldetia.app.AppInitializer
import com.seldetia.app.BuildFlags
import com.seldetia.app.FragmentLoader
import com.seldetia.app.Logger
import com.seldetia.app.R
import com.calsavik.savemoney.ui.base.BaseActivity
import java.util.Collections

/**
 * mTheFragment holds whatever fragment was attached, but every forwarding override checks only
 * mBaseFragment, which is set just for BaseWebFragment instances.
 */
class WebCommonActivity : BaseActivity() {
    private var mBaseFragment: BaseWebFragment? = null
    private var mTheFragment: Fragment? = null

    /**
     * In debug builds a fragment that is not a BaseWebFragment throws here. In release builds
     * mBaseFragment stays null, so the activity handles finish, back and results itself.
     * setup(this) runs before the add transaction, and the add is skipped for a fragment the
     * fragment manager has already restored. commitAllowingStateLoss keeps the commit from
     * throwing if state has already been saved.
     */
    private fun attachFragment(viewId: Int, f: Fragment) {
        mTheFragment = f
        if (f is BaseWebFragment) {
            mBaseFragment = f
        } else {
            if (BuildFlags.isDebug()) {
                throw IllegalArgumentException("Illegal listFragment " + f + ", must be BaseWebFragment's child.")
            }
            mBaseFragment = null
        }
        if (mBaseFragment != null) {
            mBaseFragment!!.setup(this)
        }
        if (!f.isAdded) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(viewId, f)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Runs from onCreate after FLAG_FULLSCREEN is set on the window; it also drops the status bar
     * through the decor view's system UI flags.
     */
    private fun setFullScreenMode() {
        val decorView = window.decorView
        // Hide the status bar.
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        decorView.systemUiVisibility = uiOptions
    }

    /**
     * With a BaseWebFragment attached, this override never calls Activity.finish itself;
     * finishSuper is the way to reach it.
     */
    override fun finish() {
        if (mBaseFragment != null) {
            mBaseFragment!!.finishWithAnimation()
        } else {
            finishSuper()
        }
    }

    fun finishSuper() {
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For example, a delivered request code of 0x00010005 reaches the fragment as 5.
        if (mBaseFragment != null) {
            // Only the lower 16 bits carry the fragment's own request code.
            mBaseFragment!!.onActivityResult(requestCode and 0xFFFF, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Any exception thrown while handling back, by the fragment or by the default path, is caught
     * and ignored.
     */
    override fun onBackPressed() {
        try {
            if (mBaseFragment == null) {
                onBackPressedSuper()
            } else {
                mBaseFragment!!.onBackPressed()
            }
        } catch (e: Exception) {
        }
    }

    fun onBackPressedSuper() {
        try {
            super.onBackPressed()
        } catch (e: Exception) {
        }
    }

    /**
     * Any failure here, whether a missing intent, an unknown class or a class that is not a
     * Fragment, ends the activity through finish().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        val flags: Int
        val inputMode: Int
        val clsname = intent.getStringExtra(fragmentNameKey)
        // The cache accepts a null name. A null loader result is stored too, but a lookup then
        // returns null, so the loader is tried again on the next launch.
        var cls: Class<*>? = fragmentClassCache[clsname]
        if (cls == null) {
            cls = FragmentLoader.loadFragmentClass(classLoader, clsname)
            fragmentClassCache[clsname] = cls
        }
        if (cls == null) {
            Logger.error("Error: listFragment not found -- $clsname")
            finish()
            return
        }
        var fragment: Any? = null
        try {
            // If instantiation fails, fragment stays null and the else branch below logs the error
            // and finishes.
            fragment = cls.newInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var hasFullScreenNavigation = false
        var hasTransparentBackground = false
        if (fragment is Fragment) {
            val extras = intent.extras
            if (extras != null && extras.containsKey(fragmentArgsKey)) {
                val args = extras.getParcelable<Bundle>(fragmentArgsKey)
                flags = args!!.getInt(presentFlagsKey, 0)
                // Without an input-mode entry this is -1, which leaves the window's mode alone.
                inputMode = args.getInt(presentFlagsInputModeKey, defaultInputMode)
                // Flag bits are 1 (full-screen navigation), 2, 4 and 8 (transparent background).
                // For example, flags = 9 gives 9 and 1 == 1 and 9 and 8 == 8, so both options turn
                // on.
                hasFullScreenNavigation = flags and flagFullScreenNavigation == flagFullScreenNavigation
                hasTransparentBackground = flags and flagTransparentBackground == flagTransparentBackground
                fragment.arguments = args
            } else {
                flags = 0
                inputMode = defaultInputMode
            }
            // Only a mode above -1 is applied, so a missing entry keeps the window's current
            // soft-input mode.
            if (inputMode > defaultInputMode) {
                window.setSoftInputMode(inputMode)
            }
            if (hasFullScreenNavigation) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                setFullScreenMode()
            }
            if (hasTransparentBackground) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            setContentView(R.layout.activity_container)
            // Stops the container from being inset by the system bars, so content can draw under
            // them.
            if (hasFullScreenNavigation) {
                val root = findViewById<LinearLayout>(R.id.container_content)
                root.fitsSystemWindows = false
            }
            // The transparent background is applied again after inflation, and the decor view's
            // own colour is cleared as well.
            if (hasTransparentBackground) {
                window.decorView.setBackgroundColor(Color.TRANSPARENT)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // After a recreation the fragment manager has already restored the shown fragment.
            attachFragment(R.id.mRootView, supportFragmentManager.findFragmentById(R.id.mRootView) ?: fragment)
        } else {
            Logger.error("ERROR: $clsname is not a listFragment")
            finish()
        }
    }

    /**
     * After this, the lifecycle and back overrides no longer reach the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBaseFragment = null
    }

    /**
     * Each lifecycle callback is passed to the fragment only after the activity's own super call
     * has run.
     */
    override fun onPause() {
        super.onPause()
        if (mBaseFragment != null) {
            mBaseFragment!!.onActivityPaused()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mBaseFragment != null) {
            mBaseFragment!!.onActivityResumed()
        }
    }

    override fun onStart() {
        super.onStart()
        if (mBaseFragment != null) {
            mBaseFragment!!.onActivityStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (mBaseFragment != null) {
            mBaseFragment!!.onActivityStop()
        }
    }

    /**
     * Returns null when the hosted fragment is not a BaseWebFragment or after onDestroy.
     */
    fun getFragment(): BaseWebFragment? {
        return mBaseFragment
    }

    /**
     * Keys and flags are mutable vars shared by every instance. The present modes run from 1 to 5
     * and are matched only against the inputMode passed to playPresentAnimation.
     */
    companion object {
        var fragmentNameKey = "fragment_name"
        var fragmentArgsKey = "fragment_args"
        var presentFlagsKey = "present_flags"
        var presentFlagsInputModeKey = "present_flags_input_mode"
        var flagFullScreenNavigation = 1
        var flagFullScreen = flagFullScreenNavigation shl 1
        var flagNoTitle = flagFullScreen shl 1
        var flagTransparentBackground = flagNoTitle shl 1
        /**
         * A synchronized map shared across instances. buildPresentIntent and onCreate fill it, and
         * nothing here ever removes an entry.
         */
        val fragmentClassCache: MutableMap<String?, Class<*>?> = Collections.synchronizedMap(LinkedHashMap())
        var defaultInputMode = -1
        var presentModeSlideIn = 1
        var presentModeSlideUp = presentModeSlideIn + 1
        var presentModeFade = presentModeSlideUp + 1
        var presentModeZoom = presentModeFade + 1
        var presentModeSlideDown = presentModeZoom + 1
        /**
         * Passes defaultInputMode (-1), which matches no present mode, so no transition animation
         * is played.
         */
        fun presentActivity(from: Activity?, clazz: Class<*>?, args: Bundle?): Boolean {
            return presentActivityWithMode(from, clazz, args, defaultInputMode)
        }

        private fun presentActivityWithMode(from: Activity?, clazz: Class<*>?, args: Bundle?, inputMode: Int): Boolean {
            // Without an activity, the application context from AppContextHolder starts the
            // activity.
            val context: Context? = if (from != null) from else AppContextHolder.context
            val intent = buildPresentIntent(from, clazz, args, inputMode)
            try {
                Logger.info("start activity: $intent by $context")
                if (context != null) {
                    context.startActivity(intent)
                }
                playPresentAnimation(from, inputMode)
                // true means the start and animation calls returned without throwing.
                return true
            } catch (e: Exception) {
                Logger.error("failed to present activity with $clazz $e")
            }
            return false
        }

        /**
         * Animation errors, including non-Exception throwables, are logged so they cannot fail the
         * presentation.
         */
        private fun playPresentAnimation(from: Activity?, inputMode: Int) {
            try {
                if (inputMode == presentModeSlideIn) {
                    AnimHelper.playSlideIn(from)
                } else if (inputMode == presentModeSlideUp) {
                    AnimHelper.playSlideUp(from)
                } else if (inputMode == presentModeFade) {
                    AnimHelper.playFade(from)
                } else if (inputMode == presentModeZoom) {
                    AnimHelper.playZoom(from)
                } else if (inputMode == presentModeSlideDown) {
                    AnimHelper.playSlideDown(from)
                }
            } catch (e: Throwable) {
                Logger.error("Present anim error. $e")
            }
        }

        /**
         * Returns an intent only for Fragment subclasses, and null otherwise. In debug builds it
         * logs an error when a non-default mode is requested off the main thread.
         */
        private fun buildPresentIntent(context: Context?, clazz: Class<*>?, args: Bundle?, inputMode: Int?): Intent? {
            if (clazz != null && Fragment::class.java.isAssignableFrom(clazz)) {
                if (BuildFlags.isDebug()) {
                    if ((inputMode == null || inputMode != defaultInputMode) && !AppInitializer.isMainThread) {
                        Logger.error("ERROR! present from background thread will lost animation!")
                    }
                }
                val fromApp = context == null
                val ctxToUse = if (fromApp) AppContextHolder.context else context
                val intent = Intent(ctxToUse, WebCommonActivity::class.java)
                if (fromApp) {
                    // Starting an activity from a non-activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                intent.setPackage(ctxToUse!!.packageName)
                intent.putExtra(fragmentNameKey, clazz.name)
                if (args != null) {
                    intent.putExtra(fragmentArgsKey, args)
                }
                val cacheKey = clazz.name
                // Pre-filling the cache lets onCreate find the class without going through
                // FragmentLoader.
                fragmentClassCache[cacheKey] = clazz
                return intent
            } else {
                if (BuildFlags.isDebug()) {
                    Logger.info("bad listFragment supplied $clazz")
                }
                return null
            }
        }
    }
}
