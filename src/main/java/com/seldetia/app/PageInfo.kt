package com.seldetia.app

import android.content.Context

/**
 * The page a click came from.
 */
class PageInfo(val context: Context?)
