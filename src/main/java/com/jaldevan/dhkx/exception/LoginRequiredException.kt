package com.jaldevan.dhkx.exception

/**
 * 需要登录（code 4）
 */
class LoginRequiredException(msg: String) : RuntimeException(msg)
