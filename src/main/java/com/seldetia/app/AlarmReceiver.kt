/*
 * Receives the alarms set by AlarmScheduler and posts the VIP or free-goods reminder. Any other
 * action does nothing.
 */
package com.seldetia.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Posts the reminder that matches the alarm's action.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            AlarmScheduler.vipAlarmAction -> NotifierManager.notifyVip()
            AlarmScheduler.zeroAlarmAction -> NotifierManager.notifyZero()
        }
    }
}
