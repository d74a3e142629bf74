package com.seldetia.app

import com.bumptech.glide.load.engine.DiskCacheStrategy

object ImageCacheStrategy {
    /** Keeps a remote picture as downloaded and as decoded for the view, so other sizes need no new download. */
    val DEFAULT: DiskCacheStrategy = DiskCacheStrategy.ALL
}
