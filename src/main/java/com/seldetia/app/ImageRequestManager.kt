package com.seldetia.app

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** Starts picture requests by handing them on to a Glide [RequestManager]. */
class ImageRequestManager(private val manager: RequestManager) {

    /** A manager of its own, driven by [lifecycle] (what [RequestManagerFactory] builds). */
    constructor(imageLoader: ImageLoader, lifecycle: LifecycleSource, treeNode: ManagerTreeNode, context: Context) :
        this(RequestManager(imageLoader.glide, lifecycle, treeNode, context))

    fun load(url: String?): RequestBuilder<Drawable> = manager.load(url)

    /** A drawable request whose model is given later with load(..). */
    fun request(): RequestBuilder<Drawable> = manager.asDrawable()
}
