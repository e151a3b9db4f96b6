/*
 * Writes debug lines under one tag; the two-argument form joins title and message with a space.
 */
package com.jaldevan.dhkx.util

import android.util.Log

object Logger {
    private const val TAG = "dhkx"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun log(title: String, msg: String) {
        Log.d(TAG, "$title $msg")
    }
}
