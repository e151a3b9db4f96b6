/*
 * Names the current process by finding its pid among ActivityManager's running app processes; null
 * when that list is null or holds no match.
 */
package com.jaldevan.dhkx.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessUtil {

    /**
     * 当前进程名
     */
    @JvmStatic
    fun getProcessName(context: Context): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
