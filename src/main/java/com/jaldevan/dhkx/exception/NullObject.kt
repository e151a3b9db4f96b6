package com.jaldevan.dhkx.exception

/**
 * 请求成功但 data 为空
 */
class NullObject
