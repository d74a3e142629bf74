/*
 * Renders LocationIndicator into a real bitmap. The test reads pixels to check that the track is
 * painted in the view_lc_background colour and the thumb in the view_lc_foreground colour. It also
 * checks that the view takes the offered size when measured under AT_MOST.
 */
package com.seldetia.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec.AT_MOST
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import com.calsavik.savemoney.widget.banner.indicator.LocationIndicator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocationIndicatorTest {
    @Test
    fun drawsTrackAndThumbInStyleableColours() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.view_lc_background, "#FF0000FF").addAttribute(R.attr.view_lc_foreground, "#FFFFFF00").build()
        val view = LocationIndicator(RuntimeEnvironment.getApplication(), attrs)
        view.measure(makeMeasureSpec(200, EXACTLY), makeMeasureSpec(20, EXACTLY))
        view.layout(0, 0, 200, 20)
        // Layout comes first so that the 200x20 size is known when doInvalidate(0f) places the
        // thumb.
        view.doInvalidate(0f)
        val bitmap = Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Thumb over the left half, track showing on the right.
        assertEquals(0xFFFFFF00.toInt(), bitmap.getPixel(50, 10))
        assertEquals(0xFF0000FF.toInt(), bitmap.getPixel(150, 10))
    }

    @Test
    fun wrapContentTakesTheOfferedSizeBeforeLayout() {
        val view = LocationIndicator(RuntimeEnvironment.getApplication())
        view.measure(makeMeasureSpec(200, AT_MOST), makeMeasureSpec(20, AT_MOST))
        // The whole offered 200x20 is taken without a layout pass.
        assertEquals(listOf(200, 20), listOf(view.measuredWidth, view.measuredHeight))
    }
}
