/*
 * Receives a product's description picture URLs and closes the loading dialog on either outcome;
 * on success, each URL becomes an ImageItem in the fragment's adapter.
 */
package com.seldetia.app

import com.calsavik.savemoney.data.interfaces.OnResultCallBack
import com.calsavik.savemoney.ui.shopping.ProductDetailFragment

/**
 * Fills the product page with its description pictures.
 */
class PictureInfoCallback(val fragment: ProductDetailFragment) : OnResultCallBack<List<String>> {
    override fun onSuccess(result: List<String>) {
        LoadingDialog.dismiss()
        // Without a view the result is dropped, though the dialog has already been closed.
        if (fragment.view != null) {
            fragment.mAdapter.setData(result.map { ImageItem(it) }.toMutableList())
        }
    }

    override fun onError(errMessage: String?) {
        Logger.error("ProductDetail", "pictures: $errMessage")
        LoadingDialog.dismiss()
    }
}
