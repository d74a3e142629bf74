/*
 * One product row of a category's list, parsed from a shop reply by formJson.
 */
package com.calsavik.savemoney.data.bean

/**
 * 商品列表项
 */
class ProductionItemInfoBean {
    /**
     * Private with a plain getter, so Gson can set it by reflection while other code can only read
     * it.
     */
    private var itemId: String? = null
    var title: String? = null
    var pictUrl: String? = null
    var zkFinalPrice: String? = null
    var couponAmount: String? = null

    fun getItemId(): String? = itemId

    companion object {
        fun formJson(json: String?): List<ProductionItemInfoBean> = dataList(json, Array<ProductionItemInfoBean>::class.java)
    }
}
