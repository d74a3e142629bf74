package com.seldetia.app

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * The main-thread handler, main-thread tasks and the network thread.
 */
class AppExecutors {
    companion object {
        val instance = AppExecutors()
        val delayed: Handler
            get() = instance.handler
    }

    val handler = Handler(Looper.getMainLooper())
    private val network = Executors.newSingleThreadExecutor()

    /** Runs the task on the main thread. */
    fun execute(task: Runnable) {
        handler.post(task)
    }

    fun networkThread(task: Runnable) {
        network.execute(task)
    }
}
