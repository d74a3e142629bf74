/*
 * Converts Int, Long and Double amounts given in a TimeUnit into a Double count of nanoseconds.
 * Int and Long widen to Double first, and then every path goes through Double.toNanosDouble. That
 * function converts through convertUnit and hands the result to DurationMath.checkValue before
 * returning it unchanged. The ofNanos through ofDays properties are shorthands that fix the source
 * unit, and scaleDuration multiplies an existing nanosecond Double by its receiver through
 * DurationMath.
 */
package com.seldetia.app

import java.util.concurrent.TimeUnit
import kotlin.time.ExperimentalTime

/**
 * The default is nanoseconds, the same unit every toNanosDouble result is expressed in.
 */
fun defaultUnit(): TimeUnit = nanosUnit()

fun nanosUnit(): TimeUnit = TimeUnit.NANOSECONDS

/**
 * Widening an Int to Double is exact; for example, 3 with SECONDS is passed on as 3.0.
 */
@SinceKotlin("1.3")
@ExperimentalTime
fun Int.toNanosDouble(unit: TimeUnit): Double = toDouble().toNanosDouble(unit)

/**
 * A Long above 2^53 in magnitude is rounded when widened to Double, so very large counts lose
 * precision before any conversion.
 */
@SinceKotlin("1.3")
@ExperimentalTime
fun Long.toNanosDouble(unit: TimeUnit): Double = toDouble().toNanosDouble(unit)

@SinceKotlin("1.3")
@ExperimentalTime
fun Double.toNanosDouble(unit: TimeUnit): Double {
    // The caller's unit is the source and nanoseconds is always the target.
    val nanos = convertUnit(this, unit, TimeUnit.NANOSECONDS)
    // This runs on every conversion, so all the properties below pass through the same check;
    // nanos is a val, so the value returned is exactly the converted one.
    DurationMath.checkValue(nanos)
    return nanos
}

@SinceKotlin("1.3")
@ExperimentalTime
@InlineOnlyApi
inline fun Int.scaleDuration(duration: Double): Double = DurationMath.timesInt(duration, this)

@SinceKotlin("1.3")
@ExperimentalTime
@InlineOnlyApi
inline fun Double.scaleDuration(duration: Double): Double = DurationMath.timesDouble(duration, this)

/**
 * Each property fixes the source unit; for example, 2.ofMillis is
 * 2.toNanosDouble(TimeUnit.MILLISECONDS).
 */
@SinceKotlin("1.3")
@ExperimentalTime
val Int.ofNanos: Double
    get() = toNanosDouble(TimeUnit.NANOSECONDS)

@SinceKotlin("1.3")
@ExperimentalTime
val Int.ofMicros: Double
    get() = toNanosDouble(TimeUnit.MICROSECONDS)

@SinceKotlin("1.3")
@ExperimentalTime
val Int.ofMillis: Double
    get() = toNanosDouble(TimeUnit.MILLISECONDS)

@SinceKotlin("1.3")
@ExperimentalTime
val Int.ofSeconds: Double
    get() = toNanosDouble(TimeUnit.SECONDS)

@SinceKotlin("1.3")
@ExperimentalTime
val Int.ofMinutes: Double
    get() = toNanosDouble(TimeUnit.MINUTES)

@SinceKotlin("1.3")
@ExperimentalTime
val Int.ofHours: Double
    get() = toNanosDouble(TimeUnit.HOURS)

@SinceKotlin("1.3")
@ExperimentalTime
val Int.ofDays: Double
    get() = toNanosDouble(TimeUnit.DAYS)

/**
 * The Long properties behave like the Int ones, except that they carry the rounding of large
 * values noted above.
 */
@SinceKotlin("1.3")
@ExperimentalTime
val Long.ofNanos: Double
    get() = toNanosDouble(TimeUnit.NANOSECONDS)

@SinceKotlin("1.3")
@ExperimentalTime
val Long.ofMicros: Double
    get() = toNanosDouble(TimeUnit.MICROSECONDS)

@SinceKotlin("1.3")
@ExperimentalTime
val Long.ofMillis: Double
    get() = toNanosDouble(TimeUnit.MILLISECONDS)

@SinceKotlin("1.3")
@ExperimentalTime
val Long.ofSeconds: Double
    get() = toNanosDouble(TimeUnit.SECONDS)

@SinceKotlin("1.3")
@ExperimentalTime
val Long.ofMinutes: Double
    get() = toNanosDouble(TimeUnit.MINUTES)

@SinceKotlin("1.3")
@ExperimentalTime
val Long.ofHours: Double
    get() = toNanosDouble(TimeUnit.HOURS)

@SinceKotlin("1.3")
@ExperimentalTime
val Long.ofDays: Double
    get() = toNanosDouble(TimeUnit.DAYS)

/**
 * The Double properties skip widening and go straight to Double.toNanosDouble.
 */
@SinceKotlin("1.3")
@ExperimentalTime
val Double.ofNanos: Double
    get() = toNanosDouble(TimeUnit.NANOSECONDS)

@SinceKotlin("1.3")
@ExperimentalTime
val Double.ofMicros: Double
    get() = toNanosDouble(TimeUnit.MICROSECONDS)

@SinceKotlin("1.3")
@ExperimentalTime
val Double.ofMillis: Double
    get() = toNanosDouble(TimeUnit.MILLISECONDS)

@SinceKotlin("1.3")
@ExperimentalTime
val Double.ofSeconds: Double
    get() = toNanosDouble(TimeUnit.SECONDS)

@SinceKotlin("1.3")
@ExperimentalTime
val Double.ofMinutes: Double
    get() = toNanosDouble(TimeUnit.MINUTES)

@SinceKotlin("1.3")
@ExperimentalTime
val Double.ofHours: Double
    get() = toNanosDouble(TimeUnit.HOURS)

@SinceKotlin("1.3")
@ExperimentalTime
val Double.ofDays: Double
    get() = toNanosDouble(TimeUnit.DAYS)
