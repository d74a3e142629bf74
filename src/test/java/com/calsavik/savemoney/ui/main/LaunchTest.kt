/*
 * Robolectric tests of the launch flow: the splash agreement dialog, the delayed hand-over to
 * MainActivity, the main tabs and the update dialog. Each test first starts the server through
 * AppTestSupport. The helpers build activities through setup(), and main() also drains the main
 * looper so that posted startup work has run. Tests click buttons on the dialog returned by
 * ShadowDialog.getLatestDialog. They then check the values stored in SpUtils and the next intent
 * recorded on the shadow activity.
 */
package com.calsavik.savemoney.ui.main

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.calsavik.savemoney.AppTestSupport
import com.calsavik.savemoney.ui.main.fragment.MemberMainFragment
import com.calsavik.savemoney.ui.main.fragment.MineMainFragment
import com.calsavik.savemoney.ui.main.fragment.ShoppingMainFragment
import com.calsavik.savemoney.util.SpUtils
import com.google.android.material.tabs.TabLayout
import com.seldetia.app.NotifierManager
import com.seldetia.app.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Before
    fun server() = AppTestSupport.startServer()

    /**
     * Does not idle the looper, so any delayed start posted by the splash has not run yet when the
     * activity is returned.
     */
    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun main(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work posted during startup, such as showing dialogs and resuming the first
        // page, before callers assert on it.
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun firstRunAgreeingOpensMain() {
        val splash = splash()
        val nm = splash.getSystemService(NotificationManager::class.java)
        // The notification channel must already exist once the splash has been set up.
        assertNotNull(nm.getNotificationChannel(NotifierManager.CHANNEL_ID))
        // Waits until SpUtils holds a hint containing the dl003 key, so the asynchronous fetch has
        // finished before the dialog is clicked.
        AppTestSupport.waitUntil { SpUtils.getDefaultValueHint().contains("dl003") }

        // The latest dialog is the agreement dialog, and ok_btn accepts it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()

        assertTrue(SpUtils.getUserAgreement())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeingLeaves() {
        val splash = splash()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_btn).performClick()
        assertFalse(SpUtils.getUserAgreement())
        // Declining starts no activity, but the splash still finishes.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterRunOpensMainAfterThreeSeconds() {
        SpUtils.setUserAgreement(true)
        val splash = splash()
        // Agreement was stored beforehand, so no agreement dialog is shown.
        assertNull(ShadowDialog.getLatestDialog())
        // At 2900 ms, just under the 3000 ms delay, nothing has started yet. The further 200 ms
        // brings the total to 3100 ms, which passes the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun tabsComeInOrderAndTheChosenOneIsRemembered() {
        val main = main()
        val tabs = main.findViewById<TabLayout>(R.id.mMainTabLayout)
        // Tab titles must appear in exactly this order.
        assertEquals(listOf("会员", "购物", "我的"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val adapter = main.mPagerAdapter!!
        assertTrue(adapter.getFragment(0) is MemberMainFragment && adapter.getFragment(1) is ShoppingMainFragment
                && adapter.getFragment(2) is MineMainFragment)
        // The first page is resumed without any tab being selected.
        assertTrue(adapter.getFragment(0)!!.isPageResumed())

        tabs.getTabAt(2)!!.select()
        // Lets the page change triggered by the tab selection take effect.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, main.findViewById<ViewPager>(R.id.mMainContain).currentItem)
        assertTrue(adapter.getFragment(2)!!.isPageResumed())
        // Only the selected page counts as resumed.
        assertFalse(adapter.getFragment(0)!!.isPageResumed())

        // A new MainActivity opens on page 2, which shows that the chosen tab was stored.
        assertEquals(2, main().findViewById<ViewPager>(R.id.mMainContain).currentItem)
    }

    @Test
    fun ordinaryUpdateShowsItsContentAndOpensTheUpdateUrl() {
        // Update flags are stored before MainActivity is built, so the dialog appears during its
        // startup.
        SpUtils.setUpdateOrdinary(true)
        SpUtils.setUpdateContent("修复已知问题")
        SpUtils.setUpdateUrl("https://dl.shopdata.example/app.apk")
        val main = main()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(AppTestSupport.texts(dialog.window!!.decorView).contains("修复已知问题"))

        dialog.findViewById<View>(R.id.ok_btn).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://dl.shopdata.example/app.apk", intent.dataString)
        // Clicking ok both opens the URL and dismisses the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun forcedUpdateCannotBeClosed() {
        SpUtils.setUpdateForce(true)
        main()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // A forced update cannot be cancelled, and its cancel button is hidden.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.cancel_btn).visibility)
    }
}
