package com.seldetia.app

import android.os.Looper
import com.calsavik.savemoney.app.ZjzyApplication
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One-time start-up work: instance runs it once per process, however often initialize is called.
 */
class AppInitializer {
    private val initialized = AtomicBoolean(false)

    fun initialize() {
        if (initialized.compareAndSet(false, true)) {
            AlibcManager.initAlibc(ZjzyApplication.instance)
        }
    }

    companion object {
        val instance = AppInitializer()

        val isMainThread: Boolean
            get() = Looper.myLooper() == Looper.getMainLooper()
    }
}
