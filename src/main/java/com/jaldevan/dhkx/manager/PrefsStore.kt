/*
 * Keeps the date of the last update check in SpUtil under one key, through one shared instance; it
 * reads as empty until set.
 */
package com.jaldevan.dhkx.manager

import com.jaldevan.dhkx.util.SpUtil

class PrefsStore private constructor() {

    fun getLastCheckDate() = SpUtil.get(LAST_CHECK_DATE, "") as String

    fun setLastCheckDate(date: String) = SpUtil.put(LAST_CHECK_DATE, date)

    companion object {
        private const val LAST_CHECK_DATE = "lastCheckDate"
        private val instance = PrefsStore()

        fun get() = instance
    }
}
