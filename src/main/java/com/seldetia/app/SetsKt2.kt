package com.seldetia.app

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
    val thisSize = size
    val other = elements.collectionSizeOrNull()
    // When the size of elements is unknown, the capacity guess is twice this set's size. For
    // example, 4 elements plus a 3-item list gives mapCapacity(7).
    val result = LinkedHashSet<T>(mapCapacity(if (other != null) thisSize + other else thisSize * 2))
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
