/*
 * One frame in a chain of callers, linking to the frame that called it.
 */
package com.seldetia.app

interface CallerFrame {

    val caller: CallerFrame?

    val stackTraceElement: StackTraceElement?

}
