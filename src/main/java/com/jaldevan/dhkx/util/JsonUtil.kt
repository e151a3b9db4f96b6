/*
 * Parses JSON text into the given class with one shared Gson instance.
 */
package com.jaldevan.dhkx.util

import com.google.gson.Gson

object JsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
