/*
 * Backs the device-binding screen. It asks CloudRemoteSource whether an account and box are bound,
 * binds them, and updates the box password on the server. It checks box credentials through
 * NextCloudServer inside a Flow that runs on the IO dispatcher. It records the box login and user
 * info in CloudApplication and in the local database. saveBoxInfo and updateServerBoxPassword read
 * the logged-in phone from CloudApplication instead of taking it as a parameter, so their results
 * depend on that global state.
 */
package com.nortanor.cloud.data.repository

import com.owncloud.android.lib.common.UserInfo
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.BoxUserInfo
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.db.BoxUserManager
import com.nortanor.nextcloud.data.remote.NextCloudServer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 绑定设备页面相关仓库
 */
class LoginBoxRepository @Inject constructor(private val cloudRemote: CloudRemoteSource):LoginBoxRepositorySource {
    /**
     * Resolved on first access, so the singleton is read only when saveBoxInfo persists user info.
     */
    private val boxUserManager:BoxUserManager by lazy {
        BoxUserManager.INSTANCE
    }

    private val boxLoginManager:BoxLoginManager by lazy { BoxLoginManager.INSTANCE }

    /**
     * Delegates directly to the remote source; the String payload of the Result is whatever
     * checkAccountDevice returns.
     */
    override suspend fun checkBoxIsBind(
        phoneNum: String, //手机号码
        boxUid: String, //设备id
        boxUser: String //设备shellId
    ): Result<String> =
        cloudRemote.checkAccountDevice(phoneNum,boxUid,boxUser)

    /**
     * Cold flow: nothing is sent to the server until a collector subscribes, and each collection
     * repeats the check.
     */
    override fun getUserInfo(
        boxUid: String, //设备id
        boxUser: String, //设备用于序列号
        password: String //用户密码
    ):Flow<RemoteOperationResult<*>> = flow {
        emit(NextCloudServer.checkBasicAuthorization(boxUid,boxUser,password))
    }
        .catch {
            // Exceptions from the check are emitted as a RemoteOperationResult built from the
            // exception, so collectors see one result type instead of an error.
            emit(RemoteOperationResult<Any>(it as Exception))
        }
        .flowOn(Dispatchers.IO)

    /**
     * CloudApplication state is updated on every call, but the database is written only when
     * isCanLoginBox holds.
     */
    override suspend fun saveBoxInfo(
        userInfo: UserInfo,// 用户信息
        boxUid: String,//boxId
        boxUser: String,// boxSu
        boxPassword: String// boxPassword
    ) {
        // Taken from global state, so both records are tied to whichever phone is currently logged
        // in.
        val loginPhone = CloudApplication.loginPhone
        val boxLoginInfo = BoxLoginInfo(
            phone = loginPhone,
            deviceNo = boxUid,
            deviceUser = boxUser,
            devicePassword = boxPassword,
            createTime = System.currentTimeMillis(),
            updateTime = System.currentTimeMillis(),
        )
        // Set before the isCanLoginBox check, so in-memory state changes even when nothing is
        // persisted.
        CloudApplication.setBoxLoginInfo(boxLoginInfo)
        if (boxLoginInfo.isCanLoginBox) {
            //保存到数据库
            boxLoginManager.insert(boxLoginInfo)
        }
        // Built from the same phone, box id and password as boxLoginInfo.
        val boxUserInfo = BoxUserInfo(
            userInfo,
            loginPhone,
            boxUid,
            boxPassword,
        )
        CloudApplication.boxUserInfo = boxUserInfo
        // Reuses the login record's isCanLoginBox flag, so the user record is stored only when the
        // login record was.
        if (boxLoginInfo.isCanLoginBox) {
            //保存到数据库
            boxUserManager.insertUserInfo(boxUserInfo)
        }
    }

    /**
     * 绑定盒子
     */
    override suspend fun bindBox(
        boxUid: String, //设备id
        boxUser: String, //设备用于序列号
        boxPassword: String // 密码
    ):Result<String> = cloudRemote.addAccountDevice(boxUid,boxUser,boxPassword)

    /**
     * 更新服务器的密码
     */
    override suspend fun updateServerBoxPassword(
        boxUid: String, //设备id
        boxUser: String, //设备用于序列号
        boxPassword: String // 密码
    ): Result<Boolean> {
        // Inside apply, loginPhone and boxLoginKey resolve against CloudApplication, and return
        // exits updateServerBoxPassword itself.
        CloudApplication.apply {
            // Sends boxLoginKey from CloudApplication in the device position rather than the
            // boxUid argument.
            return cloudRemote.upAccountDevice(loginPhone,boxLoginKey,boxUser,boxPassword)
        }
    }

    companion object {
        private const val TAG = "LoginBoxRepository"
    }
}
