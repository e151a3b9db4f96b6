/*
 * back hides the soft keyboard through the decor view's window token; refresh finishes every open
 * CommonWebActivity that AppManager tracks, leaving pages of other classes open.
 */
package com.jaldevan.dhkx.web

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.jaldevan.dhkx.activity.CommonWebActivity
import com.jaldevan.dhkx.manager.AppManager

object WebNavigator {
    /**
     * 返回前先收起软键盘
     */
    fun back(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }

    /**
     * 关闭首页之上的所有网页
     */
    fun refresh(activity: Activity) {
        AppManager.get().activities.filterIsInstance<CommonWebActivity>().forEach { it.finish() }
    }
}
