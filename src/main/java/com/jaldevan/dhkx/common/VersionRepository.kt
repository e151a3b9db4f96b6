/*
 * Asks the server for the latest version off the main thread: a new thread sends a request to
 * AppConfig.baseUrl plus app/version on OkGo's shared OkHttp client, turns the body into a
 * CheckVersionBean with JsonResponseConverter, and posts the result to the main looper.
 */
package com.jaldevan.dhkx.common

import android.os.Handler
import android.os.Looper
import com.jaldevan.dhkx.api.bean.CheckVersionBean
import com.jaldevan.dhkx.base.JsonResponseConverter
import com.jaldevan.dhkx.util.Logger
import com.lzy.okgo.OkGo
import okhttp3.Request
import kotlin.concurrent.thread

object VersionRepository {
    private const val VERSION_PATH = "app/version"

    /**
     * 后台请求最新版本，在主线程回调；任何失败回调 null
     */
    fun checkVersion(callback: (CheckVersionBean?) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        thread {
            val bean = try {
                val request = Request.Builder().url(AppConfig.baseUrl + VERSION_PATH).build()
                OkGo.getInstance().okHttpClient.newCall(request).execute().use {
                    // A NullObject result, given for empty data, fails the safe cast and becomes
                    // null.
                    JsonResponseConverter(CheckVersionBean::class.java).convertResponse(it) as? CheckVersionBean
                }
            } catch (e: Exception) {
                Logger.log("checkVersion", e.toString())
                null
            }
            main.post { callback(bean) }
        }
    }
}
