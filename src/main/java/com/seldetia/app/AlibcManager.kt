/*
 * Opens product pages through the Alibaba Baichuan trade SDK and falls back to an in-app web page
 * when the native route is not available. openItem picks one route: the SDK detail page by item
 * id, an SDK URL open in Taobao, an Alipay deep link, or openH5Fallback. Every SDK open builds
 * fresh show params, taoke params, extra params and a result callback from the helpers here. The
 * taoke values come from SpUtils, each with a built-in default. alibcInitSuc is shared state that
 * only setAlibcInitSuc writes; openItem reads it to decide whether to start initialization again.
 */
package com.seldetia.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.calsavik.savemoney.app.ZjzyApplication
import com.calsavik.savemoney.util.SpUtils
import com.calsavik.savemoney.webview.CommonWebFragment
import java.io.File
import java.util.regex.Pattern

object AlibcManager {
    /**
     * Read by openItem. initAlibc does not set it, so it stays false until someone calls
     * setAlibcInitSuc(true).
     */
    private var alibcInitSuc = false
    val logTag = "JUMP_alibcaaa"
    val lastAuthTimeKey = "tblastauthtime"
    val requestCode = 1107

    /**
     * 获取 adzoneId
     * @return
     */
    val aliAdzoneId: String
        get() {
            // A stored value wins. An empty one is replaced by the fixed default, and aliAppkey
            // and aliPid follow the same rule.
            var value = SpUtils.getAlimamaParame("alimaAdzoneId")
            if (value.isEmpty()) {
                value = "YOUR_ALIMAMA_ADZONE_ID"

            }
            return value
        }

    /**
     * 判断是否登录
     * @return
     */
    @Deprecated("all the time return true")
    val isLogin: Boolean
        get() {
            // Returns whatever the SDK login singleton reports, without caching.
            val login = AlibcLogin.getInstance()
            return login.isLogin
        }

    fun logout() {
        val login = AlibcLogin.getInstance()
        login.logout(LogoutCallback())
    }

    fun setAlibcInitSuc(value: Boolean) {
        alibcInitSuc = value
    }

    fun initAlibc(app: Application) {
        AlibcTradeSDK.asyncInit(app, InitCallback())
    }

    val isAlibcInitSuc: Boolean
        get() = alibcInitSuc

    /**
     * 获取aliAppKey
     * @return
     */
    val aliAppkey: String
        get() {
            var value = SpUtils.getAlimamaParame("alimaAppkey")
            if (value.isEmpty()) {
                value = "YOUR_ALIBC_APPKEY"

            }
            return value
        }

    /**
     * 获取 pid
     * @return
     */
    val aliPid: String
        get() {
            var value = SpUtils.getAlimamaParame("alimaPid")
            if (value.isEmpty()) {
                value = "YOUR_ALIMAMA_PID"

            }
            return value
        }

    /**
     * With fill=false the object keeps the three empty strings it was built with, and this code
     * assigns no extraParams. With fill=true it gets the adzone and pid, plus a new map holding
     * only taokeAppkey.
     */
    fun getTaokeParams(fill: Boolean = true): AlibcTaokeParams {
        val taokeParams = AlibcTaokeParams("", "", "")
        if (fill) {
            taokeParams.adzoneid = aliAdzoneId
            taokeParams.pid = aliPid
            taokeParams.extraParams = HashMap<String, String>()
            taokeParams.extraParams["taokeAppkey"] = aliAppkey
        }
        return taokeParams
    }

