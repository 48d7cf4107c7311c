/*
 * Defines the contract for the device-binding screen's data: checking and creating the binding on
 * the server, verifying box credentials, saving the result locally, and updating the box password.
 */
package com.nortanor.cloud.data.repository

import com.owncloud.android.lib.common.UserInfo
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import kotlinx.coroutines.flow.Flow

/**
 * 绑定设备页面仓库
 */
interface LoginBoxRepositorySource {
    /**
     * Queries whether the given phone account is bound to the box.
     */
    suspend fun checkBoxIsBind(
        phoneNum: String, //手机号码
        boxUid: String, //设备id
        boxUser: String //设备shellId
    ): Result<String>

   /**
    * Registers the box with the current account.
    */
   suspend fun bindBox(
       boxUid: String, //设备id
       boxUser: String, //设备用于序列号
       boxPassword: String // 密码
   ):Result<String>

    /**
     * Returns a Flow rather than suspending, so callers collect the credential check's result.
     */
    fun getUserInfo(
        boxUid: String, //设备id
        boxUser: String, //设备用于序列号
        password: String // 密码
    ):Flow<RemoteOperationResult<*>>

    /**
     * Stores the verified user info along with the box credentials.
     */
    suspend fun saveBoxInfo(
        userInfo: UserInfo,// 用户信息
        boxUid: String,//boxId
        boxUser: String,// boxSu
        boxPassword: String// boxPassword
    )

    /**
     * 更新服务器的密码
     */
    suspend fun updateServerBoxPassword(
        boxUid: String, //设备id
        boxUser: String, //设备用于序列号
        boxPassword: String // 密码
    ): Result<Boolean>
}
