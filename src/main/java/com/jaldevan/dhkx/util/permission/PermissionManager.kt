/*
 * Requests runtime permissions through the activity's ActivityResultRegistry: each call registers
 * a one-use launcher under a new numbered key, launches it, and unregisters it when the result
 * comes back.
 */
package com.jaldevan.dhkx.util.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * 运行时权限：结果由Activity的ActivityResultRegistry直接交回callback
 */
object PermissionManager {
    private var requestCount = 0

    @JvmStatic
    fun getInstance() = this

    fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermissions(activity: Activity, permissions: Array<String>, callback: PermissionCallback) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Throws ClassCastException unless the activity is a ComponentActivity.
        launcher = (activity as ComponentActivity).activityResultRegistry.register(
            "permission#" + requestCount++, ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            // A permission missing from the result counts as denied; only the first denied one, in
            // request order, reaches onDenied.
            val denied = permissions.firstOrNull { result[it] != true }
            if (denied == null) callback.onGranted() else callback.onDenied(denied)
        }
        launcher.launch(permissions)
    }
}
