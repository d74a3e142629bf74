package com.seldetia.app

import android.content.Context

/** Where request managers come from. */
object ManagerRetriever {
    /** Makes the request manager for one lifecycle. */
    interface ManagerFactory {
        fun build(imageLoader: ImageLoader, lifecycle: LifecycleSource, treeNode: ManagerTreeNode, context: Context): ImageRequestManager
    }
}
