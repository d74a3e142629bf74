/*
 * Gives the first detail in the reply to the fragment's adapter and starts the picture load.
 * Otherwise it closes the loading dialog.
 */
package com.seldetia.app

import com.calsavik.savemoney.data.bean.ProductDetailInfoBean
import com.calsavik.savemoney.data.interfaces.OnResultCallBack
import com.calsavik.savemoney.ui.shopping.ProductDetailFragment

/**
 * Hands the product's detail to the adapter, then loads its description pictures.
 */
class DetailInfoCallback(val fragment: ProductDetailFragment) : OnResultCallBack<List<ProductDetailInfoBean>> {
    override fun onSuccess(result: List<ProductDetailInfoBean>) {
        val info = result.firstOrNull()
        // An empty reply or a destroyed view ends the flow here; entries after the first are
        // ignored.
        if (info == null || fragment.view == null) {
            LoadingDialog.dismiss()
            return
        }
        fragment.mAdapter.setDetailInfo(info)
        // The loading dialog is not dismissed on this path.
        fragment.loadPicture()
    }

    override fun onError(errMessage: String?) {
        Logger.error("ProductDetail", "detail: $errMessage")
        LoadingDialog.dismiss()
    }
}
