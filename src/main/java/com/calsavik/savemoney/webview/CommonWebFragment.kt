/*
 * Creates a JavaScript-enabled WebView in code and loads one address chosen from its arguments.
 */
package com.calsavik.savemoney.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calsavik.savemoney.webview.base.BaseWebFragment

/**
 * The common web page: loads the link it is given, or the item page of the item id it is given.
 */
class CommonWebFragment : BaseWebFragment() {
    companion object {
        const val urlKey = "url"
        const val ACTION_LINK = "action_link"
        const val ACTION_URL = "action_url"
        const val ITEM_PAGE = "https://item.taobao.com/item.htm?id="
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val web = WebView(inflater.context)
        web.settings.javaScriptEnabled = true
        // With a WebViewClient set, links open inside this WebView.
        web.webViewClient = WebViewClient()
        val args = arguments
        // Priority is url, then action_link, then action_url, and only the last is an item id:
        // "123" gives ITEM_PAGE + "123". A url that is present but blank still wins, because ?:
        // skips only nulls.
        val link = args?.getString(urlKey) ?: args?.getString(ACTION_LINK)
                ?: args?.getString(ACTION_URL)?.let { ITEM_PAGE + it }
        // With no usable address the WebView stays blank.
        if (!link.isNullOrBlank()) web.loadUrl(link)
        return web
    }
}
