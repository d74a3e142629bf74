/*
 * Posts two fixed promotional notifications and can try to delete every notification channel of
 * the app. A tap or full-screen launch of either notification opens MainActivity, with an extra
 * that names the ZERO or VIP dialog. The NotificationManager is kept behind a weak reference, and
 * notifyUser fetches it again from AppContextHolder.context if it was cleared. Each post builds a
 * NotificationBean and gets its channel id from AdLoader.createChannel. The built notification is
 * then passed to the manager under a fixed id.
 */
package com.seldetia.app

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.calsavik.savemoney.ui.main.MainActivity

import java.lang.ref.WeakReference

object NotifierManager {
    enum class NotifyType {
        ZERO, VIP
    }

    var CHANNEL_ID = "alarm"
    var CHANEEL_NAME = "省钱助手"
    var CHANNEL_DESCRIPTION = "省钱助手"

    /**
     * This is set up when the object is first used, so AppContextHolder.context must already be
     * non-null or the !! throws.
     */
    var sNMRefs =
        WeakReference(
            AppContextHolder.context!!
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        )

    fun notifyVip() {
        notifyUser(
            "288元优惠券到账啦",
            "全网商品均可抵现，注册即可免费领取！戳这里→",
            222, NotifyType.VIP
        )
    }

    fun notifyZero() {
        notifyUser(
            "你有一件免费商品还未领取",
            "返利助手为您准备了优质商品，注册即可免费领取！戳这里→",
            111, NotifyType.ZERO
        )
    }


    /**
     * 删除所有的通知渠道
     */
    fun deleteAllChannels(notificationManager: NotificationManager): Boolean {
        // When SdkVersion.isOreo is false, nothing is deleted and true is returned.
        if (!SdkVersion.isOreo) {
            return true
        }
        val channelList =
            notificationManager.notificationChannels
        if (channelList != null && channelList.isNotEmpty()) {
            for (channel in channelList) {
                try {
                    notificationManager.deleteNotificationChannel(channel.id)
                } catch (t: Throwable) {
                    Logger.info("Delete notification channel error! $t")
                    // The first failure ends the loop and returns false, so any later channels are
                    // left in place.
                    return false
                }
            }
        }
        return true
    }


    @SuppressLint("WrongConstant")
    private fun notifyUser(
        title: String,
        content: String,
        notifyId: Int,
        type: NotifyType
    ) {

        val activity = AppContextHolder.context

        // The weak reference may have been cleared by garbage collection, so the manager is
        // fetched again and a new reference is stored.
        var nm = sNMRefs.get()
        if (nm == null) {
            nm = activity!!
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            sNMRefs = WeakReference(nm)
            nm = sNMRefs.get()
        }

        val progressBean = NotificationBean(
            title, content, 1, CHANNEL_ID,
            CHANEEL_NAME, CHANNEL_DESCRIPTION,
            1, true, 1
        )

        // If the manager is still null here, nothing is posted.
        if (nm != null) {
            val channelId = AdLoader.createChannel(activity, progressBean)
            val bq = NotificationCompat.Builder(
                activity!!, channelId
            )
            bq.setContentTitle(progressBean.mContentTitle)
            bq.setContentText(progressBean.mContentText)
            bq.setSmallIcon(R.mipmap.ic_launcher)
            bq.setContentIntent(handPendingIntent(activity, notifyId, type))
            bq.setDefaults(Notification.DEFAULT_ALL)
            bq.setPriority(progressBean.mPriority)
            bq.setVisibility(progressBean.mChannelLockScreenVisibility)
            bq.setAutoCancel(true)
            bq.setCategory(Notification.CATEGORY_ALARM)
            // This is called with the same arguments as the content intent, so both resolve to the
            // same PendingIntent.
            bq.setFullScreenIntent(handPendingIntent(activity, notifyId, type), true)
            // A fixed id of 111 or 222 means a new post replaces the earlier notification of that
            // type instead of adding another.
            nm.notify(notifyId, bq.build())
        }
    }

    private fun handPendingIntent(
        context: Context, id: Int,
        type: NotifyType
    ): PendingIntent {
        val result = Intent(context, MainActivity::class.java)
        if (type == NotifyType.VIP) result.putExtra(MainActivity.getFromKey(), MainActivity.getVipDialogTag())
        else result.putExtra(MainActivity.getFromKey(), MainActivity.getZeroDialogTag())
        // The notification id is the request code, so the ZERO and VIP intents stay separate.
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing intent with the same code.
        return PendingIntent.getActivity(
            context,
            id,
            result,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
