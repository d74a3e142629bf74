/*
 * Checks that AlarmScheduler's alarms post reminder notifications and that tapping one opens
 * MainActivity with the matching dialog. ring() schedules an alarm, fires its PendingIntent
 * directly through the shadow AlarmManager, and idles the main looper so the resulting
 * notification is posted. open() builds MainActivity from the intent saved in the notification's
 * content intent, as a tap would. Login state comes from the AlibcLogin session, which each test
 * resets afterwards.
 */
package com.calsavik.savemoney.ui.main

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.calsavik.savemoney.AppTestSupport
import com.seldetia.app.AlarmScheduler
import com.seldetia.app.NotifierManager
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    /**
     * JUnit creates a new instance for each test, so these fields belong to that test's
     * application.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val nm = app.getSystemService(NotificationManager::class.java)
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun currentManager() {
        // the manager is held across tests, and each test has its own application
        NotifierManager.sNMRefs = WeakReference(nm)
    }

    @After
    fun logout() = AlibcLogin.setSession(null)

    /** Schedules the alarm, lets it go off and returns the notification it posted. */
    private fun ring(action: String, id: Int): Notification {
        // The due time does not matter, because the alarm is fired by hand on the next line.
        AlarmScheduler.scheduleAlarm(action, System.currentTimeMillis() + 1000)
        // The next scheduled alarm is the one just set, and send() runs it at once.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        // The id passed in is the one the alarm's notification is posted under: 222 for the vip
        // alarm and 111 for the zero alarm.
        return shadowOf(nm).getNotification(id)
    }

    private fun open(notification: Notification) {
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun vipAlarmPostsTheReminderWhoseTapShowsTheVipDialog() {
        AlibcLogin.setSession("tester")
        val notification = ring(AlarmScheduler.vipAlarmAction, 222)
        assertEquals("288元优惠券到账啦", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(NotifierManager.CHANNEL_ID, notification.channelId)

        open(notification)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(AppTestSupport.texts(dialog.window!!.decorView).contains("288元优惠券到账啦"))
    }

    @Test
    fun zeroReminderShowsItsDialogOnlyWhenLoggedIn() {
        val notification = ring(AlarmScheduler.zeroAlarmAction, 111)
        // The content intent carries the zero dialog tag under MainActivity's from key.
        assertEquals(MainActivity.getZeroDialogTag(),
                shadowOf(notification.contentIntent).savedIntent.getStringExtra(MainActivity.getFromKey()))
        open(notification)
        // Without a session, opening the notification shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())

        AlibcLogin.setSession("tester")
        // After login, opening the same notification again shows the zero dialog.
        open(notification)
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("你有一件免费商品还未领取"))
    }

    @Test
    fun cancelledAlarmIsGone() {
        AlarmScheduler.scheduleAlarm(AlarmScheduler.vipAlarmAction, System.currentTimeMillis() + 1000)
        AlarmScheduler.cancelAlarm(AlarmScheduler.vipAlarmAction)
        // Cancelling by action removes the alarm that was just scheduled.
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
