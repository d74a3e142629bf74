package com.seldetia.app

interface GroupList : Collection<GroupEntry> {
    /**
     * The result is nullable, so callers must handle a missing entry.
     */
    operator fun get(index: Int): GroupEntry?
}
