package com.seldetia.app

typealias ExecutionContext = ElementContext

/** A continuation resumed with an outcome. */
interface ResultContinuation<in T> {
    val context: ExecutionContext

    fun resumeWith(result: Outcome<T>)
}

/** The older continuation: a value and an exception arrive through separate calls. */
interface LegacyContinuation<in T> {
    val context: ElementContext

    fun resume(value: T)

    fun resumeWithException(exception: Throwable)
}

/** A legacy context may hold its interceptor anywhere; an execution context keeps it outermost. */
fun toExecutionContext(context: ElementContext): ExecutionContext =
    context[ContextInterceptor]?.let { ContextCombiner.combine(context, it) } ?: context

internal object ContinuationAdapter {
    fun <T> adapt(continuation: LegacyContinuation<T>): ResultContinuation<T> = ResumeContinuation(continuation)
}
