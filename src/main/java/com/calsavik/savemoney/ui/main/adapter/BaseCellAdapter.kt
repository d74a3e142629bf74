/*
 * Generic RecyclerView adapter that keeps a private list of beans and takes each row's view type
 * from the bean itself. CellFactory builds the holder for each view type. Binding hands the
 * holder's cell the bean, its position and the whole list. Callers change the data through
 * addData, addTopData or setData, which edit the list and then notify RecyclerView.
 */
package com.calsavik.savemoney.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldetia.app.BaseCell
import com.seldetia.app.BaseCellBean
import com.seldetia.app.BaseOperation
import com.seldetia.app.CellFactory

/**
 * Cell的基类，若有Data的RecyclerView，都可以基于此类来实现
 * 1.数据源为BaseCellBean类型的List
 * 2.View类型直接来自于BaseCellBean的View Type
 * 3.通过[com.seldetia.app.CellFactory]来创建ViewHolder
 */
abstract class BaseCellAdapter<T: BaseCellBean>(var mCtx: Context?): RecyclerView.Adapter<BaseCellAdapter.Companion.BaseCellViewHolder<T>>(), BaseOperation {
    companion object {
        class BaseCellViewHolder<T: BaseCellBean>(var cell: BaseCell<T>): RecyclerView.ViewHolder(cell.getView())
    }

    private var mInflate = LayoutInflater.from(mCtx)
    private var mData: MutableList<T> = mutableListOf()

    fun addData(list: MutableList<T>?) {
        list?.let {
            // The old size is the first inserted index: with 5 items and 3 appended, the notice
            // covers positions 5 to 7.
            val ps = mData.size
            mData.addAll(list)
            notifyItemRangeInserted(ps, it.size)
        }
    }

    fun addTopData(list: MutableList<T>?) {
        list?.let {
            // Items are prepended, so every existing row shifts down by list.size; a null list
            // leaves both the data and the notifications untouched.
            mData.addAll(0, list)
            notifyItemRangeInserted(0, it.size)
        }
    }

    fun setData(list: MutableList<T>?) {
        // The list is cleared even when the new list is null, so setData(null) empties the adapter
        // and still triggers a full refresh.
        mData.clear()
        list?.let {
            mData.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        return mData[position].getViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCellViewHolder<T> {
        return CellFactory.instance.create(parent, viewType, mInflate, this)
    }

    override fun onBindViewHolder(holder: BaseCellViewHolder<T>, position: Int) {
        // The cell receives the adapter's own backing list rather than a copy, so it can look at
        // neighbouring items.
        holder.cell.bind(mData[position], position, mData)
    }
}
