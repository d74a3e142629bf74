package com.calsavik.savemoney.data.interfaces

/**
 * Result of a shop-data request, delivered on the main thread.
 */
interface OnResultCallBack<T> {
    fun onSuccess(result: T)

    fun onError(errMessage: String?)
}
