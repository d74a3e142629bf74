/*
 * Maps a view type to its cell and wraps that cell in BaseCellAdapter's view holder;
 * ImageItem.TYPE_PICTURE is the only type it knows.
 */
package com.seldetia.app

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calsavik.savemoney.ui.main.adapter.BaseCellAdapter

/**
 * Creates the cell for a view type.
 */
class CellFactory {
    companion object {
        val instance = CellFactory()
    }

    fun <T : BaseCellBean> create(parent: ViewGroup, viewType: Int, inflater: LayoutInflater,
                                  operation: BaseOperation): BaseCellAdapter.Companion.BaseCellViewHolder<T> {
        // Any other view type throws, so adapters must report only the types listed here.
        val cell: BaseCell<T> = when (viewType) {
            ImageItem.TYPE_PICTURE -> ImgDescHolder(inflater, parent, operation)
            else -> throw IllegalArgumentException("No cell for view type $viewType")
        }
        return BaseCellAdapter.Companion.BaseCellViewHolder(cell)
    }
}
