package com.calsavik.savemoney.data.bean

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * The `data` array of a `{"code":"10000","data":[..]}` reply; null, blank, another code or bad
 * JSON give an empty list.
 */
internal fun <T : Any> dataList(json: String?, type: Class<Array<T>>): List<T> = try {
    val reply = JsonParser.parseString(json).asJsonObject
    if (reply.get("code")?.asString == "10000") {
        Gson().fromJson(reply.get("data"), type).filterNotNull()
    } else {
        emptyList()
    }
} catch (e: Exception) {
    emptyList()
}
