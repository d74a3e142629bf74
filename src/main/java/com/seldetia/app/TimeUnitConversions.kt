package com.seldetia.app

import java.util.concurrent.TimeUnit

/**
 * Every Double these helpers return is a count of nanoseconds, so this default keeps callers in
 * the same unit.
 */
fun defaultUnit(): TimeUnit = nanosUnit()

fun nanosUnit(): TimeUnit = TimeUnit.NANOSECONDS

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
fun Int.toNanosDouble(unit: TimeUnit): Double = toDouble().toNanosDouble(unit)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
fun Long.toNanosDouble(unit: TimeUnit): Double = toDouble().toNanosDouble(unit)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
fun Double.toNanosDouble(unit: TimeUnit): Double {
    // The target is always NANOSECONDS; for example 2.0 with SECONDS should give 2.0e9.
    val nanos = convertUnit(this, unit, TimeUnit.NANOSECONDS)
    // The converted value is checked before it is returned, so a value that fails the check never
    // reaches the caller.
    DurationMath.checkValue(nanos)
    return nanos
}

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
@InlineOnlyApi
inline fun Int.scaleDuration(duration: Double): Double = DurationMath.timesInt(duration, this)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
@InlineOnlyApi
inline fun Double.scaleDuration(duration: Double): Double = DurationMath.timesDouble(duration, this)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Int.ofNanos: Double
    get() = toNanosDouble(TimeUnit.NANOSECONDS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Int.ofMicros: Double
    get() = toNanosDouble(TimeUnit.MICROSECONDS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Int.ofMillis: Double
    get() = toNanosDouble(TimeUnit.MILLISECONDS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Int.ofSeconds: Double
    get() = toNanosDouble(TimeUnit.SECONDS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Int.ofMinutes: Double
    get() = toNanosDouble(TimeUnit.MINUTES)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Int.ofHours: Double
    get() = toNanosDouble(TimeUnit.HOURS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Int.ofDays: Double
    get() = toNanosDouble(TimeUnit.DAYS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Long.ofNanos: Double
    get() = toNanosDouble(TimeUnit.NANOSECONDS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Long.ofMicros: Double
    get() = toNanosDouble(TimeUnit.MICROSECONDS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Long.ofMillis: Double
    get() = toNanosDouble(TimeUnit.MILLISECONDS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Long.ofSeconds: Double
    get() = toNanosDouble(TimeUnit.SECONDS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Long.ofMinutes: Double
    get() = toNanosDouble(TimeUnit.MINUTES)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Long.ofHours: Double
    get() = toNanosDouble(TimeUnit.HOURS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Long.ofDays: Double
    get() = toNanosDouble(TimeUnit.DAYS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Double.ofNanos: Double
    get() = toNanosDouble(TimeUnit.NANOSECONDS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Double.ofMicros: Double
    get() = toNanosDouble(TimeUnit.MICROSECONDS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Double.ofMillis: Double
    get() = toNanosDouble(TimeUnit.MILLISECONDS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Double.ofSeconds: Double
    get() = toNanosDouble(TimeUnit.SECONDS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Double.ofMinutes: Double
    get() = toNanosDouble(TimeUnit.MINUTES)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Double.ofHours: Double
    get() = toNanosDouble(TimeUnit.HOURS)

@SinceVersion(version = "1.3")
@ExperimentalTimeApi
val Double.ofDays: Double
    get() = toNanosDouble(TimeUnit.DAYS)
