/*
 * Hosts any fragment in one generic activity, chosen by the class name carried in the launch
 * intent. The companion's launch methods put the fragment class name and an optional arguments
 * bundle into an intent, record the class in a process-wide cache, start the activity and play an
 * optional transition. onCreate resolves the class from that cache or through FragmentLoader,
 * instantiates it, applies window options read from the arguments bundle, and adds the fragment.
 * From then on finish, back presses, activity results and lifecycle callbacks go to the hosted
 * BaseFragment when there is one.
 */
package com.calsavik.savemoney.ui.base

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
import java.util.Collections

class ContainerActivity : BaseActivity() {

    /**
     * Last fragment passed to presentFragment, whatever its type.
     */
    private var mTheFragment: Fragment? = null
    /**
     * Set only when the presented fragment is a BaseFragment; while it is null, finish, back,
     * results and lifecycle use the plain activity behaviour.
     */
    private var mBaseFragment: BaseFragment? = null

    fun getFragment(): BaseFragment? {
        return mBaseFragment
    }

    private fun goFullScreenWithNavigation() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Without an intent there is no fragment name, so the activity closes at once.
        val intent = this.intent ?: run {
            finish()
            return
        }

        val target = intent.getStringExtra(EXTRA_FRAGMENT_NAME)
        // The cache is keyed by the class name string, which is null when the extra is missing. A
        // failed load stores null, which the check below treats as a miss, so the loader runs
        // again on the next launch with that name.
        var cls: Class<*>? = fragmentClassCache[target]

        if (cls == null) {
            cls = FragmentLoader.loadFragmentClass(this.classLoader, target)
            fragmentClassCache[target] = cls
        }

        if (cls == null) {
            Logger.error("Error: fragment not found -- $target")
            finish()
            return
        }

