package com.seldetia.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec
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
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20, MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 20)
        view.doInvalidate(0f)
        val bitmap = Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        assertEquals(0xFFFFFF00.toInt(), bitmap.getPixel(50, 10))
        assertEquals(0xFF0000FF.toInt(), bitmap.getPixel(150, 10))
    }
}
