/*
 * Closes the loading dialog on either result. On success it stores the coupon URL on the adapter
 * and then carries on with goToTb.
 */
package com.seldetia.app

import com.calsavik.savemoney.data.interfaces.OnResultCallBack
import com.calsavik.savemoney.ui.shopping.adapter.ProductDetailAdapter

/**
 * Keeps the fetched coupon URL and goes on buying with it.
 */
class CouponUrlCallback(val adapter: ProductDetailAdapter) : OnResultCallBack<String> {
    override fun onSuccess(result: String) {
        LoadingDialog.dismiss()
        adapter.mCouponUrl = result
        adapter.goToTb()
    }

    override fun onError(errMessage: String?) {
        Logger.error("ProductDetail", "coupon url: $errMessage")
        // Nothing is stored on error, so buying stops once the dialog closes.
        LoadingDialog.dismiss()
    }
}
