package com.seldetia.app

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts a description picture into its row's image, unless the row has been recycled for another picture
 * meanwhile (its R.id.ll_img_container tag no longer equals [url]).
 */
class ImageLoadCallback(holder: ImgDescHolder<*>, private val url: String) :
    CustomViewTarget<ImageView, Drawable>(holder.mImgDesc) {

    private fun isCurrentRow() = view.getTag(R.id.ll_img_container) == url

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (isCurrentRow()) view.setImageDrawable(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The row keeps the default picture bind put there.
    }

    /** Glide takes the picture back: the row must stop showing it. */
    override fun onResourceCleared(placeholder: Drawable?) {
        if (isCurrentRow()) view.setImageDrawable(placeholder)
    }
}
