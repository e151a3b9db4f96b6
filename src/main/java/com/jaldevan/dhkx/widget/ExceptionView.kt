/*
 * A centered text view preset to the load-failed retry string and made clickable, so a click
 * listener set on it receives taps.
 */
package com.jaldevan.dhkx.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.jaldevan.dhkx.R

/**
 * 页面加载失败时显示，点击重试
 */
class ExceptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        setText(R.string.load_failed_retry)
        gravity = Gravity.CENTER
        isClickable = true
    }
}
