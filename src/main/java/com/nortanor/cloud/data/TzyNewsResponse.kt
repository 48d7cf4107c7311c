package com.nortanor.cloud.data

/**
 *配置类
 */
data class TzyNewsResponse(
    var id: Long = 0,
    var name: String = "",
    var value: String = "",
    var attr1: String = ""
)
