/*
 * Drives AlibcManager's Taobao sign-in and item opening, plus app initialisation and analytics
 * events. AlibcLogin.showLogin succeeds only after setSession has stored a nick, and both
 * AlibcTrade opens always report failure to their callback. So each open is expected to fall back
 * to WebCommonActivity with the page data in the fragment arguments.
 */
package com.seldetia.app

import android.app.Activity
import android.os.Bundle
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.calsavik.savemoney.util.SpUtils
import com.calsavik.savemoney.webview.CommonWebFragment
import com.calsavik.savemoney.webview.base.WebCommonActivity
import com.umeng.analytics.MobclickAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TradeTest {

    /**
     * Lazy, so only the tests that use the activity build it.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @After
    fun signOut() {
        // The session lives in a static field that outlives a test, so it is cleared after every
        // test.
        AlibcLogin.setSession(null)
    }

    @Test
    fun tbAuthRecordsTimeOnlyWhenSignInSucceeds() {
        AlibcManager.tbLogin(activity, TbAuthCallback())
        // Without a session sign-in fails, no auth time is stored (it reads back as an empty
        // string) and the guard reports signed out.
        assertEquals("", SpUtils.getAlimamaParame(AlibcManager.lastAuthTimeKey))
        assertFalse(LoginGuard.instance.isLoggedIn(activity))

        AlibcLogin.setSession("buyer")
        val before = System.currentTimeMillis()
        AlibcManager.tbLogin(activity, TbAuthCallback())
        // A successful sign-in stores a millisecond timestamp taken within this test's time
        // window.
        val authTime = SpUtils.getAlimamaParame(AlibcManager.lastAuthTimeKey).toLong()
        assertTrue(authTime in before..System.currentTimeMillis())
        assertTrue(LoginGuard.instance.isLoggedIn(activity))
    }

    /** The fragment args of the next page started from activity; it must be the common web page. */
    private fun startedWebArgs(): Bundle {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebCommonActivity::class.java.name, intent.component!!.className)
        return intent.getBundleExtra(WebCommonActivity.fragmentArgsKey)!!
    }

    @Test
    fun openItemWithoutTaobaoOpensCouponLinkInWebPage() {
        val link = "https://uland.taobao.com/coupon/edetail?e=abc"
        // The failed Taobao open sends the coupon link to the web page under ACTION_LINK.
        AlibcManager.openItem(activity, link, "600123")
        val args = startedWebArgs()
        assertEquals(link, args.getString(CommonWebFragment.ACTION_LINK))
    }

    @Test
    fun openItemWithEmptyCodeFallsBackToItemId() {
        // With an empty link, the item id travels as ACTION_URL and no link is set.
        AlibcManager.openItem(activity, "", "600123")
        val args = startedWebArgs()
        assertEquals("600123", args.getString(CommonWebFragment.ACTION_URL))
        assertNull(args.getString(CommonWebFragment.ACTION_LINK))
    }

    @Test
    fun initializeRunsTradeInitOnce() {
        val initializer = AppInitializer()
        AlibcManager.setAlibcInitSuc(false)
        initializer.initialize()
        assertTrue(AlibcManager.isAlibcInitSuc)

        AlibcManager.setAlibcInitSuc(false)
        initializer.initialize()
        // A second initialize on the same initializer does not run trade init again, so the flag
        // reset to false stays false.
        assertFalse(AlibcManager.isAlibcInitSuc)
    }

    @Test
    fun statsEventsReachAnalytics() {
        // Clears the static event list first, so only these two events, in call order, are
        // compared.
        MobclickAgent.events.clear()
        StatsManager.instance.trackLaunch()
        StatsManager.instance.trackVisit()
        assertEquals(listOf("launch", "visit"), MobclickAgent.events)
    }
}
