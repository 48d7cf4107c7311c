package com.nortanor.cloud.data

//删除云账号信息
data class DeleteAccountParam(
    private val accountName:String
)
