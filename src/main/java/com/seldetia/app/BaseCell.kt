package com.seldetia.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseCell<T: BaseCellBean>(var mInflater: LayoutInflater, var mParent: ViewGroup, var mOperate : BaseOperation) {

    abstract fun createView(): View

    /**
     * The cell receives the item, its position and the whole list it belongs to.
     */
    abstract fun bindItem(item:T,position:Int,items:MutableList<T>)


}
