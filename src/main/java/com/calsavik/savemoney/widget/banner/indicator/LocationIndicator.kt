/*
 * Draws a rounded track and, on top of it, a rounded highlight segment half the track's width,
 * whose position is set from outside through doInvalidate. Colours come from XML attributes at
 * construction, with green and red as defaults. onSizeChanged stores the size less padding,
 * doInvalidate turns a rate into the segment's start and end, and onDraw paints the track and then
 * the segment with one shared Paint. Until doInvalidate runs, start and end stay zero, so onDraw
 * stretches the segment over the full track.
 */
package com.calsavik.savemoney.widget.banner.indicator

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.seldetia.app.R
import com.seldetia.app.createPaint
import com.seldetia.app.resetPaint

class LocationIndicator : View {

    @ColorInt
    private var itemBackgroundColor: Int = 0

    @ColorInt
    private var itemForegroundColor: Int = 0

    /**
     * Width and height of the content after padding, set in onSizeChanged; both stay zero until
     * the first size change.
     */
    private var width: Float = 0f
    private var height: Float = 0f

    /**
     * Horizontal bounds of the highlight in pixels; onDraw reads an end of zero as meaning no
     * position has been set yet.
     */
    private var start: Float = 0f
    private var end: Float = 0f

    /**
     * One Paint is reused for both shapes, and its colour is overwritten before each draw, so the
     * white start colour is never what gets painted.
     */
    private val paint = createPaint(color = Color.WHITE)

    companion object {

        // Fallback colours used by initAttributes when the XML leaves an attribute out.
        const val COLOR_GREEN = Color.GREEN
        const val COLOR_RED = Color.RED
    }

    constructor(context: Context) : this(context, null)

    /**
     * Colours are read here, so they are fixed before the first draw.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    /**
     * 刷新
     *
     * @param startRate 起始比例
     */
    fun doInvalidate(startRate: Float) {
        // The segment is half the width and slides across the other half. With width 200 and
        // startRate 0.5, start is 50 and end is 150. Rates from 0 to 1 keep it inside the track,
        // from 0–100 up to 100–200. If width is still zero, both become zero and onDraw falls back
        // to the full width.
        start = startRate * (width / 2)
        end = start + width / 2
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas == null) return

        // 背景
        paint.color = itemBackgroundColor
        paint.style = Paint.Style.FILL

        // A corner radius of half the height gives both shapes pill-shaped ends.
        canvas.drawRoundRect(RectF(0f, 0f, width, height), height / 2, height / 2, paint)

        paint.resetPaint()
        // 内容
        paint.color = itemForegroundColor
        // Covers drawing before any doInvalidate call, or after one made while width was still
        // zero.
        if (end.toDouble() == 0.0) {
            end = width
        }
        canvas.drawRoundRect(RectF(start, 0f, end, height), height / 2, height / 2, paint)

        paint.resetPaint()

        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //对于宽度的处理
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        //对于高度的处理
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // 控件具体的宽度，高度
        val viewWidth = right - left
        // Current laid-out size, used by the wrap_content and unspecified-height branches below.
        val viewHeight = bottom - top

        // Before the first layout, right - left is zero, so wrap_content then takes the size on
        // offer. Mode pairs that match no branch keep the size set by super.onMeasure.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // 宽，高均为wrap_content，则调用 setMeasuredDimension(int width,int height)方法来设置控件的宽高
            setMeasuredDimension(if (viewWidth > 0) viewWidth else widthSize, if (viewHeight > 0) viewHeight else heightSize)
        } else if (widthMode == MeasureSpec.EXACTLY) {
            //宽度是具体的值时，直接使用测量得到的宽高
            setMeasuredDimension(widthSize, heightSize)
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            //高度未指定时，使用控件当前的宽高
            setMeasuredDimension(viewWidth, viewHeight)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Padding is subtracted here, and drawing coordinates start at 0, so these values are the
        // full extents of both rects.
        width = (w - paddingLeft - paddingRight).toFloat()
        height = (h - paddingTop - paddingBottom).toFloat()
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        var ta: TypedArray? = null
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.LocationIndicator)
            if (ta != null) {
                itemBackgroundColor = ta.getColor(R.styleable.LocationIndicator_view_lc_background, COLOR_GREEN)
                itemForegroundColor = ta.getColor(R.styleable.LocationIndicator_view_lc_foreground, COLOR_RED)
            }
        } finally {
            // Recycling in finally releases the array even if a colour lookup throws.
            ta?.recycle()
        }
    }
}
