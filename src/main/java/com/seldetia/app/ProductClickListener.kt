/*
 * Opens the product detail route when a list item is clicked and passes the item's id as the
 * item_id parameter.
 */
package com.seldetia.app

import android.app.Activity
import android.view.View
import com.calsavik.savemoney.data.bean.ProductionItemInfoBean
import java.util.LinkedHashMap

class ProductClickListener(itemViewHolder: ItemViewHolder, productInfo: ProductionItemInfoBean?):
    View.OnClickListener {
    val itemViewHolder = itemViewHolder
    val productItemInfo :ProductionItemInfoBean? = productInfo
    override fun onClick(v: View?) {
        val build = Router.find("zjzy://ui/product_detail")
        val productParams = LinkedHashMap<String, String>()
        // A null product info still navigates, with an empty id.
        val id = productItemInfo?.getItemId() ?: ""
        productParams.put("item_id", id)
        // A null route lookup does nothing, and the cast throws if the item view's context is not
        // an Activity.
        build?.navigate(itemViewHolder.getView().getContext() as Activity, productParams)
    }
}
