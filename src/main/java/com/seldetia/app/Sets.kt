@file:JvmName("SetHelpers")
@file:JvmMultifileClass
@file:OptIn(ExperimentalTypeInference::class)

package com.seldetia.app

import kotlin.experimental.ExperimentalTypeInference

/** Returns an empty read-only set. */
fun <T> emptySet(): Set<T> = EmptyReadOnlySet

/**
 * Returns an empty new [HashSet].
 */
@SinceKotlin("1.1")
@InlineOnlyApi
inline fun <T> hashSetOf(): HashSet<T> = HashSet()

/**
 * Returns an empty new [LinkedHashSet].
 */
@SinceKotlin("1.1")
@InlineOnlyApi
inline fun <T> linkedSetOf(): LinkedHashSet<T> = LinkedHashSet()

/**
 * Returns an empty new [MutableSet].
 */
@SinceKotlin("1.1")
@InlineOnlyApi
inline fun <T> mutableSetOf(): MutableSet<T> = LinkedHashSet()

/** Returns a new read-only set with the given elements. */
fun <T> setOf(vararg elements: T): Set<T> = if (elements.size > 0) elements.toSet() else emptySet()

/**
 * Builds a new read-only [Set] by populating a [MutableSet] using the given [builderAction].
 */
@SinceKotlin("1.3")
@ExperimentalStdlibApi
@InlineOnlyApi
inline fun <E> buildSet(@BuilderInference builderAction: MutableSet<E>.() -> Unit): Set<E> {
    // LinkedHashSet keeps the order in which builderAction adds elements, and an element added
    // twice appears once.
    val set = LinkedHashSet<E>()
    set.builderAction()
    // The builder's set is returned as it is, not copied, and is typed only as a read-only Set.
    return set
}

/**
 * Returns a new [HashSet] with the specified [elements].
 */
fun <T> hashSetOf(vararg elements: T): HashSet<T> = elements.toCollection(HashSet(mapCapacity(elements.size)))

/**
 * Returns a new [LinkedHashSet] with the specified [elements].
 */
fun <T> linkedSetOf(vararg elements: T): LinkedHashSet<T> = elements.toCollection(LinkedHashSet(mapCapacity(elements.size)))

/**
 * Returns a new [MutableSet] with the specified [elements].
 */
fun <T> mutableSetOf(vararg elements: T): MutableSet<T> = elements.toCollection(LinkedHashSet(mapCapacity(elements.size)))

/** Returns an empty read-only set. */
@InlineOnlyApi
inline fun <T> setOf(): Set<T> = emptySet()

/**
 * Builds a new read-only [Set] by populating a [MutableSet] sized for [capacity] elements
 * using the given [builderAction].
 */
@SinceKotlin("1.3")
@ExperimentalStdlibApi
@InlineOnlyApi
inline fun <E> buildSet(capacity: Int, @BuilderInference builderAction: MutableSet<E>.() -> Unit): Set<E> {
    // capacity only sizes the set through mapCapacity; the set still grows if more elements are
    // added.
    val set = LinkedHashSet<E>(mapCapacity(capacity))
    set.builderAction()
    return set
}

/** Returns this Set if it's not `null` and the empty set otherwise. */
@InlineOnlyApi
inline fun <T> Set<T>?.orEmpty(): Set<T> = this ?: emptySet()

/** Replaces an empty or single-element set with a compact read-only one. */
fun <T> Set<T>.optimizeReadOnlySet(): Set<T> = when (size) {
    // An empty set becomes the shared empty set and a single element becomes a singleton. Larger
    // sets come back as the same instance.
    0 -> emptySet()
    // size is 1 here, so next() always has an element.
    1 -> singletonSetOf(iterator().next())
    else -> this
}

/**
 * Creates a new read-only set that contains all elements of this read-only set except [element].
 */
public operator fun <T> Set<T>.minus(element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size))
    var removed = false
    // Only the first equal element is skipped, and the flag stops equality checks after it. For
    // example, {1, 2, 3} minus 2 gives {1, 3}, keeping the original order.
    return this.filterTo(result) { if (!removed && it == element) { removed = true; false } else true }
}

/**
 * Same as [minus] for a single [element].
 */
@Suppress("NOTHING_TO_INLINE")
public inline fun <T> Set<T>.minusElement(element: T): Set<T> = minus(element)

/**
 * Same as [plusElement].
 */
@Suppress("NOTHING_TO_INLINE")
public inline operator fun <T> Set<T>.plus(element: T): Set<T> = plusElement(element)

/**
 * Creates a new read-only set that contains all elements of this read-only set and [element].
 *
 * Always returns a new `Set` instance.
 */
public fun <T> Set<T>.plusElement(element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}

/**
 * Creates a new read-only set that contains all elements of this read-only set and [elements].
 *
 * The elements of the given array that are not already present in the set is appended at the end of the set.
 * If any of the elements is already present in the set, the resulting set still contains only one such element.
 */
public operator fun <T> Set<T>.plus(elements: Array<out T>): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + elements.size))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Creates a new read-only set that contains all elements of this read-only set except the present elements specified in [elements].
 *
 * The resulting set is ordered the same way as the original set.
 */
public operator fun <T> Set<T>.minus(elements: Array<out T>): Set<T> {
    // The copy keeps order, and removeAll drops only the elements that are present.
    val result = LinkedHashSet<T>(this)
    result.removeAll(elements)
    return result
}

/**
 * Creates a new read-only set that contains all elements of this read-only set and [elements].
 *
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    val other = elements.collectionSizeOrNull()
    // When the size of elements is unknown, the capacity guess is twice this set's size. For
    // example, 4 elements plus a 3-item list gives mapCapacity(7).
    val result = LinkedHashSet<T>(mapCapacity(if (other != null) size + other else size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Creates a new read-only set that contains all elements of this read-only set except the present elements of [elements].
 *
 * The resulting set is ordered the same way as the original set.
 */
public operator fun <T> Set<T>.minus(elements: Iterable<T>): Set<T> {
    val other = elements.convertToSetForSetOperationWith(this)
    // An empty argument returns a copy, so the result is never this same instance.
    if (other.isEmpty())
        return this.toSet()
    if (other is Set)
        // A Set argument is tested by membership per element. Other kinds fall through to
        // removeAll on a copy, and both keep the original order.
        return this.filterNotTo(LinkedHashSet<T>()) { it in other }
    val result = LinkedHashSet<T>(this)
    result.removeAll(other)
    return result
}

/**
 * Creates a new read-only set that contains all elements of this read-only set and [elements].
 *
 * The elements of the given sequence that are not already present in the set are appended at the end of the set.
 * If any of the elements is already present in the set, the resulting set still contains only one such element.
 */
public operator fun <T> Set<T>.plus(elements: Sequence<T>): Set<T> {
    // A sequence's size cannot be known without consuming it, so the capacity guess is twice this
    // set's size.
    val result = LinkedHashSet<T>(mapCapacity(size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Creates a new read-only set that contains all elements of this read-only set except the present elements of [elements].
 *
 * The resulting set is ordered the same way as the original set.
 */
public operator fun <T> Set<T>.minus(elements: Sequence<T>): Set<T> {
    val result = LinkedHashSet<T>(this)
    result.removeAll(elements)
    return result
}
