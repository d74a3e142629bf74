package com.seldetia.app

internal class FilteringSequence<T>(private val sequence: Sequence<T>, private val sendWhen: Boolean = true, private val predicate: (T) -> Boolean) : Sequence<T> {

    /**
     * Each call builds a new iterator, so the sequence can be traversed again if the source allows
     * it.
     */
    override fun iterator(): Iterator<T> = FilteringIterator<T>(this)
}
