/*
 * A base set whose size is recomputed by computeSize on every read; subclasses must implement add.
 */
package com.seldetia.app

import java.util.AbstractSet

@SinceKotlin("1.1")
internal abstract class SizedSet<E> : AbstractSet<E>(), Set<E> {
    abstract fun computeSize(): Int

    final override val size: Int
        get() = computeSize()

    abstract override fun add(element: E): Boolean
}
