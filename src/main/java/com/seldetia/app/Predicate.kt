package com.seldetia.app

// Function types whose call has its own name; invoke forwards to it.

/** A one-argument function called as test. */
interface Predicate<in T, out R> : (T) -> R {
    fun test(e: T): R
    override fun invoke(p1: T): R = test(p1)
}

/** A two-argument function called as combine. */
interface Combiner<in A, in B, out R> : (A, B) -> R {
    fun combine(a: A, b: B): R
    override fun invoke(p1: A, p2: B): R = combine(p1, p2)
}

/** A no-argument function called as create. */
interface Supplier<out T> : () -> T {
    fun create(): T
    override fun invoke(): T = create()
}
