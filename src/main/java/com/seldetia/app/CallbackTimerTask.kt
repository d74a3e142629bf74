/*
 * Wraps a lambda as a TimerTask that receives the task itself when run.
 */
package com.seldetia.app

import java.util.TimerTask

class CallbackTimerTask(val callback: (TimerTask) -> Unit) : TimerTask() {

    override fun run() {
        callback(this)
    }
}
