/*
 * A read-only collection of MatchGroup values that can also be read by index, where an index may
 * yield null.
 */
package com.seldetia.app

interface GroupList : Collection<MatchGroup> {
    operator fun get(index: Int): MatchGroup?
}
