package com.seldetia.app

internal class OnceMatchLambda(private val target: ItemWrapper, private val handled: FlagHolder.OnceFlag)
        : Producer<Any>(1), (Any?) -> Any {
    // Rejects only the first item equal to the target element
    override operator fun invoke(p1: Any?): Any {
        // Once flagged, every later item passes, even further items equal to the target.
        if (handled.value) return true
        val match = p1 == target.element
        if (match) handled.value = true
        return !match
    }
}
