/*
 * Base for list cells: a subclass builds its view in createView and fills it per item in bind,
 * using the inflater, parent and operation passed in.
 */
package com.seldetia.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseCell<T: BaseCellBean>(var mInflater: LayoutInflater, var mParent: ViewGroup, var mOperate : BaseOperation) {

    abstract fun createView(): View

    private var mView: View? = null

    /**
     * The cell's view, made by createView on the first call.
     */
    fun getView(): View {
        return mView ?: createView().also { mView = it }
    }

    abstract fun bind(item:T,position:Int,items:MutableList<T>)


}
