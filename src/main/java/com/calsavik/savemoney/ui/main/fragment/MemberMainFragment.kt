/*
 * Hosts a member page in a WebView. When AppConfig.isReviewing() is false, it also shows a VIP
 * banner and stops navigation to any URL containing an mFilterUrls host, opening an upgrade
 * confirm dialog instead. onViewCreated installs the web client, enables JavaScript, registers a
 * bridge named myapp and starts loadData on the network executor. After each page finishes,
 * injected scripts remove the footer-nav element and report the body's bottom edge back through
 * myapp.resize. That call then posts a ResizeRunnable to the UI thread.
 */
package com.calsavik.savemoney.ui.main.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bumptech.glide.Glide
import com.seldetia.app.AdLoader
import com.seldetia.app.AppConfig
import com.seldetia.app.AppExecutors
import com.seldetia.app.DialogFactory
import com.seldetia.app.ImageOptions
import com.seldetia.app.LoadDataTask
import com.seldetia.app.Logger
import com.seldetia.app.R
import com.seldetia.app.ResizeRunnable
import com.seldetia.app.Router
import com.seldetia.app.SetupCallback
import com.seldetia.app.VipBannerClickListener
import com.seldetia.app.VipDialogListener
import com.calsavik.savemoney.ui.main.MBaseFragment
import com.calsavik.savemoney.webview.CommonWebFragment
import kotlinx.android.synthetic.main.fragment_main_member.*

class MemberMainFragment : MBaseFragment() {
    companion object {
        // 修改View的LayoutParams后重新设置回View
        @JvmStatic
        fun <T: ViewGroup.LayoutParams> applyLayoutParams(view: View, func: (T) -> Unit) {
            // The params are edited in place and then assigned back, because assigning
            // layoutParams is what makes the view apply the change.
            val lp = view.layoutParams as T
            func(lp)
            view.layoutParams = lp
        }
    }

    private var mOpenVipDialog: Dialog? = null
    private var isPageLoadSuccess: Boolean = false
    private var mVipOpenDialog: Dialog? = null

    // 非审核状态下拦截这些域名的页面，提示开通会员
    private var mFilterUrls: MutableList<String> = mutableListOf("tq.jfshou.cn", "bjzc.ejiaofei.cn")

    // Page scripts see this object as window.myapp. Only its @JavascriptInterface methods are
    // callable from JavaScript, and those run off the UI thread, which is why resize hops to
    // runOnUiThread.
    inner class MyAppJavascriptHandler {
        val fragment: MemberMainFragment
            get() = this@MemberMainFragment

        @JavascriptInterface
        fun resize(height: Int) {
            (context as? Activity)?.runOnUiThread(ResizeRunnable(this, height))
        }
    }

    fun loadData() {
        // The work goes to the network executor, with this fragment handed to LoadDataTask.
        AppExecutors.instance.networkThread(LoadDataTask(this))
    }

    private fun showAuditUi() {
        mVipBanner.visibility = View.VISIBLE
        // When the config has key dl003, its value is loaded as the banner image, with the bundled
        // banner shown as a placeholder meanwhile; otherwise the bundled banner is shown directly.
        if (AppConfig.instance.getConfigMap().containsKey("dl003")) {
            Glide.with(context!!)
                    .load(AppConfig.instance.getConfigMap()["dl003"])
                    .placeholder(R.mipmap.icon_vip_banner_top)
                    .apply(ImageOptions.DEFAULT)
                    .into(mVipBanner)
        } else {
            mVipBanner.setImageResource(R.mipmap.icon_vip_banner_top)
        }
    }

    fun showOpenVipHint() {
        // This guard keeps dialogs from stacking when several blocked URLs arrive in a row; once a
        // dialog is dismissed, the next call builds a fresh one.
        if (mVipOpenDialog?.isShowing == true) return

        mVipOpenDialog = DialogFactory.instance.createConfirmDialog(
                context, "会员开通提示",
                "您还不是VIP会员升级VIP会员领取福利吧！", "放弃权益", "立即领取",
                VipDialogListener(this))
        mVipOpenDialog?.show()
    }

    override fun onFirstLoad() {
        super.onFirstLoad()

        // AdLoader setup is attempted only on API 19 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AdLoader.setup(context!!, SetupCallback())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!AppConfig.instance.isReviewing()) {
            showAuditUi()
        }

        // The custom client supplies the host filter and the post-load scripts; the plain
        // WebChromeClient gives default browser-chrome behaviour.
        mWebContent.webViewClient = MyWebClient()
        mWebContent.webChromeClient = WebChromeClient()

        // JavaScript must be enabled for both the injected scripts and the myapp bridge to work.
        mWebContent.settings.javaScriptEnabled = true
        mWebContent.addJavascriptInterface(MyAppJavascriptHandler(), "myapp")
        mVipBanner.setOnClickListener(VipBannerClickListener(this))

        loadData()
    }

    private fun isIncludeUrl(url: String?): Boolean {
        // This is a substring match, so a listed host anywhere in the URL, even in the path or
        // query, counts as a hit; a null url never matches.
        mFilterUrls.forEach {
            if (url?.contains(it) == true) {
                return true
            }
        }

        return false
    }

    override fun onCreateViewImpl(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_member, container, false)
    }

    private fun executeJs(web: WebView, js: String) {
        // evaluateJavascript exists only from API 19; older versions fall back to loading a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web.evaluateJavascript(js, null)
        } else {
            web.loadUrl("javascript:$js")
        }
    }

    private fun goToDetail(url: String?) {
        url?.let {
            // Null or blank URLs are ignored. Otherwise the URL goes under
            // CommonWebFragment.urlKey to the route Router finds, and nothing happens if Router
            // returns null.
            if (!url.isBlank()) {
                Logger.debug("Detail", url)

                val wi = Router.find("zjzy://ui/common_web")
                val urlKey = CommonWebFragment.urlKey
                val param: MutableMap<String, String> = mutableMapOf()
                param[urlKey] = url

                wi?.navigate(activity, param)
            }
        }
    }

    inner class MyWebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // WebResourceRequest exists from API 21, hence the version check. Returning true
            // cancels the navigation and shows the dialog in its place.
            if (!AppConfig.instance.isReviewing() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val url = request?.url?.toString()
                if (isIncludeUrl(url)) {
                    showOpenVipHint()

                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * The older string-based overload applies the same review check and host filter, without a
         * version check.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (!AppConfig.instance.isReviewing()) {
                if (isIncludeUrl(url)) {
                    showOpenVipHint()

                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            // The flag turns true as soon as any page starts loading, before it has finished.
            isPageLoadSuccess = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            if (!AppConfig.instance.isReviewing()) {
                // The footer is removed first, so the bottom edge reported by the second script no
                // longer includes it.
                executeJs(mWebContent, "var footer = document.getElementById('footer-nav');document.body.removeChild(footer);")
                executeJs(mWebContent, "window.myapp.resize(document.body.getBoundingClientRect().bottom);")
            }
        }
    }

    /**
     * Destroy view
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