        //如果cls存在，则把它实例化，然后判断是不是一个Fragment
        val fragment = try {
            // newInstance needs a public no-argument constructor; any exception yields null, which
            // then fails the Fragment check.
            cls.newInstance()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (fragment !is Fragment) {
            Logger.error("ERROR: $target is not a fragment")
            finish()
            return
        }

        val extras = intent.extras
        var flags = 0
        var inputMode = INPUT_MODE_UNSPECIFIED
        if (extras != null) {
            if (extras.containsKey(EXTRA_FRAGMENT_ARGS)) {
                // Flags and input mode are read from inside the arguments bundle, not from the
                // top-level extras, and that same bundle becomes the fragment's arguments.
                val args = extras.getParcelable<Bundle>(EXTRA_FRAGMENT_ARGS)!!
                flags = args.getInt(EXTRA_PRESENT_FLAGS)
                inputMode = args.getInt(EXTRA_PRESENT_FLAGS_INPUT_MODE, INPUT_MODE_UNSPECIFIED)
                fragment.arguments = args
            }
        }

        // Each option is one bit, so several can be combined: for flags 0x09, 0x09 and 0x01 is
        // 0x01, so fullscreen holds, and 0x09 and 0x08 is 0x08, so transparent holds too.
        val fullscreen = flags and FLAG_FULL_SCREEN == FLAG_FULL_SCREEN
        val transparent = flags and FLAG_TRANSPARENT_BACKGROUND == FLAG_TRANSPARENT_BACKGROUND

        // The default of -1, also used when args lack the input-mode key, leaves the window's soft
        // input mode alone.
        if (inputMode > INPUT_MODE_UNSPECIFIED) {
            window.setSoftInputMode(inputMode)
        }
        if (fullscreen) {
            // Window flags are set before setContentView.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            goFullScreenWithNavigation()
        }
        if (transparent) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        setContentView(R.layout.activity_container)
        if (fullscreen) {
            // Turned off so the content can extend under the hidden system bars instead of being
            // padded for them.
            findViewById<LinearLayout>(R.id.container_content).fitsSystemWindows = false
        }
        if (transparent) {
            // Transparency is applied again after the layout is set, this time on the decor view
            // as well.
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // After a recreation the fragment manager has already restored the shown fragment.
        presentFragment(R.id.mRootView, supportFragmentManager.findFragmentById(R.id.mRootView) ?: fragment)
    }

    /**
     * Used from onCreate with the root container id, passing either the restored fragment or the
     * new instance.
     */
    fun presentFragment(resId: Int, fragment: Fragment) {
        mTheFragment = fragment

        if (fragment is BaseFragment) {
            mBaseFragment = fragment
        } else if (BuildFlags.isDebug()){
            // In debug builds a fragment that is not a BaseFragment is rejected outright; release
            // builds keep it and drop the delegation.
            throw IllegalArgumentException("Illegal fragment $fragment, must be BaseFragment's child.")
        } else {
            mBaseFragment = null
        }
        // setup runs before the transaction, so the fragment knows its host before it is attached.
        mBaseFragment?.setup(this)

        // A fragment restored after recreation is already added; adding it again would fail.
        if (!fragment.isAdded) {
            val trans = supportFragmentManager.beginTransaction()
            trans.add(resId, fragment)
            // Allows the commit even after the activity state has been saved, at the cost that the
            // change may not be kept in that state.
            trans.commitAllowingStateLoss()
        }
    }

    /**
     * Closes the activity directly, skipping the delegation in finish.
     */
    fun originalFinish() {
        super.finish()
    }

    /**
     * While a BaseFragment is hosted, finish is passed to the fragment rather than closing the
     * activity. The early exits in onCreate run before any fragment is set, so they close the
     * activity directly.
     */
    override fun finish() {
        if (mBaseFragment != null) {
            mBaseFragment!!.finish()
        } else {
            originalFinish()
        }
    }

    /*
     * 用原生的方法
     */
    fun originalOnBackPressed() {
        // Exceptions from the default back handling are caught and ignored.
        try {
            super.onBackPressed()
        } catch (e: Exception) {
        }

    }

    /**
     * Back presses go to the hosted BaseFragment, or to the default handling when there is none;
     * exceptions are caught and ignored.
     */
    override fun onBackPressed() {
        try {
            val fragment = mBaseFragment
            if (fragment == null) {
                originalOnBackPressed()
            } else {
                fragment.onBackPressed()
            }
        } catch (e: Exception) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (mBaseFragment != null) {
            // Only the low 16 bits of the request code are passed on, for example 0x10005 becomes
            // 5.
            mBaseFragment!!.onActivityResult(requestCode and 0xffff, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Each lifecycle call is forwarded to the fragment after the activity's own handling has run.
     */
    override fun onStart() {
        super.onStart()
        mBaseFragment?.onActivityStart()
    }

    override fun onPause() {
        super.onPause()
        mBaseFragment?.onActivityPaused()
    }

    override fun onStop() {
        super.onStop()
        mBaseFragment?.onActivityStop()
    }

    override fun onResume() {
        super.onResume()
        mBaseFragment?.onActivityResumed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the fragment reference when the activity is destroyed.
        mBaseFragment = null
    }

    companion object {

        const val EXTRA_FRAGMENT_NAME = "fragment_name"
        const val EXTRA_FRAGMENT_ARGS = "fragment_args"
        const val EXTRA_PRESENT_FLAGS = "present_flags"
        const val EXTRA_PRESENT_FLAGS_INPUT_MODE = "present_flags_input_mode"

        /**
         * Presentation flags are bits, so a caller can OR them together inside the arguments
         * bundle.
         */
        const val FLAG_FULL_SCREEN = 0x01
        const val FLAG_NO_TITLE = 0x02
        const val FLAG_LAYOUT_NO_LIMITS = 0x04
        const val FLAG_TRANSPARENT_BACKGROUND = 0x08

        /*
         * 用key缓存fragmentClass
        */
        val fragmentClassCache: MutableMap<String?, Class<*>?> = Collections.synchronizedMap(mutableMapOf())

        /**
         * Default input mode; any value above it is passed to setSoftInputMode.
         */
        const val INPUT_MODE_UNSPECIFIED = -1

        /**
         * Animation codes for playPresentAnimation; any other value, including -1, plays nothing.
         */
        const val ANIM_SLIDE_IN = 1
        const val ANIM_SLIDE_OUT = 2
        const val ANIM_FADE_IN = 3
        const val ANIM_FADE_OUT = 4
        const val ANIM_NONE = 5

        fun presentActivity(context: Activity?, clsFragment: Class<*>?, args: Bundle?): Boolean {
            // -1: no present animation
            return startActivity(context, clsFragment, args, -1)
        }

        /**
         * the real way to do show a fragment
         *
         * @param activity    activity to start from, or null to use the application context
         * @param clsFragment fragment to show
         * @param args        arg
         * @param animType    present animation
         * @return true if the activity was started
         */
        fun startActivity(activity: Activity?, clsFragment: Class<*>?, args: Bundle?, animType: Int): Boolean {
            // With no activity the application context is used, and createIntent then adds
            // FLAG_ACTIVITY_NEW_TASK.
            val context: Context? = activity ?: AppContextHolder.context
            val intent = createIntent(activity, clsFragment, args, animType)
            var ret = false
            try {
                Logger.info("start activity: $intent by $context")
                context?.startActivity(intent)
                // The transition is applied to the calling activity right after the start call.
                playPresentAnimation(activity, animType)
                ret = true
            } catch (ex: Exception) {
                Logger.error("failed to present activity with $clsFragment $ex")
                ret = false
            }

            return ret
        }

        /**
         * @param context     context context
         * @param clsFragment fragment to show
         * @param args        arg
         * @param requestCode requestcode
         * @return true if the activity was started
         */
        fun presentActivityForResult(context: Activity?, clsFragment: Class<*>, args: Bundle?, requestCode: Int): Boolean {
            // -1: no present animation
            return presentActivityForResultWithAnim(context, clsFragment, args, requestCode, -1)
        }

        fun presentActivityForResultWithAnim(activity: Activity?, clsFragment: Class<*>?, args: Bundle?, requestCode: Int,
                                                     animType: Int): Boolean {
            // Both checks return false without starting anything: the class must be a Fragment
            // type and the activity must still be running.
            if (clsFragment == null || !Fragment::class.java.isAssignableFrom(clsFragment)) {
                Logger.info("bad fragment supplied: $clsFragment")
                return false
            }

            if (activity == null || activity.isFinishing) {
                Logger.error("bad state of activity: $activity")
                return false
            }

            // Debug-only warning: the transition has to be requested from the main thread.
            if (BuildFlags.isDebug() && animType != -1 && !AppInitializer.isMainThread) {
                Logger.error("ERROR! present from background thread will lost animation!")
            }

            // Builds the same extras as createIntent, but never adds NEW_TASK, because there is
            // always a calling activity here.
            val intent = Intent(activity, ContainerActivity::class.java)
            // Restricts resolution of the intent to the app's own package.
            intent.`package` = activity.packageName
            intent.putExtra(EXTRA_FRAGMENT_NAME, clsFragment.name)

            if (args != null) {
                intent.putExtra(EXTRA_FRAGMENT_ARGS, args)
            }

            // Filled before the start so the new activity finds the class by name.
            fragmentClassCache[clsFragment.name] = clsFragment

            var ret = false
            try {
                Logger.info("start activity for result: $intent by $activity with request: $requestCode")
                activity.startActivityForResult(intent, requestCode)
                playPresentAnimation(activity, animType)
                ret = true
            } catch (ex: Exception) {
                Logger.error("failed to present activity with $clsFragment $ex")
                ret = false
            }

            return ret
        }

        private fun playPresentAnimation(activity: Activity?, animType: Int) {
            // Throwable is caught so a failed transition does not turn a successful start into a
            // false return.
            try {
                when (animType) {
                    ANIM_SLIDE_IN -> AnimHelper.slideIn(activity)
                    ANIM_SLIDE_OUT -> AnimHelper.slideOut(activity)
                    ANIM_FADE_IN -> AnimHelper.fadeIn(activity)
                    ANIM_FADE_OUT -> AnimHelper.fadeOut(activity)
                    ANIM_NONE -> AnimHelper.playNone(activity)
                }
            } catch (t: Throwable) {
                Logger.error("Present anim error. $t")
            }

        }

        /**
         * Returns null for a missing or non-Fragment class; otherwise the intent carries the
         * fragment name and, when given, the arguments bundle.
         */
        fun createIntent(context: Context?, clsFragment: Class<*>?, args: Bundle?, animType: Int?): Intent? {
            if (clsFragment == null || !Fragment::class.java.isAssignableFrom(clsFragment)) {
                if (BuildFlags.isDebug()) {
                    Logger.info("bad fragment supplied $clsFragment")
                }
                return null
            }

            // A null animation type counts as animated for this warning, just like any value other
            // than -1.
            if (BuildFlags.isDebug() && (animType == null || animType != -1)) {
                if (!AppInitializer.isMainThread) {
                    Logger.error("ERROR! present from background thread will lost animation!")
                }
            }

            var context = context
            // Recorded before the substitution below, because starting an activity from a
            // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            val isFromApp = context == null
            if (context == null) {
                context = AppContextHolder.context
            }

            val intent = Intent(context, ContainerActivity::class.java)
            if (isFromApp) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.`package` = context!!.packageName
            intent.putExtra(EXTRA_FRAGMENT_NAME, clsFragment.name)

            if (args != null) {
                intent.putExtra(EXTRA_FRAGMENT_ARGS, args)
            }

            fragmentClassCache[clsFragment.name] = clsFragment

            return intent
        }
    }
}
