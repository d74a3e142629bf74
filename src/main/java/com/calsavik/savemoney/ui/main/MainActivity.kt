/*
 * Hosts the app's main screen: a tab bar over a pager whose pages are fragments built from a list
 * of tab names (会员, 购物, 我的). The tab order is loaded by a background task. addTabs creates the
 * fragments and hands them to mPagerAdapter, and setupTabs decorates the tab views. Activity
 * lifecycle changes are fanned out to every page through notifyPagerResumeStateChanged. Back
 * presses, activity results and permission results are also forwarded to every page. Intents whose
 * "from" extra names a dialog tag open the matching dialog for logged-in users, and each resume
 * shows an update dialog until one has been shown.
 */
package com.calsavik.savemoney.ui.main

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.google.android.material.tabs.TabLayout
import com.seldetia.app.AppExecutors
import com.seldetia.app.AppInitializer
import com.seldetia.app.BuildFlags
import com.seldetia.app.DialogFactory
import com.seldetia.app.DialogType
import com.seldetia.app.ForceUpdateCallback
import com.seldetia.app.LoginGuard
import com.seldetia.app.Logger
import com.seldetia.app.OrdinaryUpdateCallback
import com.seldetia.app.R
import com.seldetia.app.StatsManager
import com.seldetia.app.TabOrderTask
import com.seldetia.app.TabScaleListener
import com.seldetia.app.VipDialogCallback
import com.seldetia.app.ZeroDialogCallback
import com.calsavik.savemoney.ui.base.BaseActivity
import com.calsavik.savemoney.ui.main.adapter.MainPagerAdapter
import com.calsavik.savemoney.ui.main.fragment.MemberMainFragment
import com.calsavik.savemoney.ui.main.fragment.MineMainFragment
import com.calsavik.savemoney.ui.main.fragment.ShoppingMainFragment
import com.calsavik.savemoney.util.SpUtils
import com.calsavik.savemoney.widget.NoHorScrollViewPager

import java.util.ArrayList

class MainActivity : BaseActivity() {

    companion object {

        /**
         * Tab names double as keys: setupTabs uses them to choose icons and addTabs uses them to
         * choose fragments, so any other name gets neither.
         */
        const val TAB_KEY_MEMBER: String = "会员"
        const val TAB_KEY_SHOPPING: String = "购物"
        const val TAB_KEY_MINE: String = "我的"

        /**
         * Values other components put under the "from" extra of the intent that starts this
         * activity; handleIntent compares against them.
         */
        private var ZERO_DIALOG_TAG: String = "zero_dialog"
        private var VIP_DIALOG_TAG: String = "vip_dialog"
        private var FROM_KEY: String = "from"

        fun getVipDialogTag(): String {
            return VIP_DIALOG_TAG
        }

        fun getZeroDialogTag(): String {
            return ZERO_DIALOG_TAG
        }

        fun getFromKey(): String {
            return FROM_KEY
        }
    }

    /**
     * Rebuilt on every addTabs call; the same list is given to the pager adapter.
     */
    private val mFragments = ArrayList<MBaseFragment>()
    private val mTabs = mutableListOf<String>()
    var mPagerAdapter: MainPagerAdapter? = null
    /**
     * True between onResume and onPause; it decides whether the current page may be in the resumed
     * state.
     */
    private var mResume: Boolean = false
    /**
     * Set by onBackPressed so the next onResume knows the task is returning from the background.
     */
    private var mMoveBackTask = false
    /**
     * Stays true until an update dialog is actually shown, so each resume checks the update flags
     * again.
     */
    private var mShowUpdate: Boolean = true

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // state is intentionally not saved
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Runs on the shared executor, so the tabs may not exist yet when onCreate returns.
        loadTabOrder()
        handleIntent(intent)

