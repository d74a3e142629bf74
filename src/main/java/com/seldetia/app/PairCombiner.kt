/*
 * A fold step that joins its two arguments, nulls included, into a Pair.
 */
package com.seldetia.app

import kotlin.jvm.internal.Lambda

object PairCombiner : Lambda<Pair<Any?, Any?>>(2), Combiner<Any?, Any?, Pair<Any?, Any?>> {

    override fun combine(a: Any?, b: Any?): Pair<Any?, Any?> {
        return a to b
    }


}
