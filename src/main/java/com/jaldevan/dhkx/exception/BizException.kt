package com.jaldevan.dhkx.exception

/**
 * 业务错误（code 1-3），msg 为服务端提示
 */
class BizException(msg: String) : RuntimeException(msg)
