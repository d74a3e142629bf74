/*
 * Walks a BooleanArray in order and reports reading past the end as NoSuchElementException.
 */
package com.seldetia.app

import java.util.NoSuchElementException

class BooleanArrayIterator(private val array: BooleanArray) : BooleanIterator() {

    var index = 0

    override fun nextBoolean(): Boolean {

        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so index stays at array.size after a failed read.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return index<array.size
    }
}
