package com.seldetia.app

/**
 * A row of a cell list; its view type picks the cell that shows it.
 */
interface BaseCellBean {
    fun getViewType(): Int
}
