/*
 * Each JavaScript call posts the matching WebActionListener method to the main looper, so the
 * listener runs on the UI thread.
 */
package com.jaldevan.dhkx.web

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * 注册为 window.jaldevan；JS 调用在后台线程到达，转到主线程执行
 */
class JsBridge(private val listener: WebActionListener) {
    private val handler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun goBack() {
        handler.post { listener.goBack() }
    }

    @JavascriptInterface
    fun refreshHome() {
        handler.post { listener.refreshHome() }
    }
}
