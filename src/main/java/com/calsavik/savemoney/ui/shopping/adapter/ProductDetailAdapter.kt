/*
 * Serves ImageItem cells for the detail list and keeps the detail bean plus a fallback coupon URL
 * for buying. setDetailInfo must be called first; until then goToTb returns without doing
 * anything.
 */
package com.calsavik.savemoney.ui.shopping.adapter

import android.app.Activity
import android.content.Context
import com.seldetia.app.AlibcManager
import com.seldetia.app.CouponUrlCallback
import com.seldetia.app.ImageItem
import com.seldetia.app.LoadingDialog
import com.calsavik.savemoney.data.ZhttpShopData
import com.calsavik.savemoney.data.bean.ProductDetailInfoBean
import com.seldetia.app.formatUrl
import com.calsavik.savemoney.ui.main.adapter.BaseCellAdapter

class ProductDetailAdapter(
    var context: Context?,
    var mItemId: String?
) : BaseCellAdapter<ImageItem>(context) {

    private var mDetailInfo: ProductDetailInfoBean? = null
    var mCouponUrl: String? = null

    /**
     * go to buy
     */
    fun goToTb() {
        if (mDetailInfo == null || mItemId == null) {
            return
        }
        // Share URL wins over click URL, which wins over mCouponUrl; e.g. an empty share URL with
        // click URL "u" picks "u". A whitespace-only share URL passes the empty check here but
        // fails the blank check below, so it leads to the request.
        var url: String? = null
        when {
            mDetailInfo!!.couponShareUrl.isNullOrEmpty() && mDetailInfo!!.couponClickUrl.isNullOrEmpty() -> {
                url = mCouponUrl
            }
            mDetailInfo!!.couponShareUrl.isNullOrEmpty() -> {
                url = mDetailInfo!!.couponClickUrl
            }
            else -> {
                url = mDetailInfo!!.couponShareUrl
            }
        }

        if (!url.isNullOrBlank()) {
            AlibcManager.openItem(context as Activity, formatUrl(url), mItemId.toString())
        } else {
            // With no usable URL, the coupon URL is fetched and this adapter is handed to
            // CouponUrlCallback.
            LoadingDialog.show(context)
            ZhttpShopData.getShoppingCouponUrl(mItemId + "", CouponUrlCallback(this))
        }
    }

    fun setDetailInfo(infoBean: ProductDetailInfoBean) {
        this.mDetailInfo = infoBean
    }


}
