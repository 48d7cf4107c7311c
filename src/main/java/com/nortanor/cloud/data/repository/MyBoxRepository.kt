/*
 * Keeps the signed-in phone's box logins in sync with the server and records which box account was
 * used. Remote device lists from CloudRemote are upserted into BoxLoginManager, and
 * getLocalAccountList reads those rows back. getUserInfo checks a stored login against its box on
 * the IO dispatcher. updateLoginInfo marks a login as last used and may store a user record. Every
 * lookup is keyed by CloudApplication.loginPhone.
 */
package com.nortanor.cloud.data.repository

import com.owncloud.android.lib.common.UserInfo
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxInfoResponse
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.BoxUserInfo
import com.nortanor.cloud.data.remote.CloudRemote
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.db.BoxUserManager
import com.nortanor.nextcloud.data.remote.NextCloudServer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MyBoxRepository @Inject constructor(
    private val cloudRemote: CloudRemote
) : MyBoxRepositorySource {
    /**
     * Both managers come from their INSTANCE singletons on first use instead of being injected.
     */
    private val boxUserManager: BoxUserManager by lazy {
        BoxUserManager.INSTANCE
    }
    private val boxLoginManager: BoxLoginManager by lazy {
        BoxLoginManager.INSTANCE
    }

    override suspend fun getLocalAccountList(): List<BoxLoginInfo> {
        return boxLoginManager.getBoxInfoListByPhone(CloudApplication.loginPhone)
    }

    override suspend fun requestAccountList(): Result<List<BoxInfoResponse>> {
        // A failed Result is returned as is without touching the database, and a successful one is
        // returned after the sync.
        val result = cloudRemote.getAccountDevice(CloudApplication.loginPhone)
        if (result.isSuccess) {
            val boxInfoList = result.getOrThrow()
            val phone = CloudApplication.loginPhone
            for (box in boxInfoList) {
                // Rows are keyed by phone, device number and device user, and a null deviceNo or
                // deviceUserName falls back to an empty string for this lookup.
                val oldBox = boxLoginManager.getBoxLoginInfo(
                    phone,
                    box.deviceNo ?: "",
                    box.deviceUserName ?: ""
                )
                // A new device is inserted, and an existing row is overwritten through reset, so
                // repeated syncs do not duplicate rows.
                if (oldBox == null) {
                    boxLoginManager.insert(BoxLoginInfo(box, phone))
                } else {
                    boxLoginManager.update(oldBox.reset(box, phone))
                }
            }
        }
        return result
    }

    override fun getUserInfo(switchInfo: BoxLoginInfo): Flow<RemoteOperationResult<*>> {
        return flow {
            val result = NextCloudServer.checkBasicAuthorization(
                switchInfo.deviceNo, switchInfo.deviceUser, switchInfo.devicePassword
            )
            emit(result)
        }.catch {
            // A thrown exception becomes an emitted failure result instead of ending the flow with
            // an error.
            emit(RemoteOperationResult<Any>(it as Exception))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun updateLoginInfo(userInfo: UserInfo, switchInfo: BoxLoginInfo) {
        val loginPhone = CloudApplication.loginPhone
        val deviceNo = switchInfo.deviceNo
        val deviceUser = switchInfo.deviceUser
        val devicePassword = switchInfo.devicePassword
        // The last-login mark is applied whenever a matching row exists, even when the flag below
        // stops the user record from being stored.
        boxLoginManager.getBoxLoginInfo(
            loginPhone, deviceNo, deviceUser
        )?.let {
            boxLoginManager.updateLastLogin(it.phone, it.deviceNo, it.deviceUser)
        }
        // 是否设置盒子
        if (!CloudApplication.isCanLoginBox) return
        // 插入数据库
        val boxInfo = BoxUserInfo(
            userInfo, CloudApplication.loginPhone, deviceNo, devicePassword
        )
        boxUserManager.insertUserInfo(boxInfo)
    }
}
