package com.seldetia.app

import com.bumptech.glide.request.RequestOptions as GlideRequestOptions

object ImageOptions {
    /** The app's usual request options; shared, so a change to it makes a copy (autoClone). */
    val DEFAULT: GlideRequestOptions = GlideRequestOptions.diskCacheStrategyOf(ImageCacheStrategy.DEFAULT).autoClone()
}
