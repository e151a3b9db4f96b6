/*
 * Fits the content frame's first child to the visible window height while more than a quarter of
 * the root view is hidden, as by a soft keyboard, and sets it to MATCH_PARENT otherwise; attach
 * only builds the listener, while start and stop add and remove it as a global layout listener.
 */
package com.jaldevan.dhkx.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * 软键盘弹出时把内容缩到可见区域，使页面中获得焦点的输入框留在键盘之上
 */
class KeyboardListener private constructor(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    private val content: ViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)!!
    private val child: View get() = content.getChildAt(0)
    private var usableHeight = 0

    fun start() {
        content.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun stop() {
        content.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val frame = Rect()
        child.getWindowVisibleDisplayFrame(frame)
        val visible = frame.bottom - frame.top
        if (visible == usableHeight) return
        usableHeight = visible
        val full = child.rootView.height
        val params = child.layoutParams
        // Root 2000, visible 1200: 800 hidden exceeds 500, so height 1200; visible 1900 gives
        // MATCH_PARENT.
        params.height = if (full - visible > full / 4) visible else ViewGroup.LayoutParams.MATCH_PARENT
        child.requestLayout()
    }

    companion object {
        @JvmStatic
        fun attach(activity: Activity) = KeyboardListener(activity)
    }
}
