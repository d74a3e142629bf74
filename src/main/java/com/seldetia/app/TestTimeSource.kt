package com.seldetia.app

import kotlin.time.AbstractLongTimeSource
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

/**
 * A source of time that only progresses manually, by having its [reading] property explicitly written.
 */
@SinceKotlin("1.3")
@ExperimentalTime
class TestTimeSource : AbstractLongTimeSource(DurationUnit.NANOSECONDS) {

    /** default reading is 0 nanoseconds */
    @JvmField
    var reading: Long = 0L

    /** Advances [reading] by [duration]. */
    fun advance(duration: Duration) {
        // The unit is nanoseconds, so toLong drops any fractional nanosecond toward zero.
        val durationInUnit = duration.toDouble(unit)
        val durationInNs = durationInUnit.toLong()
        when {
            // toLong clamps at the Long bounds, so a clamped value is added in Double to tell a
            // real overflow from a value that merely sits at the limit.
            durationInNs == Long.MIN_VALUE || durationInNs == Long.MAX_VALUE -> {
                val newReading = reading.toDouble() + durationInUnit
                if (newReading > Long.MAX_VALUE || newReading < Long.MIN_VALUE) {
                    throwOverflow(duration)
                }
                reading = newReading.toLong()
            }
            // overflow: both operands share a sign that the sum no longer has
            (reading + durationInNs).let { newReading -> (durationInNs xor reading) >= 0 && (reading xor newReading) < 0 } -> throwOverflow(duration)
            else -> reading += durationInNs
        }
    }

    /**
     * The message shows the reading before the advance, and the reading is left unchanged.
     */
    private fun throwOverflow(duration: Duration): Nothing {
        throw IllegalStateException("TestTimeSource will overflow if its reading ${reading}ns is advanced by $duration.")
    }

    override fun read(): Long = reading
}
