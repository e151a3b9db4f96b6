/*
 * Starts an activity with optional extras; a non-Activity context adds FLAG_ACTIVITY_NEW_TASK
 * since it has no task to join, and only an Activity caller can be finished afterwards.
 */
package com.jaldevan.dhkx.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

object ActivityNavigator {
    /**
     * 打开页面，bundle 作为 extras；finish 为 true 时关闭当前页面
     */
    @JvmStatic
    fun start(context: Context, clz: Class<*>, finish: Boolean, bundle: Bundle?) {
        val intent = Intent(context, clz)
        bundle?.let { intent.putExtras(it) }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        if (finish && context is Activity) context.finish()
    }
}
