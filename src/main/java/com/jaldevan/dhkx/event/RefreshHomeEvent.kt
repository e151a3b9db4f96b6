package com.jaldevan.dhkx.event

/**
 * 刷新首页
 */
class RefreshHomeEvent
