/*
 * Reads app and device facts from the MyApplication instance and the platform: the manifest
 * CHANNEL value, the model, ANDROID_ID and the installed versionName, each empty rather than null
 * when absent, plus a WebView user agent tagged with the app version and a version comparison.
 */
package com.jaldevan.dhkx.util

import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.webkit.WebSettings
import com.jaldevan.dhkx.base.MyApplication

object AppUtils {
    private val app get() = MyApplication.getInstance()

    /**
     * 渠道：清单中的 CHANNEL meta-data
     */
    @JvmStatic
    fun getChannel(): String = app.packageManager
        .getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString("CHANNEL") ?: ""

    /**
     * 安装包的下载渠道，即打包时的渠道
     */
    @JvmStatic
    fun getDownloadChannel() = getChannel()

    @JvmStatic
    fun getDeviceName(): String = Build.MODEL

    @JvmStatic
    fun getDeviceId(): String =
        Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getUserAgent() = buildUserAgent(WebSettings.getDefaultUserAgent(app))

    /**
     * 在WebView的UA后加上应用标识和版本号
     */
    @JvmStatic
    fun buildUserAgent(userAgent: String?) = "$userAgent dhkx/${currentVersion()}"

    @JvmStatic
    fun currentVersion(): String =
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""

    /**
     * 按点分的数字逐段比较，remote 比 current 新时返回 true
     */
    @JvmStatic
    fun isNewerVersion(remote: String, current: String): Boolean {
        val r = remote.split(".")
        val c = current.split(".")
        // Missing or non-numeric segments count as 0: 1.10.0 against 1.9.2 is decided at the
        // second segment, 10 > 9, so true; 1.0 against 1.0.0 compares 0 with 0 last and returns
        // false.
        for (i in 0 until maxOf(r.size, c.size)) {
            val a = r.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val b = c.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (a != b) return a > b
        }
        return false
    }
}
