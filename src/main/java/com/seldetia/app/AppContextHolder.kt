package com.seldetia.app

import android.content.Context
import org.json.JSONObject

/**
 * Holds the application context, set by the application when it starts.
 */
object AppContextHolder {
    var context: Context? = null

    /**
     * The string under key, or null when the key is missing or its value is JSON null.
     */
    fun getJsonString(key: String, obj: JSONObject): String? {
        return if (obj.isNull(key)) null else obj.getString(key)
    }
}
