/*
 * Declares what a box repository offers: syncing and reading the box accounts of the signed-in
 * phone, checking a stored login's credentials as a flow of remote results, and recording a login
 * in the local database.
 */
package com.nortanor.cloud.data.repository

import com.owncloud.android.lib.common.UserInfo
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.data.BoxInfoResponse
import com.nortanor.cloud.data.BoxLoginInfo
import kotlinx.coroutines.flow.Flow

interface MyBoxRepositorySource {
    /**
     * 获取账户下的MyBox
     */
    suspend fun requestAccountList(): Result<List<BoxInfoResponse>>

    /**
     * 获取本地数据库的账户列表
     */
    suspend fun getLocalAccountList(): List<BoxLoginInfo>

    /**
     * 获取用户信息
     */
    fun getUserInfo(switchInfo: BoxLoginInfo): Flow<RemoteOperationResult<*>>

    /**
     * 更新数据库数据
     */
    suspend fun updateLoginInfo(userInfo: UserInfo, switchInfo: BoxLoginInfo)
}
