package com.seldetia.app

/** Dispatches data, with the cause that triggered it, for one version. */
abstract class BaseDispatcher(val version: Long) {
    abstract fun dispatch(data: Any, cause: Any?)
}
