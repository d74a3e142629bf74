package com.seldetia.app

import android.animation.ValueAnimator
import android.view.View

/**
 * Scales the tab view by the animated value.
 */
class TabScaleListener(val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
    }
}
