/*
 * Tests the member tab, which is page 0 of MainActivity, together with the common_web route.
 * memberTab() stores an ad-section JSON as the default value hint before MainActivity is built, so
 * the fragment reads it during creation. The dl003 image and the review flag in that JSON decide
 * whether the banner shows and whether the web view filters some domains. Other checks cover the
 * loaded member page, the JavaScript resize handler and the route that opens WebCommonActivity.
 */
package com.calsavik.savemoney.ui.main.fragment

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.calsavik.savemoney.AppTestSupport
import com.calsavik.savemoney.ui.main.MainActivity
import com.calsavik.savemoney.util.SpUtils
import com.calsavik.savemoney.webview.CommonWebFragment
import com.calsavik.savemoney.webview.base.WebCommonActivity
import com.seldetia.app.R
import com.seldetia.app.Router
import kotlinx.android.synthetic.main.fragment_main_member.mVipBanner
import kotlinx.android.synthetic.main.fragment_main_member.mWebContent
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MemberTabTest {

    @Before
    fun server() = AppTestSupport.startServer()

    private fun memberTab(adSection: String): MemberMainFragment {
        // Must be stored before the activity is built, because the fragment reads it while being
        // created.
        SpUtils.setDefaultValueHint(adSection)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main.mPagerAdapter!!.getFragment(0) as MemberMainFragment
    }

    @Test
    fun memberTabShowsTheBannerAndLoadsTheMemberPage() {
        val member = memberTab("""{"code":"10000","data":{"dl003":"https://img.shopdata.example/ad/dl003.png","review":"0"}}""")
        assertEquals(View.VISIBLE, member.mVipBanner.visibility)
        // The member page loads asynchronously, so the test waits for a first URL.
        AppTestSupport.waitUntil { shadowOf(member.mWebContent).lastLoadedUrl != null }
        assertEquals("https://m.shopdata.example/member/taocoupon365.html", shadowOf(member.mWebContent).lastLoadedUrl)

        member.mVipBanner.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // The height is the given value in dp converted to pixels: at a density of 2.0,
        // resize(300) sets 600.
        member.MyAppJavascriptHandler().resize(300)
        assertEquals((300 * member.resources.displayMetrics.density).toInt(), member.mWebContent.layoutParams.height)
    }

    @Test
    fun filteredDomainsAreCancelledWithOneOpenVipHint() {
        // An empty hint has no review flag, so domain filtering stays on.
        val member = memberTab("")
        val web = member.mWebContent
        val client = shadowOf(web).webViewClient
        // Returning true cancels the load, and the first filtered domain opens the hint dialog.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://tq.jfshou.cn/vip"))
        val hint = ShadowDialog.getLatestDialog()
        assertTrue(hint.isShowing)
        assertTrue(client.shouldOverrideUrlLoading(web, "https://bjzc.ejiaofei.cn/open"))
        // A second filtered domain reuses the dialog already shown instead of opening another.
        assertSame(hint, ShadowDialog.getLatestDialog())
        // Other domains are not overridden and load normally.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.shopdata.example/other"))

        hint.findViewById<View>(R.id.cancel_btn).performClick()
        assertFalse(hint.isShowing)
    }

    @Test
    fun reviewingHidesTheBannerAndFiltersNothing() {
        // A review value of "1" hides the banner and turns off domain filtering.
        val member = memberTab("""{"code":"10000","data":{"review":"1"}}""")
        assertEquals(View.GONE, member.mVipBanner.visibility)
        assertFalse(shadowOf(member.mWebContent).webViewClient.shouldOverrideUrlLoading(member.mWebContent, "https://tq.jfshou.cn/vip"))
    }

    @Test
    fun commonWebRouteOpensTheLinkAndBackClosesIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Unknown routes give null rather than a route.
        assertNull(Router.find("zjzy://ui/unknown"))
        Router.find("zjzy://ui/common_web")!!.navigate(main, mapOf(CommonWebFragment.urlKey to "https://m.shopdata.example/a"))

        // Follows the intent the route started into a WebCommonActivity.
        val page = Robolectric.buildActivity(WebCommonActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The fragment's view is the WebView itself.
        assertEquals("https://m.shopdata.example/a", shadowOf(page.getFragment()!!.view as WebView).lastLoadedUrl)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
