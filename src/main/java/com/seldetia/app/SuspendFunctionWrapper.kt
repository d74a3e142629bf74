package com.seldetia.app

/**
 * Lets a function expecting TargetContinuation be called with WrappedContinuation; arg1 passes
 * through unchanged.
 */
internal class SuspendFunctionWrapper<T1, R>(
    val function: BinaryFunction<T1, TargetContinuation<in R>, Any?>
) : BinaryFunction<T1, WrappedContinuation<in R>, Any?> {
    // Adapts the incoming continuation to the type the wrapped function expects
    override fun invoke(arg1: T1, continuation: WrappedContinuation<in R>): Any? =
        function.invoke(arg1, ContinuationAdapter.adapt(continuation))
}
