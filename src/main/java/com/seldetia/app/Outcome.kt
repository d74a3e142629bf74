package com.seldetia.app

/** A success value, or a failure held as [Failure] in value. */
class Outcome<out T>(val value: Any?) {
    val isSuccess: Boolean get() = value !is Failure

    fun exceptionOrNull(): Throwable? = (value as? Failure)?.exception

    class Failure(val exception: Throwable)
}
