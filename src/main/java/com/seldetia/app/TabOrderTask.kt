/*
 * Builds MainActivity's pager and tab bar in TAB_ORDER and reopens the page chosen last time.
 * run() skips a finishing activity, installs a new MainPagerAdapter, links pager and tabs, then
 * adds a listener that saves each selected position to SpUtils. That saved index, and showTab,
 * both use a page's position in TAB_ORDER, so reordering the list changes what stored indexes
 * mean.
 */
package com.seldetia.app

import com.calsavik.savemoney.ui.main.MainActivity
import com.calsavik.savemoney.ui.main.adapter.MainPagerAdapter
import com.calsavik.savemoney.util.SpUtils
import com.calsavik.savemoney.widget.NoHorScrollViewPager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Builds the main tabs in their order, and brings back the tab chosen last time.
 */
class TabOrderTask(val activity: MainActivity) : Runnable {
    companion object {
        val TAB_ORDER = listOf(MainActivity.TAB_KEY_MEMBER, MainActivity.TAB_KEY_SHOPPING, MainActivity.TAB_KEY_MINE)

        fun showTab(activity: MainActivity, key: String) {
            // The page is the key's index, e.g. TAB_KEY_SHOPPING gives 1.
            activity.findViewById<NoHorScrollViewPager>(R.id.mMainContain).currentItem = TAB_ORDER.indexOf(key)
        }
    }

    override fun run() {
        if (activity.isFinishing) return
        val pager = activity.findViewById<NoHorScrollViewPager>(R.id.mMainContain)
        val tabLayout = activity.findViewById<TabLayout>(R.id.mMainTabLayout)
        val tabs = TAB_ORDER.toMutableList()
        activity.mPagerAdapter = MainPagerAdapter(activity.supportFragmentManager)
        activity.addTabs(tabs)
        // ViewPager keeps this many pages on each side of the current one, so with 3 tabs every
        // page stays alive while switching.
        pager.offscreenPageLimit = tabs.size
        pager.adapter = activity.mPagerAdapter
        // setupWithViewPager rebuilds the tabs from the adapter, so setupTabs must come after it.
        tabLayout.setupWithViewPager(pager)
        activity.setupTabs(tabLayout, tabs)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                activity.handleBottomTabAnim(position)
                activity.notifyPagerResumeStateChanged()
                SpUtils.setTabIndex(position)
            }
        })
        // Clamps a stale saved index, e.g. 5 becomes 2. Reopening page 0 fires no onPageSelected,
        // hence the explicit notify below.
        pager.currentItem = SpUtils.getTabIndex().coerceIn(0, tabs.size - 1)
        activity.notifyPagerResumeStateChanged()
    }
}
