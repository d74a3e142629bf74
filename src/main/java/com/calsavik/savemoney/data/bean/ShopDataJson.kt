package com.calsavik.savemoney.data.bean

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * The `data` array of a `{"code":"10000","data":[..]}` reply; null, blank, another code or bad
 * JSON give an empty list.
 */
internal inline fun <reified T : Any> dataList(json: String?): List<T> = try {
    val reply = JsonParser.parseString(json).asJsonObject
    if (reply.get("code")?.asString == "10000") {
        Gson().fromJson(reply.get("data"), Array<T>::class.java).filterNotNull()
    } else {
        emptyList()
    }
} catch (e: Exception) {
    emptyList()
}
