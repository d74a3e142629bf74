@file:JvmName("SetHelpers")
@file:JvmMultifileClass

package com.seldetia.app

/** Returns an empty read-only set. */
fun <T> emptySet(): Set<T> = EmptyReadOnlySet

/**
 * Returns an empty new [HashSet].
 */
@SinceVersion(version = "1.1")
@InlineOnlyApi
inline fun <T> hashSetOf(): HashSet<T> = HashSet()

/**
 * Returns an empty new [LinkedHashSet].
 */
@SinceVersion(version = "1.1")
@InlineOnlyApi
inline fun <T> linkedSetOf(): LinkedHashSet<T> = LinkedHashSet()

/**
 * Returns an empty new [MutableSet].
 */
@SinceVersion(version = "1.1")
@InlineOnlyApi
inline fun <T> mutableSetOf(): MutableSet<T> = LinkedHashSet()

/** Returns a new read-only set with the given elements. */
fun <T> setOf(vararg elements: T): Set<T> = if (elements.size > 0) elements.toReadOnlySet() else emptySet()

/**
 * Builds a new read-only [Set] by populating a [MutableSet] using the given [builderAction].
 */
@SinceVersion(version = "1.3")
@ExperimentalApi
@InlineOnlyApi
inline fun <E> buildSet(@BuilderInferred builderAction: MutableSet<E>.() -> Unit): Set<E> {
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
fun <T> hashSetOf(vararg elements: T): HashSet<T> = elements.copyToCollection(HashSet(capacityFor(elements.size)))

/**
 * Returns a new [LinkedHashSet] with the specified [elements].
 */
fun <T> linkedSetOf(vararg elements: T): LinkedHashSet<T> = elements.copyToCollection(LinkedHashSet(capacityFor(elements.size)))

/**
 * Returns a new [MutableSet] with the specified [elements].
 */
fun <T> mutableSetOf(vararg elements: T): MutableSet<T> = elements.copyToCollection(LinkedHashSet(capacityFor(elements.size)))

/** Returns an empty read-only set. */
@InlineOnlyApi
inline fun <T> setOf(): Set<T> = emptySet()

/**
 * Builds a new read-only [Set] by populating a [MutableSet] sized for [capacity] elements
 * using the given [builderAction].
 */
@SinceVersion(version = "1.3")
@ExperimentalApi
@InlineOnlyApi
inline fun <E> buildSet(capacity: Int, @BuilderInferred builderAction: MutableSet<E>.() -> Unit): Set<E> {
    // capacity only sizes the set through capacityFor; the set still grows if more elements are
    // added.
    val set = LinkedHashSet<E>(capacityFor(capacity))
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