    fun getAlibcShowParams(): AlibcShowParams {

        val alibcShowParams = AlibcShowParams()
        alibcShowParams.openType = OpenType.Native
        alibcShowParams.clientType = "taobao"
        alibcShowParams.backUrl = "alisdk://"
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD)
        return alibcShowParams
    }

    /**
     * A new empty map on every call, so callers never share or see each other's entries.
     */
    fun getExtraParams(): Map<String, String> {
        val map = HashMap<String, String>()
        return map
    }
    fun isPriorityUseCode(): Boolean {

        return true

    }

    fun getTradeCallback(): TradeResultCallback {
        return TradeResultCallback()
    }



    /**
     * The asynchronous init is only started here. The routing below does not wait for it to
     * finish.
     */
    fun openItem(context: Activity, itemCode: String?,itemId: String, preferAlipay: Boolean = false, withTaokeParams: Boolean = true, byCode: Boolean = false) {
        if (!AlibcManager.isAlibcInitSuc) {
            initAlibc(ZjzyApplication.instance)
        }
        // An empty code or byCode=true opens by item id, and itemCode travels along as the
        // fallback URL. For example, itemCode="" and itemId="123" reach openGoods, and if Taobao
        // is missing, openH5Fallback loads "123" as ACTION_URL.
        if (itemCode.isNullOrEmpty() || byCode) {
            openGoods(context, itemId,itemCode)
            Logger.info(logTag, "open taobo by code")
        } else if (isTaobaoInstalled()) {
            try {
                // itemCode serves as the URL here. Any exception thrown by the SDK call sends the
                // user to the web fallback.
                AlibcTrade.openByUrl(context, "", itemCode, null,
                        WebViewClient(),
                        WebChromeClient(),
                        getAlibcShowParams(),
                        getTaokeParams(fill = withTaokeParams),
                        getExtraParams(),
                        getTradeCallback())
            } catch (th: Exception) {
                openH5Fallback(context, itemCode,itemId)
            }

            Logger.info(logTag, "open taobo by url")
        } else if (preferAlipay && isAlipayInstalled(context)) {
            try {
                // itemCode is URI-encoded so it fits as a single url query value inside the Alipay
                // scheme link.
                val alipayUrl = "alipayqr://platformapi/startapp?appId=20000067&url=${Uri.encode(itemCode)}"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl))
                context.startActivity(intent)
            } catch (ex: Exception) {
                openH5Fallback(context, itemCode,itemId)
            }

        } else {
            openH5Fallback(context, itemCode,itemId)
        }
    }

    /**
     * exParam is never used for the native open. It only supplies the web fallback link when
     * Taobao is absent.
     */
    private fun openGoods(activity: Activity, itemId: String?,exParam: String?) {
        if (isTaobaoInstalled()) {
            val detailPage = AlibcDetailPage(itemId)
            AlibcTrade.openByBizCode(activity, detailPage, null,
                    WebViewClient(),
                    WebChromeClient(), "detail", getAlibcShowParams(), getTaokeParams(), getExtraParams(), getTradeCallback())
        }  else {
            openH5Fallback(activity, exParam,itemId)
        }
    }


    /**
     * Shows the login UI unconditionally, without checking isLogin first. The caller's callback is
     * wrapped in LoginCallbackAdapter.
     */
    fun tbLogin(activity: Context, tbLoginCbk: TbLoginCallback) {
        val login = AlibcLogin.getInstance()
        Logger.info(logTag, "淘宝未登录，执行第一次登录")
        login.showLogin(LoginCallbackAdapter(tbLoginCbk))
    }


    private fun gotoH5GetAccessToken(context: Context) {
        val clientId = aliAppkey //申请的appkey
        val responseType = "token" //响应类型
        val state = "1212"
        val view = "wap" //展示方式
        val redirectUri = "http://m.redirect.example/authorize" //回调页面，固定的

        val urlStr = "https://oauth.m.taobao.com/authorize?response_type=" + responseType +
                "&client_id=" + clientId + "&state=" + state +
                "&view=" + view + "&redirect_uri=" + redirectUri

        val extraParams = Bundle()
    }

    /**
     * Reports Taobao as installed only when its package data directory exists at that fixed path.
     */
    private fun isTaobaoInstalled(): Boolean {
        val file = File("/data/data/com.taobao.taobao")
        return file.exists()
    }



    /**
     * Returns silently when both values are blank. A non-blank fallbackUrl takes priority and goes
     * as ACTION_LINK, otherwise itemId goes as ACTION_URL. If Router.find returns null, nothing
     * opens, yet the log line still runs.
     */
    private fun openH5Fallback(activity: Activity, fallbackUrl: String?,itemId: String?) {
        if (fallbackUrl.isNullOrBlank() && itemId.isNullOrBlank()) {
            return
        }
        if (!fallbackUrl.isNullOrBlank()) {
            val params = LinkedHashMap<String, String>()
            params[CommonWebFragment.ACTION_LINK] = fallbackUrl
            Router.find("zjzy://ui/common_web")?.navigate(activity, params)
        }else{
            val params = LinkedHashMap<String, String>()
            // The `!!` holds because the first check returned when both values were blank, so
            // itemId is non-blank here.
            params[CommonWebFragment.ACTION_URL] = itemId!!
            Router.find("zjzy://ui/common_web")?.navigate(activity, params)
        }
        Logger.info(logTag, "taobo not exist goto h5activity")
    }
    private fun parseQueryParams(url: String?): String {
        val pattern = Pattern.compile("[\\?&]([^=&#]+)=([^&#]*)")
        val matcher = pattern.matcher(url)
        return if (matcher.find()) {
            return ""
        } else {
            return ""
        }
    }

    private fun isTmallInstalled(): Boolean {
        val file = File("/data/data/com.tmall.wireless")
        return file.exists()
    }

    /**
     * True when any activity resolves the alipays scheme intent. Nothing is launched.
     */
    private fun isAlipayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val packageInfo = intent.resolveActivity(context.packageManager)
        return packageInfo != null
    }


    /**
     * Passed to tbLogin, which routes it through LoginCallbackAdapter.
     */
    interface TbLoginCallback {
        fun onSuccess()
        fun onFailure(errorCode: Int)
        fun onFailureMessage(errorCode: Int, message: String?)
    }


}
