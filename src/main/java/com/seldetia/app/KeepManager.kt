/*
 * A singleton that tracks a screen-state receiver and a KeepActivity. registerScreenReceiver
 * listens for screen on, screen off and user-present broadcasts with a new KeepReceiver, and
 * unregisterScreenReceiver removes it. startKeepActivity launches KeepActivity. The activity must
 * pass itself to setKeepActivity so that finishKeepActivity can later find and finish it.
 */
package com.seldetia.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.core.baselibrary.activity.KeepActivity
import com.core.baselibrary.activity.KeepReceiver
import java.lang.ref.WeakReference

enum class KeepManager {
    INSTANCE;

    /**
     * Weak, so the stored activity can still be collected after it is destroyed.
     */
    private var activityRef: WeakReference<Activity>? = null

    private var keepReceiver: KeepReceiver? = null

    fun registerScreenReceiver(context: Context) {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        keepReceiver = KeepReceiver()
        context.registerReceiver(keepReceiver, filter)
    }

    fun startKeepActivity(context: Context?) {
        val intent = Intent(context, KeepActivity::class.java)
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context?.startActivity(intent)
    }

    fun unregisterScreenReceiver(context: Context) {
        val receiver = keepReceiver
        if (receiver != null)
            context.unregisterReceiver(receiver)
        // Cleared so a second call finds null and does nothing.
        keepReceiver = null
    }

    fun finishKeepActivity() {
        activityRef?.let {
            val activity = it.get()
            activity?.finish()
            // The reference is dropped even when the activity is already gone.
            activityRef = null
        }
    }

    fun setKeepActivity(keep: KeepActivity) {
        activityRef = WeakReference(keep)
    }
}
