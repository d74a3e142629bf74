package com.seldetia.app

/** Iterates the items of source's sequence whose predicate result equals sendWhen. */
internal class FilteringIterator<T>(private val source: FilteringSequence<T>) : Iterator<T> {
    private val iterator = source.sequence.iterator()
    // -1: next item not looked for yet, 0: no more items, 1: nextItem holds the next item
    private var nextState = -1
    private var nextItem: T? = null

    private fun calcNext() {
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (source.predicate(item) == source.sendWhen) {
                nextItem = item
                nextState = 1
                return
            }
        }
        nextState = 0
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        @Suppress("UNCHECKED_CAST")
        val result = nextItem as T
        nextItem = null
        nextState = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (nextState == -1) calcNext()
        return nextState == 1
    }
}
