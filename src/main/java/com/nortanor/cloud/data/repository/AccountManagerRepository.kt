/*
 * Unbinds an account from a box device by first asking the remote source to delete the binding,
 * and clears local data only if that call succeeds. Local cleanup removes the device, then the
 * login. Each step clears the in-memory copy on CloudApplication when it matches the given phone,
 * box and user, then deletes the stored record. Callers get the remote Result, so local deletion
 * outcomes are not reported.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.db.BoxFilesManager
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.db.BoxUserManager
import com.nortanor.cloud.p2p.P2PAgentManager
import javax.inject.Inject

class AccountManagerRepository @Inject constructor(
    private val cloudRemote: CloudRemoteSource
) : AccountManagerRepositorySource {

    companion object {
        private const val TAG = "AccountManagerRepository"
    }

    private val boxUserManager by lazy {
        BoxUserManager.INSTANCE
    }

    private val boxLoginManager by lazy {
        BoxLoginManager.INSTANCE
    }

    private val boxFilesManager by lazy {
        BoxFilesManager.INSTANCE
    }

    override suspend fun unbindAccount(
        phone: String,
        boxUid: String,
        boxUser: String
    ): Result<Boolean> {


        // 通知  接口
        val result = cloudRemote.delAccountDevice(phone, boxUid, boxUser)
        LogUtils.dTag(TAG, "unBindAccount result:$result")

        // If the remote call fails, its Result is returned as is and no local data is deleted.
        if (!result.isSuccess) {
            return result
        }

        // 删除设备
        deleteBoxUserInfo(phone, boxUid, boxUser)
        // 删除账号
        deleteBoxLoginInfo(phone, boxUid, boxUser)

        return result
    }


    /**
     * 删除设备
     */
    private suspend fun deleteBoxUserInfo(phone: String, boxNo: String, boxUser: String) {

        // 清空当前登录的设备信息
        val boxUserInfo = CloudApplication.boxUserInfo

        LogUtils.dTag(TAG, "deleteBoxUserInfo:$phone  $boxNo  $boxUser")
        if (boxUserInfo != null) {
            LogUtils.dTag(TAG, "this.loginPhone:${boxUserInfo.loginPhone}  ${boxUserInfo.deviceKey}  ${boxUserInfo.id}")
            // Phone and device key must match exactly, but the user id is compared ignoring case,
            // so "abc" matches "ABC".
            if (phone == boxUserInfo.loginPhone && boxNo == boxUserInfo.deviceKey && boxUser.equals(
                    boxUserInfo.id,
                    true
                )
            ) {

                CloudApplication.boxUserInfo = null
                // The active device is the one being unbound, so its P2P connection is stopped as
                // well.
                P2PAgentManager.forceStop("删除设备绑定")
            }

        }

        // Runs whether or not the record was the active device.
        boxUserManager.deleteInfo(phone, boxNo, boxUser)

    }

    /**
     * 删除账号
     */
    private suspend fun deleteBoxLoginInfo(phone: String, boxNo: String, boxUser: String) {

        // 清空当前登录的账号信息
        val boxLoginInfo = CloudApplication.boxLoginInfo
        // Unlike the device check, the device number here is also compared ignoring case.
        if (boxLoginInfo != null && phone == boxLoginInfo.phone && boxNo.equals(boxLoginInfo.deviceNo, true) && boxUser.equals(
                boxLoginInfo.deviceUser,
                true
            )
        ) {

            CloudApplication.setBoxLoginInfo(null, 3)
        }

        boxLoginManager.deleteInfo(phone, boxNo, boxUser)

    }
}
