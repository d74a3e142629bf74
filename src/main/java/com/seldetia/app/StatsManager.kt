package com.seldetia.app

import com.umeng.analytics.MobclickAgent

/**
 * Analytics events of the app, sent with the application context.
 */
class StatsManager private constructor() {

    fun trackLaunch() {
        MobclickAgent.onEvent(AppContextHolder.context, eventLaunch)
    }

    fun trackVisit() {
        MobclickAgent.onEvent(AppContextHolder.context, eventVisit)
    }

    companion object {
        const val eventLaunch = "launch"
        const val eventVisit = "visit"
        val instance = StatsManager()
    }
}
