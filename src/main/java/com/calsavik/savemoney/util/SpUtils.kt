/*
 * Stores small app settings in Android SharedPreferences. Each public getter or setter maps one
 * setting to a fixed or caller-built key and hands it to a private typed helper. Every helper
 * reaches the store through getSp, which gets the preferences from ZjzyApplication.instance, so
 * that instance must exist before the first call. Reads catch exceptions, print them and return a
 * zero value, while writes use apply. The uuid field keeps the device identifier in memory between
 * calls.
 */
package com.calsavik.savemoney.util

import android.content.Context
import android.content.SharedPreferences
import com.seldetia.app.R
import com.calsavik.savemoney.app.ZjzyApplication
import java.util.Random
import java.util.UUID

object SpUtils {

    private const val SP_NAME = "save_money" // 文件操作名字
    private const val KEY_UUID = "phone_uuid" // 手机标识符(uuid)
    /**
     * In-memory copy of the stored identifier; empty means getUUID has not yet loaded or created
     * it in this process.
     */
    var uuid = ""

    private const val KEY_UPDATE_URL = "update_url" // 更新地址
    private const val KEY_UPDATE_CONTENT = "update_content" // 更新内容
    private const val KEY_UPDATE_ORDINARY = "update_ordinary" // 普通更新
    private const val KEY_UPDATE_FORCE = "update_force" // 强制更新

    private const val KEY_USER_AGREEMENT_HINT = "user_agreement_hint" // 用户协议提示
    private const val KEY_DEFAULT_VALUE_HINT = "default_value_hint" // 默认值得提示
    private const val KEY_ZERO_BUY_HINT = "zero_buy_hint" // 0元购提示

    private const val KEY_USER_NAME = "user_name" // 用户昵称
    private const val KEY_USER_ICON = "user_icon" // 用户头像
    /**
     * getUserName picks one of these at random on first use and saves it, so later calls return
     * the same name.
     */
    private var userNames = listOf("fanliUse1", "fanliUse2", "fanliUser3")
    /**
     * The store keeps an index into this list as a string, not the resource id, so reordering the
     * list changes the icon an existing user sees.
     */
    private var userIcons = listOf(R.mipmap.icon_mine_head,
            R.mipmap.icon_mine_head_1, R.mipmap.icon_mine_head_3)
    private const val KEY_FIRST_REQUEST_PERMISSION = "first_request_permission" // 第一次动态申请权限
    private const val KEY_TAB_INDEX = "tab_index" // tab选中下标

    fun setTabIndex(index: Int) {
        setValue(SP_NAME, KEY_TAB_INDEX, index)
    }

    fun getTabIndex(): Int {
        return getIntValue(SP_NAME, KEY_TAB_INDEX)
    }

    /**
     * The caller's label is used directly as the key, in the same file as the fixed keys above.
     */
    fun getAlimamaParame(lable: String): String {
        return getStringValue(SP_NAME, lable, "")
    }

    fun setAlimamaParame(lable: String, content: String) {
        setValue(SP_NAME, lable, content)
    }

    /**
     * 读取已缓存的uuid，没有则生成新的并保存
     */
    fun getUUID(): String {
        // Looks in memory first, then in the store, and only then creates a random UUID. Once it
        // is saved, the value survives restarts until the file is cleared.
        if (uuid.isEmpty()) {
            uuid = getStringValue(SP_NAME, KEY_UUID)
            if (uuid.isEmpty()) {
                uuid = UUID.randomUUID().toString()
                setUUID(uuid)
            }
        }
        return uuid
    }

    private fun setUUID(uuid: String) {
        this.uuid = uuid
        setValue(SP_NAME, KEY_UUID, uuid)
    }

    fun getLastTime(cateName: String, defaultValue: Long = 0): Long {
        // The key is the category name with "time" appended. For example, cateName "news" reads
        // key "newstime", the same key setCurrentTime writes.
        return getLongValue(SP_NAME, "${cateName}time", defaultValue)
    }

    fun setCurrentTime(cateName: String, time: Long) {
        setValue(SP_NAME, "${cateName}time", time)
    }

    fun getUpdateUrl(): String {
        return getStringValue(SP_NAME, KEY_UPDATE_URL, "")
    }

    fun setUpdateUrl(url: String) {
        setValue(SP_NAME, KEY_UPDATE_URL, url)
    }

    fun getUpdateContent(): String {
        return getStringValue(SP_NAME, KEY_UPDATE_CONTENT, "")
    }

    fun setUpdateContent(content: String) {
        setValue(SP_NAME, KEY_UPDATE_CONTENT, content)
    }

    fun getUpdateOrdinary(): Boolean {
        return getBooleanValue(SP_NAME, KEY_UPDATE_ORDINARY, false)
    }

    fun setUpdateOrdinary(isUpdate: Boolean) {
        setValue(SP_NAME, KEY_UPDATE_ORDINARY, isUpdate)
    }

    fun getUpdateForce(): Boolean {
        return getBooleanValue(SP_NAME, KEY_UPDATE_FORCE, false)
    }

