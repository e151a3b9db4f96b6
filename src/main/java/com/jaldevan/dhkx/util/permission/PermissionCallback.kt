/*
 * Gets the result of a permission request: all granted, or one denied permission.
 */
package com.jaldevan.dhkx.util.permission

interface PermissionCallback {
    fun onGranted()

    /**
     * @param permission 被拒绝的权限
     */
    fun onDenied(permission: String)
}
