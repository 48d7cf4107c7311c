package com.nortanor.cloud.service

//which data type send
data class ImMessageBean<T>(
    var code: String,
    var obj: T,
)