    fun setUpdateForce(isUpdate: Boolean) {
        setValue(SP_NAME, KEY_UPDATE_FORCE, isUpdate)
    }

    fun getUserAgreement(): Boolean {
        // With no explicit default, a missing key reads as false.
        return getBooleanValue(SP_NAME, KEY_USER_AGREEMENT_HINT)
    }

    fun setUserAgreement(isShow: Boolean) {
        setValue(SP_NAME, KEY_USER_AGREEMENT_HINT, isShow)
    }

    fun getDefaultValueHint(): String {
        return getStringValue(SP_NAME, KEY_DEFAULT_VALUE_HINT, "")
    }

    fun setDefaultValueHint(value: String) {
        setValue(SP_NAME, KEY_DEFAULT_VALUE_HINT, value)
    }

    fun getZeroBuyHint(): String {
        return getStringValue(SP_NAME, KEY_ZERO_BUY_HINT, "")
    }

    fun setZeroBuyHint(time: String) {
        setValue(SP_NAME, KEY_ZERO_BUY_HINT, time)
    }

    fun getUserName(): String {
        var name = getStringValue(SP_NAME, KEY_USER_NAME, "")
        if (name.isBlank()) {
            // nextInt(3) yields 0, 1 or 2, one index for each of the three names.
            name = userNames[Random().nextInt(3)]
            setValue(SP_NAME, KEY_USER_NAME, name)
        }

        return name
    }

    fun getUserIcon(): Int {
        // The stored value is an index string. For example, "1" gives icon_mine_head_1, while "5"
        // is 3 or more, so it is rewritten as "0" and the first icon is returned.
        val index = getStringValue(SP_NAME, KEY_USER_ICON, "")
        val icon = if (index.isBlank()) {
            val iconIndex = Random().nextInt(3).toString()
            setValue(SP_NAME, KEY_USER_ICON, iconIndex)
            userIcons[iconIndex.toInt()]
        } else {
            if (index.toInt() < userIcons.size) {
                userIcons[index.toInt()]
            } else {
                setValue(SP_NAME, KEY_USER_ICON, "0")
                userIcons[0]
            }
        }
        return icon
    }


    fun isRequestRequestPermission(permission: String): Boolean {
        // Defaults to true, so a permission that was never recorded counts as a first request. The
        // key is the prefix followed directly by the permission string.
        return getBooleanValue(SP_NAME, "$KEY_FIRST_REQUEST_PERMISSION$permission", true)
    }

    fun setRequestPermission(permission: String, isFirst: Boolean) {
        setValue(SP_NAME, "$KEY_FIRST_REQUEST_PERMISSION$permission", isFirst)
    }

    /**
     * 删除sp
     */
    fun clear(spName: String) {
        // Removes every key in the named file, including phone_uuid, but the in-memory uuid field
        // keeps its value for the rest of the process.
        val editor = getSp(spName).edit()
        editor.clear()
        editor.apply()
    }

    private fun getSp(spName: String): SharedPreferences {
        // An empty name resolves to SP_NAME, and MODE_PRIVATE limits the file to this app.
        return ZjzyApplication.instance.getSharedPreferences(spName.ifEmpty { SP_NAME }, Context.MODE_PRIVATE)
    }

    private fun getStringValue(spName: String, key: String, value: String = ""): String {
        var s = ""
        try {
            // If the key holds a value of another type, getString throws ClassCastException. It is
            // caught here, and the caller gets the empty string rather than the supplied default.
            s = getSp(spName).getString(key, value)!!
        } catch (err: Exception) {
            err.printStackTrace()
        }

        return s
    }

    private fun getIntValue(spName: String, key: String, default: Int = 0): Int {
        var s = 0
        try {
            s = getSp(spName).getInt(key, default)
        } catch (err: Exception) {
            err.printStackTrace()
        }

        return s
    }

    private fun getLongValue(spName: String, key: String, value: Long): Long {
        var s = 0L
        try {
            // On an exception this returns 0L, not the caller's default.
            s = getSp(spName).getLong(key, value)
        } catch (err: Exception) {
            err.printStackTrace()
        }

        return s
    }

    private fun getBooleanValue(spName: String, key: String, def: Boolean = false): Boolean {
        var s = false
        try {
            s = getSp(spName).getBoolean(key, def)
        } catch (err: Exception) {
            err.printStackTrace()
        }

        return s
    }

    private fun setValue(spName: String, key: String, value: String) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getter already sees the value.
        val editor = getSp(spName).edit()
        editor.putString(key, value)
        editor.apply()
    }

    private fun setValue(spName: String, key: String, value: Int) {
        val editor = getSp(spName).edit()
        editor.putInt(key, value)
        editor.apply()
    }

    private fun setValue(spName: String, key: String, value: Long) {
        val editor = getSp(spName).edit()
        editor.putLong(key, value)
        editor.apply()
    }

    private fun setValue(spName: String, key: String, value: Boolean) {
        val editor = getSp(spName).edit()
        editor.putBoolean(key, value)
        editor.apply()
    }
}
