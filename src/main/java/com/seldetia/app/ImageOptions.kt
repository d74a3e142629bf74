package com.seldetia.app

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object ImageOptions {
    /** The app's usual request options; shared, so a change to it makes a copy (autoClone). */
    val DEFAULT: RequestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).autoClone()
}
