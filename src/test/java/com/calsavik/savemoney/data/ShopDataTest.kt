/*
 * Checks each ZhttpShopData call against a fresh ShopDataServer, then HttpRequest itself against
 * an echo server. await() hands a Got collector to the call and idles the main looper until it
 * records a result or an error, since okhttp replies on its own threads. echoServer() points
 * shopdata.url at a loopback server, so those tests see exactly what was sent. stop() shuts down
 * both servers after each test.
 */
package com.calsavik.savemoney.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.calsavik.savemoney.data.bean.ProductDetailInfoBean
import com.calsavik.savemoney.data.bean.ProductionCategoryBean
import com.calsavik.savemoney.data.bean.ProductionItemInfoBean
import com.calsavik.savemoney.data.interfaces.OnResultCallBack
import com.calsavik.savemoney.util.SpUtils
import com.seldetia.app.HttpRequest
import com.seldetia.app.NetworkUnavailableTask
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import shopdata.ShopDataServer
import java.net.InetSocketAddress

/** Every ZhttpShopData call against the shop-data stand-in, then the HttpRequest rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class ShopDataTest {
    private lateinit var server: ShopDataServer
    private var echo: HttpServer? = null

    @Before
    fun start() {
        // Port 0 lets the server pick any free port.
        server = ShopDataServer.start(0)
    }

    @After
    fun stop() {
        echo?.stop(0)
        server.stop()
    }

    /**
     * Records whichever callback fires; on error, value stays null and only error is set.
     */
    private class Got<T> : OnResultCallBack<T> {
        var value: T? = null
        var error: String? = null
        var done = false
        override fun onSuccess(result: T) { value = result; done = true }
        override fun onError(errMessage: String?) { error = errMessage; done = true }
    }

    /** okhttp answers on its own threads; results reach the main looper, which the test idles. */
    private fun idleUntil(done: () -> Boolean) {
        // Polls every 10 ms for up to 5 s, idling the main looper each time; the assert fails the
        // test if nothing came.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no result in 5 s", done())
    }

    /**
     * Returns the collector so a test can check value or error.
     */
    private fun <T> await(call: (Got<T>) -> Unit) = Got<T>().also { call(it); idleUntil { it.done } }

    /**
     * Turns an HttpRequest.Callback into a Got<String>; post picks post() over get().
     */
    private fun http(request: HttpRequest, post: Boolean) = await<String> { got ->
        val callback = object : HttpRequest.Callback {
            override fun onSuccess(response: String?) = got.onSuccess(response!!)
            override fun onError(message: String?) = got.onError(message)
        }
        if (post) request.post(callback) else request.get(callback)
    }

    /** A loopback server answering "METHOD URI CONTENT-TYPE|BODY"; every request goes to it. */
    private fun echoServer() {
        // Port 0 picks a free port; backlog 0 takes the system default.
        echo = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val text = "${ex.requestMethod} ${ex.requestURI} ${ex.requestHeaders.getFirst("Content-Type")}|" +
                        ex.requestBody.readBytes().decodeToString()
                val bytes = text.toByteArray()
                ex.sendResponseHeaders(200, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
            System.setProperty("shopdata.url", "http://127.0.0.1:${address.port}")
        }
    }

    @Test
    fun adSectionIsStored() {
        // getAdSelect takes no callback, so the test waits for the stored reply, then reads
        // data.review from it.
        ZhttpShopData.getAdSelect()
        idleUntil { SpUtils.getDefaultValueHint().isNotEmpty() }
        assertEquals("0", JSONObject(SpUtils.getDefaultValueHint()).getJSONObject("data").getString("review"))
    }

    @Test
    fun productDetailByItemId() {
        // single() also asserts exactly one row; the unknown id 999 yields an empty list, not an
        // error.
        val detail = await<List<ProductDetailInfoBean>> { ZhttpShopData.getProductDetailInfo("6002", it) }.value!!.single()
        assertEquals("6002", detail.itemId)
        assertEquals("https://s.shopdata.example/click/6002", detail.couponClickUrl)
        assertEquals(emptyList<Any>(), await<List<ProductDetailInfoBean>> { ZhttpShopData.getProductDetailInfo("999", it) }.value)
    }

    @Test
    fun pictures() {
        val got = await<List<String>> { ZhttpShopData.getProductDetailInfoPictures("6003", it) }
        val pictures = got.value ?: error(got.error.toString())
        assertEquals(2, pictures.size)
        assertTrue(pictures[1], pictures[1].startsWith("//img.shopdata.example/desc/6003-2.jpg"))
    }

    @Test
    fun couponUrlOnlyFromCode10000WithData() {
        // Only a 10000 reply with data gives a URL; blank data and another code both end in an
        // empty error.
        fun coupon(id: String) = await<String> { ZhttpShopData.getShoppingCouponUrl(id, it) }
        assertEquals("https://s.shopdata.example/coupon/6001", coupon("6001").value)
        assertEquals("", coupon("6006").error) // blank data
        assertEquals("", coupon("999").error) // another code
    }

    @Test
    fun productsPage() {
        // With these arguments the server returns only item 6003.
        val rows = await<List<ProductionItemInfoBean>> { ZhttpShopData.getShoppingProducts("u1", "3756", "2", "2", it) }.value!!
        assertEquals(listOf("6003"), rows.map { it.getItemId() })
    }

    @Test
    fun homeTabs() {
        val tabs = await<List<ProductionCategoryBean>> { ZhttpShopData.getShoppingTab(it) }.value!!
        assertEquals(listOf("3756", "3758", "3760"), tabs.map { it.materialId })
    }

    @Test
    fun taoCouponIsPosted() {
        assertEquals("https://m.shopdata.example/member/taocoupon365.html", await<String> { ZhttpShopData.getTaoCoupon(it) }.value)
    }

    @Test
    fun unreadableReplies() {
        echoServer()
        // The echo reply is not the expected JSON: the coupon URL call reports a non-empty error,
        // while getTaoCoupon succeeds with "".
        assertTrue(await<String> { ZhttpShopData.getShoppingCouponUrl("6001", it) }.error!!.isNotEmpty())
        assertEquals("", await<String> { ZhttpShopData.getTaoCoupon(it) }.value)
        // Each case (null, blank, another code, broken JSON, no data) must give an empty list;
        // json is the assertion message, naming the failing case.
        for (json in listOf(null, " ", "{\"code\":\"40004\",\"data\":[{}]}", "[", "{\"code\":\"10000\"}")) {
            assertEquals(json, emptyList<Any>(), ProductionCategoryBean.formJson(json))
        }
    }

    @Test
    fun offlineReportsWithoutSending() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marks the active network disconnected, so calls report NetworkUnavailableTask.MESSAGE
        // and get() returns null without sending.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        assertEquals(NetworkUnavailableTask.MESSAGE, await<List<ProductionCategoryBean>> { ZhttpShopData.getShoppingTab(it) }.error)
        assertNull(HttpRequest.Builder().setUrl("http://x.example/").build().get(null))
    }

    @Test
    fun postSendsBodyAsJsonElseForm() {
        echoServer()
        // Form params become the url-encoded body, and the URL query is kept.
        val form = HttpRequest.Builder().setUrl("https://api.shopdata.example/f?x=1").addFormParam("a", "1").addFormParam("b", "2")
        assertEquals("POST /f?x=1 application/x-www-form-urlencoded|a=1&b=2", http(form.build(), true).value)
        // The same builder with setBody sends the body as JSON even though the form params remain.
        val json = form.setUrl("https://api.shopdata.example/j").setBody("{\"k\":1}")
        assertEquals("POST /j application/json; charset=utf-8|{\"k\":1}", http(json.build(), true).value)
    }

    @Test
    fun getAddsQueryParams() {
        echoServer()
        val get = HttpRequest.Builder().setUrl("https://api.shopdata.example/g?x=1").addQueryParam("a", "b c")
        // Query params join the existing query with & and encode a space as %20; a GET carries no
        // Content-Type and an empty body.
        assertEquals("GET /g?x=1&a=b%20c null|", http(get.build(), false).value)
    }

    @Test
    fun nonSuccessCodes() {
        // A 404 comes back as the text "404", both from executeForString and as the callback's
        // error.
        val missing = HttpRequest.Builder().setUrl("https://api.shopdata.example/none").build()
        assertEquals("404", missing.executeForString(missing.get(null)))
        assertEquals("404", http(missing, false).error)
        val tabs = HttpRequest.Builder().setUrl("https://api.shopdata.example/ShoppingMall/HomeCategories/1234554321").build()
        assertTrue(tabs.executeForString(tabs.get(null)).contains("\"3760\""))
    }

    @Test
    fun commonParamsJoinExistingQuery() {
        // Common params start with ? or & depending on the URL, so the result holds one '?'.
        assertTrue(ZhttpShopData.addGetCommonParams("a").startsWith("a?appid="))
        val joined = ZhttpShopData.addGetCommonParams("a?x=1")
        assertTrue(joined, joined.startsWith("a?x=1&appid=") && joined.count { it == '?' } == 1)
    }
}
