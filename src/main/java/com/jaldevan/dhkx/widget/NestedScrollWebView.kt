/*
 * A WebView with nested scrolling on, so it can share scroll gestures with a nested-scrolling
 * parent.
 */
package com.jaldevan.dhkx.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * 支持嵌套滑动的WebView
 */
class NestedScrollWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    init {
        isNestedScrollingEnabled = true
    }
}
