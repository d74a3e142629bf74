package com.seldetia.app

import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Creates a [java.util.TimerTask] from the given action function.
 *
 * The action function is called with a single argument, which is the [java.util.TimerTask].
 */
public inline fun timerTask(crossinline action: TimerTask.() -> Unit): TimerTask = object : TimerTask() {
    // The action runs on the Timer's single thread with the task as receiver, so it can call
    // cancel() on itself. An exception thrown from it ends the Timer thread and any later tasks.
    override fun run() {
        action()
    }
}

/**
 * Schedules the [action] function for execution after the specified [delay] in milliseconds.
 */
public inline fun Timer.schedule(delay: Long, crossinline action: TimerTask.() -> Unit): TimerTask =
    timerTask(action).also { task ->
        schedule(task, delay)
    }

/**
 * Schedules the [action] function for repeated execution after the specified [delay] in milliseconds,
 * with further executions happening every [period] milliseconds.
 *
 * The [action] function is called with a single argument, which is the [java.util.TimerTask].
 */
public inline fun Timer.schedule(delay: Long, period: Long, crossinline action: TimerTask.() -> Unit): TimerTask =
    timerTask(action).also { task ->
        schedule(task, delay, period)
    }

/**
 * Schedules the [action] function for fixed-rate execution after the specified [delay] in milliseconds,
 * with further executions happening every [period] milliseconds.
 *
 * The [action] function is called with a single argument, which is the [java.util.TimerTask].
 */
public inline fun Timer.scheduleAtFixedRate(delay: Long, period: Long, crossinline action: TimerTask.() -> Unit): TimerTask =
    timerTask(action).also { task ->
        scheduleAtFixedRate(task, delay, period)
    }

/**
 * Schedules the [action] function for execution at the specified [time].
 *
 * The [action] function is called with a single argument, which is the [java.util.TimerTask].
 */
public inline fun Timer.schedule(time: Date, crossinline action: TimerTask.() -> Unit): TimerTask =
    timerTask(action).also { task ->
        schedule(task, time)
    }

/**
 * Schedules the [action] function for execution at the specified [firstTime],
 * with further executions taking place every [period] milliseconds.
 *
 * The [action] function is called with a single argument, which is the [java.util.TimerTask].
 */
public inline fun Timer.schedule(firstTime: Date, period: Long, crossinline action: TimerTask.() -> Unit): TimerTask =
    timerTask(action).also { task ->
        schedule(task, firstTime, period)
    }

/**
 * Schedules the [action] function for fixed-rate execution at the specified [firstTime],
 * with further executions taking place every [period] milliseconds.
 *
 * The [action] function is called with a single argument, which is the [java.util.TimerTask].
 */
public inline fun Timer.scheduleAtFixedRate(firstTime: Date, period: Long, crossinline action: TimerTask.() -> Unit): TimerTask =
    timerTask(action).also { task ->
        scheduleAtFixedRate(task, firstTime, period)
    }

/**
 * Creates a [Timer], named only when [name] is given.
 */
@PublishedApi
internal fun createTimer(name: String?, daemon: Boolean): Timer =
    if (name == null) Timer(daemon) else Timer(name, daemon)

/**
 * Creates a new [Timer] instance and schedules the [action] function for repeated execution after
 * the specified [delay] in milliseconds, with further executions occurring every [period] milliseconds.
 *
 * The [action] function is called with a single argument, which is the [java.util.TimerTask].
 */
public inline fun timer(name: String? = null, daemon: Boolean = false, delay: Long = 0, period: Long, crossinline action: TimerTask.() -> Unit): Timer {
    // createTimer leaves the timer unnamed when name is null. The returned Timer is the only
    // handle for cancel(), and a non-daemon thread keeps running until then.
    return createTimer(name, daemon).apply {
        // Fixed delay: each run is timed from when the previous run actually started. With period
        // 1000, a first run that starts late at 1200 makes the next one due at 2200.
        schedule(timerTask(action), delay, period)
    }
}

/**
 * Creates a new [Timer] instance and schedules the [action] function for execution at the specified [firstTime],
 * with further executions occurring every [period] milliseconds.
 *
 * The [action] function is called with a single argument, which is the [java.util.TimerTask].
 */
public inline fun timer(name: String? = null, daemon: Boolean = false, firstTime: Date, period: Long, crossinline action: TimerTask.() -> Unit): Timer {
    // Timer rejects a period of zero or less with IllegalArgumentException.
    return createTimer(name, daemon).apply {
        // A firstTime already past runs at once, and the runs after it follow period from then.
        schedule(timerTask(action), firstTime, period)
    }
}

/**
 * Creates a new [Timer] instance and schedules the [action] function for fixed-rate execution after the specified
 * [delay] in milliseconds, with further executions occurring every [period] milliseconds.
 */
public inline fun fixedRateTimer(name: String? = null, daemon: Boolean = false, delay: Long = 0, period: Long, crossinline action: TimerTask.() -> Unit): Timer {
    return createTimer(name, daemon).apply {
        // Fixed rate: runs stay tied to the first planned time. With period 1000, a 2500 ms stall
        // makes the runs due at 1000 and 2000 fire back to back.
        scheduleAtFixedRate(timerTask(action), delay, period)
    }
}

/**
 * Creates a new [Timer] instance and schedules the [action] function for fixed-rate execution at the specified [firstTime],
 * with further executions occurring every [period] milliseconds.
 */
public inline fun fixedRateTimer(name: String? = null, daemon: Boolean = false, firstTime: Date, period: Long, crossinline action: TimerTask.() -> Unit): Timer {
    return createTimer(name, daemon).apply {
        // A firstTime already past makes the missed runs fire in quick succession to catch up.
        scheduleAtFixedRate(timerTask(action), firstTime, period)
    }
}
