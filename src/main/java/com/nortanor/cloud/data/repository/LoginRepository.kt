/*
 * Wraps the account calls of the remote source and, after a successful login, keeps the session in
 * local state. Password login, code login and registration all pass a successful response to
 * loginSuccess. It builds a CloudUserInfo that carries over the old lock-screen settings, then
 * saves it on CloudApplication and in the user database. When the account has a bound box, it also
 * stores the box login info and starts a P2P connection to that device. Changing the password
 * clears all app state if a cloud session is active; the other calls just return the remote
 * result.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxInfoResponse
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.CloudUserInfo
import com.nortanor.cloud.data.LoginResponse
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.db.CloudUserManager
import com.nortanor.cloud.p2p.P2PAgentManager
import javax.inject.Inject

class LoginRepository @Inject constructor(
    private val cloudRemote: CloudRemoteSource,
) : LoginRepositorySource {


    companion object {
        private const val TAG = "LoginRepository"
    }

    /**
     * Singletons are taken lazily, so they are only looked up the first time loginSuccess or
     * another path needs them.
     */
    private val cloudUserManager by lazy {
        CloudUserManager.INSTANCE
    }

    private val boxLoginManager by lazy {
        BoxLoginManager.INSTANCE
    }


    override suspend fun checkPhoneNumIsRegister(phoneNum: String): Result<Boolean> {
        return cloudRemote.checkAccountName(phoneNum).apply {
            LogUtils.dTag(TAG,"checkPhoneNumIsRegister:$phoneNum result:$this")
        }
    }

    override suspend fun loginByPassword(
        phoneNum: String,
        password: String
    ): Result<LoginResponse> {
        LogUtils.dTag(TAG, "loginByPassword:$phoneNum")

        // apply returns the same Result, and loginSuccess finishes before the caller gets it, so
        // local state is ready on return. A failed Result skips all local saving.
        return cloudRemote.doLogin(phoneNum, password).apply {
            if (this.isSuccess) {
                loginSuccess(getOrThrow(), phoneNum, password)
            }
        }
    }


    override suspend fun getVerificationCode(phoneNum: String): Result<String> {
        LogUtils.dTag(TAG, "getVerificationCode:$phoneNum")
        return cloudRemote.sendTelCode(phoneNum)
    }


    override suspend fun checkVerificationCode(phoneNum: String, code: String): Result<Boolean> {
        LogUtils.dTag(TAG, "checkVerificationCode:$phoneNum $code")
        return cloudRemote.checkTelCode(phoneNum, code)

    }

    override suspend fun loginByVerificationCode(
        phoneNum: String,
        code: String
    ): Result<LoginResponse> {
        LogUtils.dTag(TAG, "loginByVerificationCode:$phoneNum $code")

        return cloudRemote.telCodeLogin(phoneNum, code).apply {
            if (this.isSuccess) {
                // A code login has no password, so the saved CloudUserInfo gets an empty password
                // string.
                loginSuccess(getOrThrow(), phoneNum, "")
            }
        }
    }


    override suspend fun register(
        phoneNum: String,
        password: String,
        code: String
    ): Result<LoginResponse> {
        LogUtils.dTag(TAG, "register:$phoneNum $code")
        return cloudRemote.register(phoneNum, password, code).apply {
            if (this.isSuccess) {
                loginSuccess(getOrThrow(), phoneNum, password)
            }
        }
    }

    override suspend fun modifyPassword(
        phoneNum: String,
        password: String,
        code: String
    ): Result<Boolean> {
        LogUtils.dTag(TAG, "modifyPassword:$phoneNum $code")

        return cloudRemote.setAccountPs(phoneNum, password, code).apply {
            if (this.isSuccess) {
                val result = getOrThrow()
                // The app state is only reset for an active cloud session; a password reset from
                // the login screen leaves state alone.
                if (CloudApplication.isCloudLogin) {
                    //修改密码后退出应用
                    CloudApplication.resetAll()
                }
            }

        }
    }

    private suspend fun loginSuccess(
        resultData: LoginResponse,
        phoneNum: String,
        password: String
    ) {
        LogUtils.dTag(TAG, "loginSuccess loginResponse:$resultData")
        // The stored user info is read first so that the lock-screen fields carry over to the new
        // login. With no stored info, time and flag become 0 and the lock password becomes null.
        val userInfo = cloudUserManager.getCloudUserInfo()

        if (resultData.isBindBox) {
            CloudUserInfo(
                loginResponse = resultData,
                phone = phoneNum,
                password = password,
                lockScreenTime = userInfo?.lockScreenTime ?: 0,
                isLockScreen = userInfo?.isLockScreen ?: 0,
                lockScreenPsWord = userInfo?.lockScreenPsWord
            ).let {
                CloudApplication.cloudUserInfo = it
                cloudUserManager.insertUserInfo(it)
            }
            val boxLoginInfo = resultData.run {
                // The response is cast to BoxInfoResponse; if the object is not one, a
                // ClassCastException is thrown out of the calling login method after the user info
                // has already been saved.
                BoxLoginInfo(this as BoxInfoResponse, phoneNum, true)
            }
            CloudApplication.setBoxLoginInfo(boxLoginInfo)


            boxLoginManager.insert(boxLoginInfo)

            //开启p2p
            if (!P2PAgentManager.isConnectedByUid(boxLoginInfo.deviceNo)) {
                // The agent is only started when no connection exists for this device number, so a
                // repeated login reuses an open connection.
                P2PAgentManager.start(boxLoginInfo.deviceNo, 11)
            }


        } else {
            // Unbound accounts save the same user info, but box login info and P2P are left as
            // they were.
            CloudUserInfo(
                loginResponse = resultData,
                phone = phoneNum,
                password = password,
                lockScreenTime = userInfo?.lockScreenTime ?: 0,
                isLockScreen = userInfo?.isLockScreen ?: 0,
                lockScreenPsWord = userInfo?.lockScreenPsWord
            ).let {
                CloudApplication.cloudUserInfo = it
                cloudUserManager.insertUserInfo(it)
            }
        }


    }

    override suspend fun upAccountName(
        newAccountName: String,
        code: String,
        newCode: String
    ): Result<Boolean> {
        // The phone number comes from the current login state, so this needs an earlier login.
        val phoneNum = CloudApplication.loginPhone
        return cloudRemote.upAccountName(newAccountName, code, newCode, phoneNum)
    }

    override suspend fun resetAccount(
        code: String,
        emailCode: String,
        email: String,
        accountName: String,
        accountPsWord: String
    ): Result<Boolean> {
        return cloudRemote.resetAccount(code, emailCode, email, accountName, accountPsWord)
    }
}
