/*
 * Checks what RefreshAnimatorListener does to a SmartRefreshLayout when the animation ends. A
 * zero-length animation must change nothing. Otherwise the state becomes Refreshing and the header
 * callbacks run. The notify flag decides only whether onRefresh is called.
 */
package com.seldetia.app

import android.animation.ValueAnimator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RefreshAnimatorListenerTest {
    private val layout = SmartRefreshLayout(RuntimeEnvironment.getApplication())
    /**
     * Each call makes a new listener and ends a 0..1 animator lasting ms; only the duration and
     * the layout's fields affect the outcome.
     */
    private fun end(notify: Boolean, ms: Long) = RefreshAnimatorListener(layout, notify).onAnimationEnd(ValueAnimator.ofInt(0, 1).setDuration(ms))

    @Test
    fun zeroDurationEndsWithoutStateChange() {
        end(true, 0)
        // A zero-duration end leaves the state at None.
        assertEquals(RefreshState.None, layout.state)
    }

    @Test
    fun notifyListenersGatesOnlyTheRefreshCall() {
        val calls = mutableListOf<String>()
        layout.mHeaderHeight = 100
        // Header height 100 times drag rate 2 gives the maximum drag of 200 seen in both header
        // calls.
        layout.mHeaderMaxDragRate = 2f
        layout.mOnMultiPurposeListener = object : MultiPurposeListener {
            override fun onRefresh(l: SmartRefreshLayout) { calls += "refresh" }
            override fun onHeaderStartAnimator(h: ScrollContent, height: Int, max: Int) { calls += "header $height $max" }
        }
        layout.mRefreshHeader = ScrollContent { _, h, max -> calls += "start $h $max" }
        end(false, 300)
        // With notify off, both header callbacks still run and the state becomes Refreshing, but
        // onRefresh is skipped.
        assertEquals(listOf("start 100 200", "header 100 200"), calls)
        assertEquals(RefreshState.Refreshing, layout.state)
        calls.clear()
        end(true, 300)
        // With notify on, onRefresh runs between the header's start and the listener's header
        // callback.
        assertEquals(listOf("start 100 200", "refresh", "header 100 200"), calls)
    }
}
