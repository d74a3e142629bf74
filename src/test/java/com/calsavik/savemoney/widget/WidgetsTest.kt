/*
 * Tests custom widgets hosted in a bare FragmentActivity: the banner fragment's video play button,
 * CommonDialog button callbacks, the single LoadingDialog and BounceBackViewPager's drag and swipe
 * handling. JUnit builds a new test instance, and so a new activity, for each test. pager() gives
 * the pager a two-page adapter and lays it out at 400 by 400 so it can scroll. Touch tests feed
 * MotionEvents directly into the pager.
 */
package com.calsavik.savemoney.widget

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import com.calsavik.savemoney.ui.shopping.fragment.GoodsDetailBannerFragment
import com.calsavik.savemoney.widget.material.CommonDialog
import com.seldetia.app.LoadingDialog
import com.seldetia.app.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test fun bannerPlayButtonStartsVideo() {
        // Takes an image URL and a video URL, and the play button is shown at first.
        val f = GoodsDetailBannerFragment.newInstance("//img.test/a.jpg", "file:///a.mp4")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        val play = f.requireView().findViewById<ImageView>(R.id.playButton)
        val video = shadowOf(f.requireView().findViewById<VideoView>(R.id.bannerVideo))
        assertEquals(View.VISIBLE, play.visibility)
        play.performClick()
        assertEquals(View.GONE, play.visibility)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        // Finishing the video shows the play button again.
        video.onCompletionListener.onCompletion(null)
        assertEquals(View.VISIBLE, play.visibility)
    }

    @Test fun dialogButtonsTellListenerAndDismiss() {
        val heard = mutableListOf<Int>()
        val dialog = CommonDialog(activity)
        // The dismiss listener records 0, so each click should add a which code followed by 0.
        dialog.setOnCustomDismissListener(DialogInterface.OnDismissListener { heard += 0 })
        dialog.setOkNoCancel("OK") { _, which -> heard += which }
        dialog.setCancelBtn("No") { _, which -> heard += which }
        for (id in listOf(R.id.ok_btn, R.id.cancel_btn)) {
            dialog.show()
            dialog.findViewById<View>(id)!!.performClick()
            assertFalse(dialog.isShowing)
        }
        // Each button reports its which code before the dialog's dismissal is heard.
        assertEquals(listOf(dialog.WHICH_OK, 0, dialog.WHICH_CANCEL, 0), heard)
    }

    @Test fun loadingDialogOneAtATime() {
        LoadingDialog.dismiss()
        // Showing with no activity shows nothing.
        LoadingDialog.show(null)
        assertFalse(LoadingDialog.isShowing())
        LoadingDialog.show(activity)
        val first = ShadowDialog.getLatestDialog()
        // Showing again while one is showing keeps the same dialog.
        LoadingDialog.show(activity)
        assertSame(first, ShadowDialog.getLatestDialog())
        assertTrue(LoadingDialog.isShowing())
        LoadingDialog.dismiss()
        assertFalse(LoadingDialog.isShowing() || first.isShowing)
    }

    private fun pager(page: Int) = BounceBackViewPager(activity, null).apply {
        adapter = object : PagerAdapter() {
            override fun getCount() = 2
            override fun isViewFromObject(v: View, o: Any) = v === o
            override fun instantiateItem(c: ViewGroup, p: Int) = View(activity).also { c.addView(it) }
        }
        currentItem = page
        val spec = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY)
        measure(spec, spec)
        layout(0, 0, 400, 400)
    }

    /**
     * Builds an event at the given position with no meta state.
     */
    private fun ev(action: Int, x: Float, y: Float) = MotionEvent.obtain(0, 0, action, x, y, 0)

    /**
     * Drags from x 300 to x 200, which is 100 px leftward, and returns how far scrollX moved.
     */
    private fun dragLeft(p: BounceBackViewPager): Int {
        val before = p.scrollX
        p.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 300f, 10f))
        p.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 200f, 10f))
        return p.scrollX - before
    }

    @Test fun bouncesHalfTheDragOnlyOnLastPage() {
        // On the last page the pager scrolls 50, half of the 100 px drag. On page 0 the drag moves
        // it by a different amount.
        assertEquals(50, dragLeft(pager(1)))
        assertNotEquals(50, dragLeft(pager(0)))
    }

    @Test fun downwardSwipeFiresSlideListener() {
        val p = pager(0)
        var slides = 0
        p.setSlideListener(object : BounceBackViewPager.SlideListener { override fun onSlide() { slides++ } })
        // Starting from y 100, ending at 10 moves up and ending at 300 moves 200 px down. Only the
        // downward swipe counts, so slides ends at 1.
        for (endY in listOf(10f, 300f)) {
            p.onInterceptTouchEvent(ev(MotionEvent.ACTION_DOWN, 100f, 100f))
            p.onInterceptTouchEvent(ev(MotionEvent.ACTION_UP, 110f, endY))
        }
        assertEquals(1, slides)
    }
}
