/*
 * Opens the system details page for this package; FLAG_ACTIVITY_NEW_TASK lets any context, not
 * only an Activity, start it.
 */
package com.jaldevan.dhkx.util.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionSettings {
    /**
     * 打开系统设置中本应用的详情页
     */
    @JvmStatic
    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
