package com.seldetia.app

import com.calsavik.savemoney.util.SpUtils
import org.json.JSONObject

/**
 * App identity and the configuration carried by the stored ad-section reply.
 */
class AppConfig {
    companion object {
        const val QID = "zjzy"
        val instance = AppConfig()

        val packageName: String
            get() = AppContextHolder.context?.packageName ?: ""

        val versionCode: Int
            get() = packageInfo()?.versionCode ?: 0

        val versionName: String
            get() = packageInfo()?.versionName ?: ""

        private fun packageInfo() = AppContextHolder.context?.let { it.packageManager.getPackageInfo(it.packageName, 0) }
    }

    /**
     * The "data" object of the stored ad-section reply as key to value; empty when none is stored
     * or it can't be read.
     */
    fun getConfigMap(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        try {
            val data = JSONObject(SpUtils.getDefaultValueHint()).optJSONObject("data") ?: return map
            for (key in data.keys()) {
                map[key] = data.getString(key)
            }
        } catch (e: Exception) {
            Logger.error("AppConfig", "bad ad section: $e")
        }
        return map
    }

    fun isReviewing(): Boolean = getConfigMap()["review"] == "1"
}
