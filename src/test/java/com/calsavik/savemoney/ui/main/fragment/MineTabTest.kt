/*
 * Tests the mine tab, which is page 2 of MainActivity. mineTab() builds MainActivity, idles the
 * looper, selects tab 2 and idles again so the page's view exists before it is returned together
 * with the activity. The tests cover the new-user gift dialog leading to the money-saving guide in
 * ContainerActivity, and a nickname and avatar that stay the same across starts.
 */
package com.calsavik.savemoney.ui.main.fragment

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calsavik.savemoney.AppTestSupport
import com.calsavik.savemoney.ui.base.ContainerActivity
import com.calsavik.savemoney.ui.main.MainActivity
import com.calsavik.savemoney.ui.mine.MoneySavingGuideFragment
import com.calsavik.savemoney.util.SpUtils
import com.google.android.material.tabs.TabLayout
import com.seldetia.app.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    private fun mineTab(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<TabLayout>(R.id.mMainTabLayout).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // requireView() throws if the page's view was not created, which is why the looper is
        // idled first.
        return main to main.mPagerAdapter!!.getFragment(2)!!.requireView()
    }

    @Test
    fun newUserGiftLeadsToTheMoneySavingGuide() {
        val (main, mine) = mineTab()
        mine.findViewById<View>(R.id.mNewBag).performClick()
        val gift = ShadowDialog.getLatestDialog()
        assertTrue(gift.isShowing)
        // default_btn on the gift dialog starts the guide.
        gift.findViewById<View>(R.id.default_btn).performClick()

        val intent = shadowOf(main).nextStartedActivity
        // ContainerActivity learns which fragment to host from the class name in this extra.
        assertEquals(MoneySavingGuideFragment::class.java.name, intent.getStringExtra(ContainerActivity.EXTRA_FRAGMENT_NAME))
        val guide = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        assertTrue(AppTestSupport.texts(guide.findViewById(R.id.mRootView)).contains(guide.getString(R.string.guide_new_bag_title)))
    }

    @Test
    fun nicknameAndAvatarStayTheSameAcrossStarts() {
        val first = mineTab().second
        val name = first.findViewById<TextView>(R.id.mUserName).text.toString()
        // The shown name is the one stored in SpUtils.
        assertEquals(SpUtils.getUserName(), name)
        assertTrue(name.isNotBlank())
        // A second MainActivity in the same test reads the stored name and icon instead of
        // choosing new ones.
        val again = mineTab().second
        assertEquals(name, again.findViewById<TextView>(R.id.mUserName).text.toString())
        // Drawables are compared by the resource id they were created from.
        assertEquals(shadowOf(first.findViewById<ImageView>(R.id.mUserIcon).drawable).createdFromResId,
                shadowOf(again.findViewById<ImageView>(R.id.mUserIcon).drawable).createdFromResId)
    }
}
