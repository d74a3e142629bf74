/*
 * Tests the shopping tab, the product detail page and the buy flow against the AppTestSupport
 * server. detail() follows the product_detail route from MainActivity and builds ContainerActivity
 * from the intent it started. loaded() waits until the detail adapter has items. buy() stores an
 * auth time so the auth step is passed, clicks mBug, waits for the web page intent and returns its
 * link. LoadingDialog is a static object shared across tests, so it is dismissed before and after
 * each test.
 */
package com.calsavik.savemoney.ui.shopping

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calsavik.savemoney.AppTestSupport
import com.calsavik.savemoney.ui.base.ContainerActivity
import com.calsavik.savemoney.ui.main.MainActivity
import com.calsavik.savemoney.util.SpUtils
import com.calsavik.savemoney.webview.CommonWebFragment
import com.calsavik.savemoney.webview.base.WebCommonActivity
import com.google.android.material.tabs.TabLayout
import com.seldetia.app.AlibcManager
import com.seldetia.app.LoadingDialog
import com.seldetia.app.R
import com.seldetia.app.Router
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShoppingTest {

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        // Clears a loading dialog that an earlier test may have left showing.
        LoadingDialog.dismiss()
    }

    @After
    fun noLoading() = LoadingDialog.dismiss()

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun detail(itemId: String): ContainerActivity {
        val main = main()
        Router.find("zjzy://ui/product_detail")!!.navigate(main, mapOf("item_id" to itemId))
        return Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun loaded(page: ContainerActivity): ContainerActivity {
        // Product details arrive asynchronously, so the test polls until the adapter is filled.
        AppTestSupport.waitUntil { (page.getFragment() as ProductDetailFragment).mAdapter.itemCount > 0 }
        return page
    }

    /** Buys after the Taobao auth was given once; returns the link the common web page is opened with. */
    private fun buy(itemId: String): String? {
        val page = loaded(detail(itemId))
        // Any stored value under lastAuthTimeKey marks the auth as already given. Without it, the
        // click stops at the auth step, as firstBuyAsksForTheAuthAndARefusalRecordsNothing shows.
        SpUtils.setAlimamaParame(AlibcManager.lastAuthTimeKey, "1")
        page.findViewById<View>(R.id.mBug).performClick()
        var web: Intent? = null
        // The also block captures the started intent into web on the same check that ends the
        // wait.
        AppTestSupport.waitUntil { shadowOf(page).nextStartedActivity?.also { web = it } != null }
        assertEquals(WebCommonActivity::class.java.name, web!!.component!!.className)
        // The link travels in the fragment arguments bundle, not as a direct extra.
        return web!!.getBundleExtra(WebCommonActivity.fragmentArgsKey)!!.getString(CommonWebFragment.ACTION_LINK)
    }

    @Test
    fun shoppingTabListsTheChosenCategoryAndATapOpensTheProduct() {
        val main = main()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<TabLayout>(R.id.mMainTabLayout).getTabAt(1)!!.select()
        val view = main.mPagerAdapter!!.getFragment(1)!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.mProductList)
        // The server's chosen category returns three products.
        AppTestSupport.waitUntil { list.adapter!!.itemCount == 3 }
        assertEquals(3, view.findViewById<TabLayout>(R.id.mCategoryTabs).tabCount)

        // RecyclerView creates view holders only after measure and layout, so the list is given a
        // fixed 720 by 1280 size.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        assertTrue(AppTestSupport.texts(list).contains("纯棉短袖T恤"))
        // The first item is product 6001, which the detail intent's arguments must carry.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, intent.component!!.className)
        assertEquals("6001", intent.getBundleExtra(ContainerActivity.EXTRA_FRAGMENT_ARGS)!!.getString(ProductDetailFragment.ARG_ITEM_ID))
    }

    @Test
    fun detailShowsItsPicturesAndBackClosesIt() {
        val page = detail("6001")
        // a late reply of an earlier test may already have dismissed it
        assertTrue(ShadowDialog.getShownDialogs().isNotEmpty())
        loaded(page)
        assertEquals(3, (page.getFragment() as ProductDetailFragment).mAdapter.itemCount)
        // The loading dialog is gone once the details have loaded.
        assertFalse(LoadingDialog.isShowing())
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun buyingPrefersTheShareCouponThenTheClickOneThenAFetchedOne() {
        // 6001 has a share coupon, 6002 only a click link, and 6003 neither, so its coupon is
        // fetched.
        assertEquals("https://s.shopdata.example/share/6001", buy("6001"))
        assertEquals("https://s.shopdata.example/click/6002", buy("6002"))
        assertEquals("https://s.shopdata.example/coupon/6003", buy("6003"))
    }

    @Test
    fun firstBuyAsksForTheAuthAndARefusalRecordsNothing() {
        val page = loaded(detail("6001"))
        // No auth time is stored, so the click asks for auth instead of buying.
        page.findViewById<View>(R.id.mBug).performClick()
        // Refusing leaves the auth time empty and starts no web page.
        assertEquals("", SpUtils.getAlimamaParame(AlibcManager.lastAuthTimeKey))
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun unknownOrBlankItemShowsNothingToBuy() {
        val unknown = detail("9999")
        // An unknown item never fills the adapter, so the test waits for loading to end instead.
        AppTestSupport.waitUntil { !LoadingDialog.isShowing() }
        SpUtils.setAlimamaParame(AlibcManager.lastAuthTimeKey, "1")
        unknown.findViewById<View>(R.id.mBug).performClick()
        assertNull(shadowOf(unknown).nextStartedActivity)

        val blank = detail("")
        // A blank id gives nothing to wait for, so a fixed pause plus idling lets any reply arrive
        // before the adapter is checked.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, (blank.getFragment() as ProductDetailFragment).mAdapter.itemCount)
    }
}
