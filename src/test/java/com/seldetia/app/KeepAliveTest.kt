/*
 * Checks the screen broadcast handling: screen-off must start KeepActivity, and a later screen-on
 * must finish that activity. The test only sends broadcasts, so the screen receiver must already
 * be registered when it starts. It unregisters the receiver through the KeepManager singleton at
 * the end.
 */
package com.seldetia.app

import android.content.Intent
import android.os.Looper
import com.core.baselibrary.activity.KeepActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeepAliveTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun broadcast(action: String) {
        app.sendBroadcast(Intent(action))
        // Idling the main looper delivers the broadcast before the test goes on to assert.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun screenOffStartsKeepActivityAndScreenOnFinishesIt() {
        broadcast(Intent.ACTION_SCREEN_OFF)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(KeepActivity::class.java.name, started.component?.className)
        // Builds the activity from the captured intent so the screen-on broadcast has a live
        // instance to finish.
        val keep = Robolectric.buildActivity(KeepActivity::class.java, started).setup().get()
        broadcast(Intent.ACTION_SCREEN_ON)
        assertTrue(keep.isFinishing)
        KeepManager.INSTANCE.unregisterScreenReceiver(app)
    }
}
