package com.seldetia.app

import java.util.concurrent.TimeUnit

/** Arithmetic on durations held as Double nanoseconds: NaN is never a duration. */
object DurationMath {
    fun checkValue(nanos: Double) = require(!nanos.isNaN()) { "Duration value cannot be NaN." }

    fun timesInt(duration: Double, scale: Int): Double = timesDouble(duration, scale.toDouble())

    fun timesDouble(duration: Double, scale: Double): Double = (duration * scale).also { checkValue(it) }
}

/** Converts value from sourceUnit to targetUnit, keeping fractions of the target unit. */
internal fun convertUnit(value: Double, sourceUnit: TimeUnit, targetUnit: TimeUnit): Double {
    val targetsPerSource = targetUnit.convert(1, sourceUnit)
    return if (targetsPerSource > 0) value * targetsPerSource else value / sourceUnit.convert(1, targetUnit)
}
