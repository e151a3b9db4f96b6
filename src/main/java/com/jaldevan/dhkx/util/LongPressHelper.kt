/*
 * Runs one main-thread callback, always with true, after the delay unless cancel comes first;
 * pending holds the posted task, so isIdle is true only while no task waits.
 */
package com.jaldevan.dhkx.util

import android.os.Handler
import android.os.Looper
import androidx.core.util.Consumer

/**
 * 长按计时：start 后 delay 毫秒内未 cancel 则在主线程回调一次
 */
class LongPressHelper {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun isIdle() = pending == null

    fun start(delayMs: Long, callback: Consumer<Boolean>) {
        val task = Runnable {
            pending = null
            callback.accept(true)
        }
        pending = task
        handler.postDelayed(task, delayMs)
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
