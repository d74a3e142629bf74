/*
 * Serves a fixed list of main tabs to a pager; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
 * shown tab reaches the resumed state.
 */
package com.calsavik.savemoney.ui.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.calsavik.savemoney.ui.main.MBaseFragment

class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var mFragments: List<MBaseFragment> = emptyList()

    fun setFragments(fragments: List<MBaseFragment>) {
        // Copied, so the caller's later changes to its list don't change the pages.
        mFragments = ArrayList(fragments)
        notifyDataSetChanged()
    }

    /**
     * Null for an out-of-range position, where getItem would throw.
     */
    fun getFragment(position: Int): MBaseFragment? = mFragments.getOrNull(position)

    override fun getItem(position: Int): Fragment = mFragments[position]

    override fun getCount(): Int = mFragments.size
}
