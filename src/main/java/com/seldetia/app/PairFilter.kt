/*
 * Adapts a two-argument predicate to a Pair by passing first and second separately.
 */
package com.seldetia.app

import kotlin.jvm.internal.Lambda

class PairFilter(val predicate: (Any?, Any?) -> Boolean) : Lambda<Boolean>(1), (Pair<Any?, Any?>) -> Boolean {
    override fun invoke(it: Pair<Any?, Any?>): Boolean {
        return predicate(it.first, it.second)
    }


}
