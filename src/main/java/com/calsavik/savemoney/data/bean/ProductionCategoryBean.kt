/*
 * One home-tab category: name is the tab's text and materialId picks its products.
 */
package com.calsavik.savemoney.data.bean

/**
 * 商品分类 (home tab)
 */
class ProductionCategoryBean {
    var materialId: String? = null
    var name: String? = null

    companion object {
        fun formJson(json: String?): List<ProductionCategoryBean> = dataList(json, Array<ProductionCategoryBean>::class.java)
    }
}
