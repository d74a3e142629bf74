package com.seldetia.app

import android.app.Activity

/**
 * The forced dialog has only the update button.
 */
class ForceUpdateCallback(activity: Activity) : OrdinaryUpdateCallback(activity)
