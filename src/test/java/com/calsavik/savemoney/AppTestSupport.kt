package com.calsavik.savemoney

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.robolectric.Shadows.shadowOf
import shopdata.ShopDataServer

/** Shared by the app's Robolectric tests: the shop-data stand-in and waiting for its replies. */
object AppTestSupport {
    private var server: ShopDataServer? = null

    fun startServer() {
        if (server == null) server = ShopDataServer.start(0)
    }

    /** Runs the main looper until the condition holds; okhttp replies come from real threads. */
    fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** The texts of the shown text views under the view, in layout order. */
    fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        // only the page on screen
        view is ViewPager && view.width > 0 ->
            (0 until view.childCount).map { view.getChildAt(it) }.filter { it.left == view.scrollX }.flatMap { texts(it) }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
