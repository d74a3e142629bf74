package com.seldetia.app

import android.app.AlarmManager

/**
 * Once the reminder channel is set up, schedules the VIP reminder in one day and the free-goods
 * reminder in two.
 */
class SetupCallback {
    fun onSetup() {
        val day = AlarmManager.INTERVAL_DAY
        AlarmScheduler.scheduleAlarm(AlarmScheduler.vipAlarmAction, System.currentTimeMillis() + day)
        AlarmScheduler.scheduleAlarm(AlarmScheduler.zeroAlarmAction, System.currentTimeMillis() + 2 * day)
    }
}
