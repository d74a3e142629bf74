/*
 * A lazily filtered sequence; each iterator call starts a new FilteringIterator over this object.
 */
package com.seldetia.app

internal class FilteringSequence<T>(val sequence: Sequence<T>, val sendWhen: Boolean = true, val predicate: (T) -> Boolean) : Sequence<T> {

    override fun iterator(): Iterator<T> = FilteringIterator<T>(this)
}
