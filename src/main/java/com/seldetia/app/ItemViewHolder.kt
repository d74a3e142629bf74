/*
 * Fills one RecyclerView row from a product: bind sets the title, the price text and the picture,
 * and attaches a ProductClickListener that holds this holder and the product.
 */
package com.seldetia.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calsavik.savemoney.data.bean.ProductionItemInfoBean

/**
 * One product row of the shopping tab; a tap opens the product.
 */
class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun getView(): View = itemView

    fun bind(product: ProductionItemInfoBean) {
        itemView.findViewById<TextView>(R.id.mProductTitle).text = product.title
        // The price string resource takes two arguments: the final price first, then the coupon
        // amount.
        itemView.findViewById<TextView>(R.id.mProductPrice).text =
                itemView.context.getString(R.string.product_price, product.zkFinalPrice, product.couponAmount)
        // Glide drops any earlier request into this ImageView, so a reused row does not end up
        // with the previous product's picture.
        Glide.with(itemView.context).load(product.pictUrl).placeholder(R.mipmap.bg_shop_goods_default_big)
                .into(itemView.findViewById<ImageView>(R.id.mProductPicture))
        // Each bind replaces the row's listener, so a recycled row opens its new product.
        itemView.setOnClickListener(ProductClickListener(this, product))
    }
}
