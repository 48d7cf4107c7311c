package com.nortanor.cloud.data.repository

//用户信息
interface CloudAccountInfoRepositorySource {
    //删除账号
    suspend fun deleteAccount(): Result<Boolean>
}
