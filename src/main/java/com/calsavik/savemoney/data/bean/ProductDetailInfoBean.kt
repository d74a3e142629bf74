/*
 * Holds the fields of one product's detail reply; Gson fills them through formJson.
 */
package com.calsavik.savemoney.data.bean

/**
 * 商品详情; either coupon URL may be empty.
 */
class ProductDetailInfoBean {
    var itemId: String? = null
    var title: String? = null
    var pictUrl: String? = null
    var zkFinalPrice: String? = null
    var couponShareUrl: String? = null
    var couponClickUrl: String? = null

    companion object {
        /**
         * Gives an empty list, never null, when the reply can't be read.
         */
        fun formJson(json: String?): List<ProductDetailInfoBean> = dataList(json, Array<ProductDetailInfoBean>::class.java)
    }
}
