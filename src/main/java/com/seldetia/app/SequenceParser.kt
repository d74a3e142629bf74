/*
 * Supplies, when called, the first match of regex in sequence at or after index, or null.
 */
package com.seldetia.app

import kotlin.jvm.internal.Lambda

class SequenceParser(
    @JvmField val regex: Regex,
    @JvmField val sequence: CharSequence,
    @JvmField val index: Int
) : Lambda<MatchResult?>(0), Supplier<MatchResult?> {

    override fun create(): MatchResult? {
        return regex.find(sequence, index)
    }

}
