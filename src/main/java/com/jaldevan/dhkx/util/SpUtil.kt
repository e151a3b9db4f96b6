/*
 * One private SharedPreferences file, opened by init before any get or put; get reads as Boolean
 * or String by the default's type, throwing ClassCastException for other types, and put writes
 * through apply.
 */
package com.jaldevan.dhkx.util

import android.content.Context
import android.content.SharedPreferences

object SpUtil {
    private lateinit var sp: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        sp = context.getSharedPreferences("dhkx", Context.MODE_PRIVATE)
    }

    /**
     * 按默认值的类型读取
     */
    @JvmStatic
    fun get(key: String, default: Any): Any = when (default) {
        is Boolean -> sp.getBoolean(key, default)
        else -> sp.getString(key, default as String)!!
    }

    @JvmStatic
    fun put(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }
}
