/*
 * Tracks open activities in push order, so the current one is the last pushed; exit finishes each
 * one over a copy of the stack, so the loop is unaffected if the stack changes meanwhile.
 */
package com.jaldevan.dhkx.manager

import android.app.Activity
import java.util.Stack

/**
 * 打开的Activity栈
 */
object AppManager {
    val activities = Stack<Activity>()

    @JvmStatic
    fun get() = this

    @JvmStatic
    fun getInstance() = this

    fun addActivity(activity: Activity) {
        activities.push(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun getCurrentActivity(): Activity? = activities.lastOrNull()

    /**
     * 退出应用：关闭所有Activity
     */
    fun exit() {
        activities.toList().forEach { it.finish() }
    }
}
