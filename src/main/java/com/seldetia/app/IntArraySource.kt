package com.seldetia.app

class IntArraySource(private val array: IntArray)  : Producer<IntIterator>(0), Iterable<Int> {

    override fun iterator(): IntIterator {

        // Each call returns a fresh iterator over the same array, so the array can be iterated
        // again.
        return array.iterator()
    }

}
