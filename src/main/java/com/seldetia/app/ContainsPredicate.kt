/*
 * Wraps a HashSet as a one-argument predicate that reports whether its argument is a member.
 */
package com.seldetia.app

import kotlin.jvm.internal.Lambda

import java.util.HashSet

class ContainsPredicate(@JvmField val set: HashSet<*>) :
    Lambda<Boolean>(1), Predicate<Any?, Boolean> {
    override fun test(e: Any?): Boolean {
        return (set as Set<*>).contains(e)
    }
}
