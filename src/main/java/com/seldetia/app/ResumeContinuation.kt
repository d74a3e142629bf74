/*
 * Bridges a ResultContinuation onto a LegacyContinuation. It converts the delegate's context once
 * at construction, then forwards success values to resume and exceptions to resumeWithException.
 */
package com.seldetia.app

class ResumeContinuation<T>(val delegate: LegacyContinuation<T>) : ResultContinuation<T> {

    override val context: ExecutionContext = toExecutionContext(delegate.context)

    override fun resumeWith(result: Outcome<T>) {
        if (result.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            delegate.resume(result.value as T)
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            delegate.resumeWithException(exception)
        }
    }
}
