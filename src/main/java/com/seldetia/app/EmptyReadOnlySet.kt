package com.seldetia.app

// Helpers of the set builders in Sets.kt.

/** The stdlib's shared empty set: equal to every empty set, hash 0, printed as []. */
internal val EmptyReadOnlySet: Set<Nothing> = kotlin.collections.emptySet()

internal fun <T> singletonSetOf(element: T): Set<T> = java.util.Collections.singleton(element)

internal fun <T> Iterable<T>.collectionSizeOrNull(): Int? = if (this is Collection<*>) size else null

/**
 * Initial capacity of a hash table that holds expectedSize elements without rehashing at load
 * factor 0.75. A negative size is passed on for the table's constructor to reject.
 */
@PublishedApi
internal fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 3 -> if (expectedSize < 0) expectedSize else expectedSize + 1
    expectedSize < (1 shl 30) -> (expectedSize / 0.75f + 1.0f).toInt()
    else -> Int.MAX_VALUE
}

/**
 * These elements in a form with fast membership tests for a set operation with source: a Set as
 * it is, a collection as it is when source has fewer than two elements to test, else a HashSet.
 */
internal fun <T> Iterable<T>.convertToSetForSetOperationWith(source: Collection<T>): Collection<T> = when {
    this is Set -> this
    this is Collection && source.size < 2 -> this
    else -> toHashSet()
}
