package com.nortanor.cloud.data

/*
    功能描述: 登录参数
 */
data class LoginParam(
    private val accountName: String,
    private val key: String,
    private val timestamp: String
)