        StatsManager.instance.trackLaunch()
        StatsManager.instance.trackVisit()
    }

    private fun loadTabOrder() {
        AppExecutors.instance.execute(TabOrderTask(this))
    }

    /**
     * Keeps page visibility in step with the activity: only the selected page is resumed, and only
     * while the activity is resumed. For example, when resumed with item 1 of 3 selected, page 1
     * gets onPageResume if it is not already resumed, and pages 0 and 2 get onPagePause if they
     * are resumed. The isPageResumed checks stop a page from getting the same callback twice.
     */
    fun notifyPagerResumeStateChanged() {
        val adapter = mPagerAdapter ?: return
        val count = adapter.count

        val pager = findViewById<NoHorScrollViewPager>(R.id.mMainContain)
        // If the pager view is missing, -1 matches no index, so every page is paused.
        val currentPosition = pager?.currentItem ?: -1

        for (i in 0 until count) {
            val fragment = adapter.getFragment(i)
            // handle tab switch
            if (mResume && i == currentPosition) {
                if (fragment != null) {
                    if (!fragment.isPageResumed()) {
                        fragment.onPageResume()
                    }
                }
            } else {
                if (fragment != null) {
                    if (fragment.isPageResumed()) {
                        fragment.onPagePause()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AlibcTradeSDK.destory()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // Runs for every intent, including a null one, before any extra is read.
        AppInitializer.instance.initialize()
        if (intent == null) return

        val fromTag = intent.getStringExtra(getFromKey())
        // A missing or blank "from" extra just opens the main screen. An unknown tag is ignored,
        // and so is a known tag when the user is not logged in.
        if (fromTag == null || fromTag.isBlank()) return
        if (fromTag == getZeroDialogTag()) {
            if (!LoginGuard.instance.isLoggedIn(this)) return
            val dialog = DialogFactory.instance.createDialog(this, DialogType.ZERO, ZeroDialogCallback(this))
            dialog.show()
        } else if (fromTag == getVipDialogTag()) {
            if (!LoginGuard.instance.isLoggedIn(this)) return
            val dialog = DialogFactory.instance.createDialog(this, DialogType.VIP, VipDialogCallback(this))
            dialog.show()
        }
    }

    override fun onPause() {
        super.onPause()
        mResume = false
        notifyPagerResumeStateChanged()
    }

    override fun onResume() {
        super.onResume()
        mResume = true
        notifyPagerResumeStateChanged()
        // The flag is cleared before the callback runs, so the return from the background is
        // handled once per back press.
        if (mMoveBackTask) {
            mMoveBackTask = false
            onMoveBackResume()
        }

        if (mShowUpdate) {
            updateDialog()
        }
    }

    override fun onBackPressed() {

        // moveTaskToBack keeps this activity alive, so the next onResume is a return from the
        // background rather than a fresh start.
        mMoveBackTask = true

        // move task back
        try {
            moveTaskToBack(true)
        } catch (e: Throwable) {
            if (BuildFlags.isDebug()) {
                Logger.debug("move task back error! $e")
            }

            // normal back
            super.onBackPressed()
        }
    }

    /**
     * Gives every page, not only the visible one, the chance to react when the app comes back
     * after a back press; it is skipped while finishing.
     */
    fun onMoveBackResume() {
        if (isFinishing) return
        val adapter = mPagerAdapter ?: return
        val count = adapter.count
        for (i in 0 until count) {
            val fragment = adapter.getFragment(i)
            fragment?.onMoveBackResume()
        }
    }

    /**
     * Results are forwarded to each page in adapter order, whichever page started the request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val adapter = mPagerAdapter ?: return
        val count = adapter.count
        for (i in 0 until count) {
            val fragment = adapter.getFragment(i) as Fragment
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val adapter = mPagerAdapter ?: return
        val count = adapter.count
        for (i in 0 until count) {
            val fragment = adapter.getFragment(i) as Fragment
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Plays a quick pop on the tab at pos: the scale value goes 0.5, then 1.3, then 1.0 over 100
     * ms, and each value goes to a TabScaleListener on the tab's custom view. A tab without a
     * custom view is not animated.
     */
    fun handleBottomTabAnim(pos: Int) {
        val item = findViewById<TabLayout>(R.id.mMainTabLayout).getTabAt(pos)
        if (item != null) {
            val view = item.customView
            if (view != null) {
                val animator: ValueAnimator = ValueAnimator.ofFloat(0.5f, 1.3f, 1.0f)
                animator.addUpdateListener(TabScaleListener(view))
                animator.duration = 100
                animator.interpolator = AccelerateInterpolator()
                animator.start()
            }
        }
    }

    /**
     * Decorates only tabs that already exist in tabLayout: with 3 names and 2 tabs, the third name
     * is ignored. Each tab gets a fresh custom view whose icon depends on the name; an unknown
     * name gets text only.
     */
    fun setupTabs(tabLayout: TabLayout?, tabs: MutableList<String>?) {
        if (tabLayout == null || tabs == null) return
        val size = tabs.size

        for (i in 0 until size) {
            if (tabLayout.tabCount > i) {
                val tab = tabLayout.getTabAt(i)
                if (tab != null) {
                    val strTab = tabs[i]
                    tab.text = strTab
                    val customView = layoutInflater.inflate(R.layout.item_custom_img, null)
                    val imgView = customView.findViewById<ImageView>(R.id.item_custom_icon)
                    val txtView = customView.findViewById<TextView>(R.id.item_custom_text)
                    when (strTab) {
                        TAB_KEY_MEMBER -> {
                            imgView?.setImageDrawable(resources.getDrawable(R.drawable.tab_icon_vip))
                        }
                        TAB_KEY_SHOPPING -> {
                            imgView?.setImageDrawable(resources.getDrawable(R.drawable.tab_icon_buy))
                        }
                        TAB_KEY_MINE -> {
                            imgView?.setImageDrawable(resources.getDrawable(R.drawable.tab_icon_mine))
                        }
                    }
                    txtView?.text = strTab
                    tab.customView = customView
                }
            }
        }
    }

    /**
     * Unknown names are skipped, so with the names [会员, X, 我的] page 1 is the mine fragment, not
     * the second tab. If mPagerAdapter is still null, the list is built but no adapter receives
     * it.
     */
    fun addTabs(tabs: MutableList<String>?) {
        if (tabs == null) return
        mFragments.clear()

        val size = tabs.size
        for (i in 0 until size) {
            val strTab = tabs[i]
            var fragmentToAdd: MBaseFragment? = null
            when (strTab) {
                TAB_KEY_MEMBER -> {
                    fragmentToAdd = MemberMainFragment()
                }
                TAB_KEY_SHOPPING -> {
                    fragmentToAdd = ShoppingMainFragment()
                }
                TAB_KEY_MINE -> {
                    fragmentToAdd = MineMainFragment()
                }
            }
            if (fragmentToAdd != null) {
                mFragments.add(fragmentToAdd)
            }
        }
        mPagerAdapter?.setFragments(mFragments)
    }

    private fun updateDialog() {
        // The ordinary update wins when both flags are set; the force dialog is shown only when
        // the ordinary flag is off.
        if (SpUtils.getUpdateOrdinary()) {
            DialogFactory.instance.createOrdinaryUpdateDialog(this, "", SpUtils.getUpdateContent(), "", "", OrdinaryUpdateCallback(this)).show()
            mShowUpdate = false
        } else if (SpUtils.getUpdateForce()) {
            DialogFactory.instance.createForceUpdateDialog(this, "", SpUtils.getUpdateContent(), "", ForceUpdateCallback(this)).show()
            mShowUpdate = false
        }
    }


}
