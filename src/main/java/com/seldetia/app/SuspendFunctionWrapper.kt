package com.seldetia.app

/**
 * Lets a function expecting ResultContinuation be called with LegacyContinuation; arg1 passes
 * through unchanged.
 */
internal class SuspendFunctionWrapper<T1, R>(
    val function: (T1, ResultContinuation<in R>) -> Any?
) : (T1, LegacyContinuation<in R>) -> Any? {
    // Adapts the incoming continuation to the type the wrapped function expects
    override fun invoke(arg1: T1, continuation: LegacyContinuation<in R>): Any? =
        function.invoke(arg1, ContinuationAdapter.adapt(continuation))
}
