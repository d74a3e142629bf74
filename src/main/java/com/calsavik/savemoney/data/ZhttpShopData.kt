/*
 * Wraps several remote shop endpoints as calls on a shared singleton that return nothing and
 * report only through callbacks. Each fetch builds a URL, usually through addGetCommonParams so
 * the same app identity fields ride on the query string. It then issues the request through
 * HttpRequest and hands the raw body to a bean parser, a regex scan or a JSON check before calling
 * the caller's OnResultCallBack. No method keeps state of its own except getAdSelect, which stores
 * the raw response via SpUtils, so calls are independent and may run in any order.
 */
package com.calsavik.savemoney.data

import com.seldetia.app.AppConfig
import com.seldetia.app.AppContextHolder
import com.seldetia.app.DeviceUtil
import com.seldetia.app.HttpRequest
import com.seldetia.app.Logger
import com.calsavik.savemoney.app.ZjzyApplication
import com.calsavik.savemoney.data.bean.ProductDetailInfoBean
import com.calsavik.savemoney.data.bean.ProductionCategoryBean
import com.calsavik.savemoney.data.bean.ProductionItemInfoBean
import com.calsavik.savemoney.data.interfaces.OnResultCallBack
import com.calsavik.savemoney.util.SpUtils
import org.json.JSONObject
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * http请求相关的接口类
 *
 */

object ZhttpShopData {

    fun addGetCommonParams(url: String): String {
        var params = ""
        params += "appid=" + AppConfig.versionCode
        params += "&v=" + AppConfig.versionName
        params += "&package=" + AppConfig.packageName
        params += "&qid=" + AppConfig.QID

        if (!url.contains("?")) {
            return "$url?$params"
        } else {
            return "$url&$params"
        }
    }

    /**
     * This covers requests whose parameters go through the builder instead of the URL. Whatever
     * addQueryParam() returns is kept and chained.
     */
    fun buildCommonParams(builder: HttpRequest.Builder): HttpRequest.Builder {
        var b = builder
        // appid carries versionCode converted to text, the same value addGetCommonParams puts in
        // the URL form.
        b = b.addQueryParam("appid", AppConfig.versionCode.toString())
        b = b.addQueryParam("v", AppConfig.versionName)
        b = b.addQueryParam("package", AppConfig.packageName)
        b = b.addQueryParam("qid", AppConfig.QID)
        return b
    }

    //获取广告位数据
    fun getAdSelect() {
        // The whole body is stored via SpUtils.setDefaultValueHint without parsing; a null body or
        // a transport error leaves the previously stored value untouched, since onError does
        // nothing.
        val url = addGetCommonParams("https://api.shopdata.example/Ad/section/1234554321")
        HttpRequest.Builder().setUrl(url).build().get(object : HttpRequest.Callback {
            override fun onSuccess(result: String?) {
                if (result != null) {
                    SpUtils.setDefaultValueHint(result)
                }
            }

            override fun onError(errMessage: String?) {

            }
        })
    }

    //获取商品详情
    fun getProductDetailInfo(itemId :String,  back: OnResultCallBack<List<ProductDetailInfoBean>>? = null) {
        // itemId is spliced into the query as given, and the common parameters follow with &
        // because this URL already has a query. Parsing is left to ProductDetailInfoBean.formJson,
        // whose list goes to back unchanged; with back null the response is discarded.
        val url = addGetCommonParams("https://api.shopdata.example/TbkForward/ItemInfo/1234554321?Platform=2&ItemId=$itemId")
        HttpRequest.Builder().setUrl(url).build().get(object : HttpRequest.Callback {
            override fun onSuccess(result: String?) {
                back?.onSuccess(ProductDetailInfoBean.formJson(result))
            }

            override fun onError(errMessage: String?) {
                back?.onError(errMessage)
            }
        })
    }

    fun getProductDetailInfoPictures(itemId :String,  back: OnResultCallBack<List<String>>? = null) {
        // Builds the data parameter as a small JSON object by replacing the #id# marker with
        // itemId. This URL does not pass through addGetCommonParams, so the app identity fields
        // are not sent to this host.
        val url = "https://h5api.m.taobao.com/h5/mtop.taobao.detail.getdesc/6.0/?jsv=2.4.11&appKey=YOUR_APP_KEY&t=1541515546003&sign=YOUR_SIGN&api=mtop.taobao.detail.getdesc&v=6.0&type=jsonp&dataType=jsonp&timeout=20000&callback=mtopjsonp1}&data=" +
                ("{\"id\":\"#id#\",\"type\":\"0\",\"f\":\"TB15fWEnNTpK1RjSZFM8qvG_Vla\"}").replace("#id#", itemId)
        HttpRequest.Builder().setUrl(url).build().get(object : HttpRequest.Callback {
            override fun onSuccess(result: String?) {
                try {
                    // Each match starts at a protocol-relative "//img" and runs greedily up to,
                    // but not including, the next "<". For example, in <img
                    // src="//img.x/a.jpg"/><p> the captured text is //img.x/a.jpg"/>, trailing
                    // attribute characters included; trim only removes surrounding whitespace.
                    val pattern = Pattern.compile(("//img[^<]+"))//定义一个模式 而且这个模式的意思只是声明一个的规则字符串对象
                    // A null result makes matcher throw, and the catch below turns that into
                    // onError carrying the exception message.
                    val m = pattern.matcher(result)//将pattern对象与所要验证的进行匹配，返回一个匹配结果
                    val pictures = ArrayList<String>()
                    while (m.find()) {
                        val img = m.group(0)
                        pictures.add(img.trim())
                    }
                    // A body with no matches is still reported as success, with an empty list.
                    back?.onSuccess(pictures)
                } catch (e: Exception) {
                    Logger.error("getProductDetailInfoPictures", result + e.message)
                    back?.onError(e.message)
                }
            }

            override fun onError(errMessage: String?) {
                back?.onError(errMessage)
            }
        })
    }

