package com.seldetia.app

import android.app.Activity
import android.os.Bundle
import com.calsavik.savemoney.ui.base.ContainerActivity
import com.calsavik.savemoney.ui.mine.MoneySavingGuideFragment
import com.calsavik.savemoney.ui.shopping.ProductDetailFragment
import com.calsavik.savemoney.webview.CommonWebFragment
import com.calsavik.savemoney.webview.base.WebCommonActivity

/**
 * The app's scheme routes: each names the page that opens it, with the parameters as its arguments.
 */
class Router private constructor(private val page: Class<*>, private val web: Boolean) {
    companion object {
        private val routes = mapOf(
                "zjzy://ui/common_web" to Router(CommonWebFragment::class.java, true),
                "zjzy://ui/product_detail" to Router(ProductDetailFragment::class.java, false),
                "zjzy://ui/money_saving_guide" to Router(MoneySavingGuideFragment::class.java, false))

        /** The route for the scheme, or null when the app has none. */
        fun find(scheme: String): Router? = routes[scheme]
    }

    fun navigate(activity: Activity?, params: Map<String, String>): Boolean {
        val args = Bundle()
        params.forEach { (key, value) -> args.putString(key, value) }
        return if (web) WebCommonActivity.presentActivity(activity, page, args)
        else ContainerActivity.presentActivity(activity, page, args)
    }
}
