package com.seldetia.app

import android.view.View

/**
 * A page that shows the new-user gift entry.
 */
interface NewBagOwner {
    val rootView: View

    fun getPageInfo(): PageInfo
}
