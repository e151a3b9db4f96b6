package com.jaldevan.dhkx.web

/**
 * 网页通过 JsBridge 调用的操作
 */
interface WebActionListener {
    fun goBack()

    fun refreshHome()
}
