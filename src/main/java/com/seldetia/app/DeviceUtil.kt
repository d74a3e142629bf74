package com.seldetia.app

import android.content.Context
import android.provider.Settings

object DeviceUtil {

    /**
     * The device's Android id, or "" without a context.
     */
    fun getMachineCode(context: Context?): String {
        if (context == null) return ""
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * A loadable address for a picture path: a scheme-less "//host/.." gets https.
     */
    fun getImageUrl(path: String): String = if (path.startsWith("//")) "https:$path" else path

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
