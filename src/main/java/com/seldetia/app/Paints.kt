package com.seldetia.app

import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.ColorInt

/** An anti-aliased fill paint of [color]. */
fun createPaint(@ColorInt color: Int = Color.WHITE): Paint = Paint().apply { resetPaint(color) }

/** Clears every setting back to createPaint's: anti-aliased fill of [color]. */
fun Paint.resetPaint(@ColorInt color: Int = Color.WHITE) {
    reset()
    isAntiAlias = true
    this.color = color
}
