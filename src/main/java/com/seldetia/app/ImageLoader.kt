package com.seldetia.app

import android.content.Context
import com.bumptech.glide.Glide

/**
 * The app's entry to picture loading, over Glide.
 * Design: ImageRequestManager is a thin wrapper around a Glide RequestManager (Glide.with's for a context, or
 * one built from this loader's Glide by RequestManagerFactory), not a RequestManager subclass.
 */
class ImageLoader(val glide: Glide) {
    companion object {
        /** The requests of [context]: Glide's manager for it, so they follow its activity's lifecycle. */
        fun with(context: Context): ImageRequestManager = ImageRequestManager(Glide.with(context))
    }
}
