/*
 * Exposes an IntArray as an Iterable<Int>, giving a new primitive iterator on each call.
 */
package com.seldetia.app

import kotlin.jvm.internal.Lambda

class IntArraySource(private val array: IntArray)  : Lambda<IntIterator>(0), Iterable<Int> {

    override fun iterator(): IntIterator {

        return array.iterator()
    }

}
