// Stand-in for the Alibaba Baichuan trade SDK (sign-in/trade service, not rebuilt here):
// only the members the app calls. Both opens need the Taobao app, which is never installed here.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public final class AlibcTrade {
    public static final int NOT_INITIALIZED = 1002;
    public static final int TAOBAO_NOT_INSTALLED = 1003;

    private AlibcTrade() {
    }

    /** Opens url in the Taobao app; the outcome goes to callback. */
    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        fail(url, showParams, callback);
    }

    /** Opens page (e.g. an item's detail page) in the Taobao app; the outcome goes to callback. */
    public static void openByBizCode(Activity activity, AlibcDetailPage page, WebView webView,
                                     WebViewClient webViewClient, WebChromeClient webChromeClient,
                                     String bizCode, AlibcShowParams showParams,
                                     AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                                     AlibcTradeCallback callback) {
        fail(bizCode + " item " + page.itemId, showParams, callback);
    }

    private static void fail(String what, AlibcShowParams showParams, AlibcTradeCallback callback) {
        if (!AlibcTradeSDK.isInitialized()) {
            callback.onFailure(NOT_INITIALIZED, "cannot open " + what + ": SDK not initialized");
        } else {
            callback.onFailure(TAOBAO_NOT_INSTALLED, "cannot open " + what
                    + ": Taobao app not installed (fail mode " + showParams.nativeOpenFailedMode + ")");
        }
    }
}
