package com.seldetia.app

import android.view.View
import com.calsavik.savemoney.ui.shopping.ProductDetailFragment
import com.calsavik.savemoney.util.SpUtils

/**
 * Buy: the Taobao auth first, until it has been given once; then on to the coupon.
 */
class BuyClickListener(val fragment: ProductDetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (SpUtils.getAlimamaParame(AlibcManager.lastAuthTimeKey).isEmpty()) {
            fragment.gotoTbAuth()
        } else {
            fragment.mAdapter.goToTb()
        }
    }
}
