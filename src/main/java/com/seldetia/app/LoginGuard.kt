package com.seldetia.app

import android.content.Context

/**
 * Whether the user is signed in to the trade SDK (Taobao).
 */
class LoginGuard private constructor() {

    @Suppress("DEPRECATION", "UNUSED_PARAMETER")
    fun isLoggedIn(context: Context): Boolean {
        return AlibcManager.isLogin
    }

    companion object {
        val instance = LoginGuard()
    }
}
