package com.seldetia.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

object AdLoader {

    fun load(context: Context, bean: NotificationBean) {
        createChannel(context, bean)
    }

    /**
     * Creates the notification channel the bean describes (Android 8.0 and later) and returns its
     * id.
     */
    fun createChannel(context: Context?, bean: NotificationBean): String {
        if (SdkVersion.isOreo && context != null) {
            val channel = NotificationChannel(bean.mChannelId, bean.mChannelName, bean.mChannelImportance)
            channel.description = bean.mChannelDescription
            channel.enableVibration(bean.mChannelEnableVibrate)
            channel.lockscreenVisibility = bean.mChannelLockScreenVisibility
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        return bean.mChannelId
    }

    /**
     * Makes sure the reminder channel exists, then hands over to the callback.
     */
    fun setup(context: Context, callback: SetupCallback) {
        load(context, NotificationBean("", "", 1, NotifierManager.CHANNEL_ID, NotifierManager.CHANEEL_NAME,
                NotifierManager.CHANNEL_DESCRIPTION, 1, true, 1))
        callback.onSetup()
    }
}
