/*
 * A closed Float range whose equality and hash code treat all empty ranges alike.
 */
package com.seldetia.app

class FloatRange(override val start: Float, override val endInclusive: Float)  : ClosedFloatingPointRange<Float>  {

    override fun lessThanOrEquals(a: Float, b: Float): Boolean {
        return a <= b
    }

    override fun equals(other: Any?): Boolean {
        // Any two empty ranges are equal, e.g. 2f..1f equals 5f..0f.
        return other is FloatRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        // -1 for every empty range, keeping hashCode consistent with equals.
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun isEmpty(): Boolean {
        // Written as a negated <= so that a NaN bound makes the range empty.
        return !(start <= endInclusive)
    }

    override fun toString(): String {
        return "$start..$endInclusive"
    }

    override operator fun contains(value: Float): Boolean {
        return value in start..endInclusive
    }

}
