package com.seldetia.app

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class OnceMatchLambda(private val target: Ref.ObjectRef<Any?>, private val handled: Ref.BooleanRef)
        : Lambda<Any>(1), (Any?) -> Any {
    // Rejects only the first item equal to the target element
    override operator fun invoke(p1: Any?): Any {
        // Once flagged, every later item passes, even further items equal to the target.
        if (handled.element) return true
        val match = p1 == target.element
        if (match) handled.element = true
        return !match
    }
}