    fun getShoppingCouponUrl(itemId :String, back: OnResultCallBack<String>? = null) {
        val url = addGetCommonParams("https://api.shopdata.example/TbkForward/Product/1234554321?productId=$itemId")
        HttpRequest.Builder().setUrl(url).build().get(object : HttpRequest.Callback {
            override fun onSuccess(result: String?) {
                try {
                    // Success requires a JSON object whose code reads as "10000" and whose data
                    // yields a non-blank string. Every other shape ends in onError with an empty
                    // message, and unparseable JSON ends in onError with the exception message.
                    // getString also accepts a numeric code, since org.json converts it to text.
                    val obj = JSONObject(result)
                    if (obj.has("code")) {
                        if (obj.getString("code") == "10000") {
                            if (obj.has("data")) {
                                val couponUrl = AppContextHolder.getJsonString("data", obj)
                                // Rejects null, empty and whitespace-only values alike, so callers
                                // never receive a blank coupon URL through onSuccess.
                                if (!(couponUrl == null || couponUrl.isBlank())) {
                                    back?.onSuccess(couponUrl)

                                } else {
                                    back?.onError("")
                                }
                            } else {
                                back?.onError("")
                            }
                        } else {
                            back?.onError("")
                        }
                    } else {
                        back?.onError("")
                    }
                } catch (e: Exception) {
                    Logger.error("getProductDetailInfoPictures", result + e.message)
                    back?.onError(e.message)
                }
            }

            override fun onError(errMessage: String?) {
                back?.onError(errMessage)
            }
        })
    }

    //获取商品列表
    fun getShoppingProducts(utdid :String, materialId :String, PageNo :String, PageSize :String = "20", back: OnResultCallBack<List<ProductionItemInfoBean>>? = null) {
        // PageNo and PageSize go into the query as given; PageSize falls back to "20" when the
        // caller omits it.
        val url = addGetCommonParams("https://api.shopdata.example/TbkForward/Products/1234554321?DeviceValue=$utdid&MaterialId=$materialId&PageNo=$PageNo&PageSize=$PageSize")
        HttpRequest.Builder().setUrl(url).build().get(object : HttpRequest.Callback {
            override fun onSuccess(result: String?) {
                back?.onSuccess(ProductionItemInfoBean.formJson(result))
            }

            override fun onError(errMessage: String?) {
                back?.onError(errMessage)
            }
        })
    }

    /**
     * callBack is required here, unlike the optional back of the item calls, so every response or
     * error reaches the caller.
     */
    fun getShoppingTab(callBack: OnResultCallBack<List<ProductionCategoryBean>>) {
        val url = addGetCommonParams("https://api.shopdata.example/ShoppingMall/HomeCategories/1234554321")
        HttpRequest.Builder().setUrl(url).build().get(object : HttpRequest.Callback {
            override fun onSuccess(result: String?) {
                callBack.onSuccess(ProductionCategoryBean.formJson(result))
            }

            override fun onError(errMessage: String?) {
                callBack.onError(errMessage)
            }
        })
    }

    fun getTaoCoupon(callBack: OnResultCallBack<String>) {
        // The machine code is derived from the application context and embedded in the query along
        // with a fixed access=1.
        val url = addGetCommonParams("https://api.shopdata.example/TaoCoupon/taocoupon" +
                "/365/1234554321?machineCode=" + DeviceUtil.getMachineCode(ZjzyApplication.context) +"&access=1")
        HttpRequest.Builder()
                .setUrl(url).build().post(object : HttpRequest.Callback {
            override fun onSuccess(result: String?) {
                // Starts empty so that any failed check leaves "" to report. Wrong codes, missing
                // data and parse failures all arrive as onSuccess with an empty string, so callers
                // must treat "" as no coupon; onError is reached only from the transport callback.
                var taoCouponUrl = ""
                try {
                    val obj = JSONObject(result)
                    if (obj.has("code")) {
                        if (obj.getString("code") == "10000") {
                            if (obj.has("data")) {
                                taoCouponUrl = obj.getString("data")
                                if (taoCouponUrl.isEmpty()) {
                                    taoCouponUrl = ""
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.error("HttpUtil", "taocoupon parse error ")
                    taoCouponUrl = ""
                }
                callBack.onSuccess(taoCouponUrl)
            }

            override fun onError(errMessage: String?) {
                callBack.onError(errMessage)
            }
        })
    }

}
