package com.seldetia.app

import android.app.Activity

/**
 * Window transitions for presenting and finishing container pages, from the framework's animations.
 * The framework has only a horizontal slide and a fade, so the vertical and zoom modes fade.
 */
object AnimHelper {
    private fun slide(activity: Activity?) =
        activity?.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)

    private fun fade(activity: Activity?) =
        activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

    fun slideIn(activity: Activity?) = slide(activity)
    fun slideOut(activity: Activity?) = slide(activity)
    fun fadeIn(activity: Activity?) = fade(activity)
    fun fadeOut(activity: Activity?) = fade(activity)
    fun playNone(activity: Activity?) = activity?.overridePendingTransition(0, 0)

    // BaseFragment's finish modes 1-5 follow ContainerActivity's ANIM_* order: slide, slide, fade, fade, none.
    fun animMode1(activity: Activity?) = slide(activity)
    fun animMode2(activity: Activity?) = slide(activity)
    fun animMode3(activity: Activity?) = fade(activity)
    fun animMode4(activity: Activity?) = fade(activity)
    fun animMode5(activity: Activity?) = playNone(activity)

    fun playSlideIn(activity: Activity?) = slide(activity)
    fun playSlideUp(activity: Activity?) = fade(activity)
    fun playFade(activity: Activity?) = fade(activity)
    fun playZoom(activity: Activity?) = fade(activity)
    fun playSlideDown(activity: Activity?) = fade(activity)

    fun finishSlideLeft(activity: Activity?) = slide(activity)
    fun finishSlideRight(activity: Activity?) = slide(activity)
    fun finishFade(activity: Activity?) = fade(activity)
    fun finishBottom(activity: Activity?) = fade(activity)
    fun finishTop(activity: Activity?) = fade(activity)
}
