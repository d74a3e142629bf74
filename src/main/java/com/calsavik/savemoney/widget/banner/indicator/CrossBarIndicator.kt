package com.calsavik.savemoney.widget.banner.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.seldetia.app.createPaint

/**
 * Draws one horizontal bar (the cross bar) whose bounds its IIndicator gives; nothing without one.
 */
class CrossBarIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Places the bar inside a view of the given size and gives its colour. */
    interface IIndicator {
        fun barBounds(width: Int, height: Int): RectF
        fun barColor(): Int
    }

    var mIndicatorImpl: IIndicator? = null
        set(value) {
            field = value
            invalidate()
        }

    private val paint = createPaint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val impl = mIndicatorImpl ?: return
        val bar = impl.barBounds(width, height)
        paint.color = impl.barColor()
        canvas.drawRoundRect(bar, bar.height() / 2, bar.height() / 2, paint)
    }

    companion object {
        @JvmStatic
        fun getIndicatorImpl(ind: CrossBarIndicator): IIndicator? = ind.mIndicatorImpl

        @JvmStatic
        fun setIndicatorImpl(ind: CrossBarIndicator, impl: IIndicator?) {
            ind.mIndicatorImpl = impl
        }
    }
}
