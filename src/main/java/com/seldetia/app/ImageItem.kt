package com.seldetia.app

/**
 * One description picture of a product.
 */
class ImageItem(private val url: String) : BaseCellBean {
    companion object {
        const val TYPE_PICTURE = 1
    }

    override fun getViewType(): Int = TYPE_PICTURE

    fun imageUrl(): String = url
}
