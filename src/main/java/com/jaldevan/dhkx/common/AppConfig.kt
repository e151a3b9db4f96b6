package com.jaldevan.dhkx.common

object AppConfig {
    /**
     * 3: 生产环境，其余: 测试环境
     */
    val environment = 3

    /**
     * 商城域名：应用的 Cookie 与设备请求头只给它及其子域名的页面
     */
    val domain = "mall.example"

    /**
     * 接口地址；系统属性 dhkx.server 指向其他服务器（如本机的 stubs/server）
     */
    val baseUrl: String
        get() = System.getProperty("dhkx.server")
            ?: if (environment == 3) "https://api.mall.example/" else "http://apitest.mall.example/"
}
