package com.seldetia.app

import android.app.Activity
import android.content.res.Configuration

object ThemeHelper {
    /** True when the activity's configuration is in night UI mode. */
    fun isNightMode(activity: Activity): Boolean =
        activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun isLightTheme(activity: Activity): Boolean = !isNightMode(activity)
}
