/*
 * Schedules and cancels a wake-up broadcast for an action string through the system AlarmManager.
 * Both methods build the PendingIntent from the action and the shared requestCode, so cancelAlarm
 * matches only an alarm set with the same action and requestCode.
 */
package com.seldetia.app

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object AlarmScheduler {

    var zeroAlarmAction = "ZERO_ALARM"

    var vipAlarmAction = "VIP_ALARM"

    /**
     * Shared by both methods; changing it between scheduling and cancelling gives a PendingIntent
     * that no longer matches.
     */
    var requestCode = 1

    fun scheduleAlarm(action: String, time: Long){
        val context = AppContextHolder.context
        val intent = Intent(action)
        val pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        // A null context or service leaves am null, so nothing is scheduled or cancelled.
        val am = context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        // When SdkVersion.isKitKat holds, setWindow keeps delivery within 100 ms after time.
        if(SdkVersion.isKitKat) am?.setWindow(AlarmManager.RTC_WAKEUP,time,100L, pi)
        else  am?.set(AlarmManager.RTC_WAKEUP,time, pi)
    }

    fun cancelAlarm(action: String){
        val context = AppContextHolder.context
        val intent = Intent(action)
        val pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        val am = context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        am?.cancel(pi)
    }

}
