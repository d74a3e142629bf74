/*
 * Tests ContainerActivity and WebCommonActivity as hosts for a fragment named in the start intent.
 * A plain Activity, from, launches them through presentActivity; the test then builds the started
 * activity from the intent it left. The cases cover status bar colour by day and night, the
 * present flags, recreation, request 1003's OK result, and refusal of non-fragments or a finishing
 * launcher.
 */
package com.calsavik.savemoney.ui.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.calsavik.savemoney.webview.base.BaseWebFragment
import com.calsavik.savemoney.webview.base.WebCommonActivity
import com.seldetia.app.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Empty subclasses give the hosts a concrete fragment class to create by name.
 */
class PageFragment : BaseFragment()
class WebPageFragment : BaseWebFragment()

@RunWith(RobolectricTestRunner::class)
class ContainerActivityTest {
    /**
     * JUnit makes a new test instance per test, so each test starts with a fresh launcher and an
     * empty queue of started intents.
     */
    private val from = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun open(flags: Int = 0): ContainerActivity {
        // The present flags travel inside the fragment's arguments.
        val args = Bundle().apply { putInt(ContainerActivity.EXTRA_PRESENT_FLAGS, flags) }
        assertTrue(ContainerActivity.presentActivity(from, PageFragment::class.java, args))
        return Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    @Test fun presentShowsFragmentAndBackFinishes() {
        val page = open()
        assertTrue(page.getFragment() is PageFragment && page.getFragment()!!.isAdded)
        assertSame(page, BaseActivity.getInstance())
        // With no flags the status bar is white and the content fits the system windows.
        assertEquals(0xFFFFFFFF.toInt(), page.window.statusBarColor)
        assertTrue(page.findViewById<View>(R.id.container_content).fitsSystemWindows)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test @Config(qualifiers = "night")
    fun nightModeGivesDarkStatusBar() {
        // The night qualifier switches the status bar to 0xFF212121.
        assertEquals(0xFF212121.toInt(), open().window.statusBarColor)
    }

    @Test fun recreationKeepsOneFragment() {
        assertTrue(ContainerActivity.presentActivity(from, PageFragment::class.java, null))
        // recreate() restores the fragment from saved state; each host must not add a second one,
        // so both count 1.
        val page = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(from).nextStartedActivity).setup().recreate().get()
        assertTrue(WebCommonActivity.presentActivity(from, WebPageFragment::class.java, null))
        val web = Robolectric.buildActivity(WebCommonActivity::class.java, shadowOf(from).nextStartedActivity).setup().recreate().get()
        assertEquals(listOf(1, 1), listOf(page, web).map { it.supportFragmentManager.fragments.size })
    }

    @Test fun fullScreenAndTransparentFlags() {
        // Both flags: content no longer fits system windows, the decor view asks for full screen,
        // and its background is the transparent colour 0.
        val page = open(ContainerActivity.FLAG_FULL_SCREEN or ContainerActivity.FLAG_TRANSPARENT_BACKGROUND)
        assertFalse(page.findViewById<View>(R.id.container_content).fitsSystemWindows)
        assertNotEquals(0, page.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN)
        assertEquals(0, (page.window.decorView.background as ColorDrawable).color)
    }

    @Test fun okResultOfRequest1003ClosesWithSlide() {
        val page = open()
        // The canceled result leaves the page open, checked at the top of the next pass; only
        // RESULT_OK for 1003 passes OK on, finishes and slides in from the left.
        for (code in listOf(Activity.RESULT_CANCELED, Activity.RESULT_OK)) {
            assertFalse(page.isFinishing)
            page.startActivityForResult(Intent("next"), 1003)
            shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, code, null)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(page.isFinishing)
        assertEquals(android.R.anim.slide_in_left, shadowOf(page).pendingTransitionEnterAnimationResourceId)
    }

    @Test fun nonFragmentOrFinishingActivityRefused() {
        // A class that is not a Fragment is refused by both present methods, and an intent naming
        // one, or an unknown class, makes the host finish during create.
        assertFalse(ContainerActivity.presentActivity(from, String::class.java, null))
        assertFalse(ContainerActivity.presentActivityForResult(from, String::class.java, null, 1))
        for (name in listOf("java.lang.String", "no.SuchFragment")) {
            val intent = Intent().putExtra(ContainerActivity.EXTRA_FRAGMENT_NAME, name)
            assertTrue(Robolectric.buildActivity(ContainerActivity::class.java, intent).create().get().isFinishing)
        }
        // A finishing launcher is refused and starts nothing.
        from.finish()
        assertFalse(ContainerActivity.presentActivityForResult(from, PageFragment::class.java, null, 1))
        assertNull(shadowOf(from).nextStartedActivity)
    }

    @Test fun webPresentShowsFragment() {
        assertTrue(WebCommonActivity.presentActivity(from, WebPageFragment::class.java, null))
        val intent = shadowOf(from).nextStartedActivity
        val page = Robolectric.buildActivity(WebCommonActivity::class.java, intent).setup().get()
        assertTrue(page.getFragment() is WebPageFragment)
        // Called on a fragment never attached, it returns without error.
        WebPageFragment().hintKeyBoard() // no context: nothing to hide
        page.finish()
        assertTrue(page.isFinishing)
    }
}
