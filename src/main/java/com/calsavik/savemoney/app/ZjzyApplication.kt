/*
 * Sets itself as the shared instance and as AppContextHolder's context before anything else, then
 * registers KeepManager's screen receiver.
 */
package com.calsavik.savemoney.app

import android.app.Application
import android.content.Context
import com.seldetia.app.AppContextHolder
import com.seldetia.app.KeepManager

class ZjzyApplication : Application() {

    companion object {
        lateinit var instance: ZjzyApplication

        val context: Context
            get() = instance
    }

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so reading it or the companion's context before onCreate throws.
        instance = this
        AppContextHolder.context = this
        KeepManager.INSTANCE.registerScreenReceiver(this)
    }
}
