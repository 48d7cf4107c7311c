/*
 * Passes email checks, account-name lookup and code calls straight to the remote source. Bind and
 * unbind also update the local user store and the in-memory user info, keyed by the login phone,
 * but only after the remote call succeeds.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.CloudUserInfo
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.db.CloudUserManager
import javax.inject.Inject

class EmailCodeRepository @Inject constructor(
    private val cloudRemote: CloudRemoteSource
) : EmailCodeRepositorySource {
    /**
     * Taken lazily from the shared instance, so it is first read when a bind or unbind succeeds.
     */
    private val cloudUserManager: CloudUserManager by lazy {
        CloudUserManager.INSTANCE
    }

    override suspend fun checkEmail(email: String): Result<Boolean> {
        return cloudRemote.checkEmail(email)
    }

    override suspend fun getAccountNameByEmail(email: String): Result<String> {
        return cloudRemote.getAccountNameByEmail(email)
    }

    override suspend fun sendEmail(email: String): Result<Any> {
        return cloudRemote.sendEmail(email)
    }

    override suspend fun checkEmailCode(email: String, code: String): Result<Any> {
        return cloudRemote.checkEmailCode(email, code)
    }

    override suspend fun bindEmail(email: String, code: String): Result<Boolean> {
        // With no logged-in user it fails before any network call.
        if (CloudApplication.cloudUserInfo == null) {
            return Result.failure(Exception("bind email fail"))
        }
        val loginPhone = CloudApplication.loginPhone
        val result = cloudRemote.bindEmail(email, code, loginPhone)
        if (result.isFailure){
            return result
        }
        // Reached only when the remote bind succeeds, so a failed bind leaves local state
        // unchanged.
        cloudUserManager.updateEmail(loginPhone, email)
        CloudApplication.cloudUserInfo?.email = email
        return result
    }

    override suspend fun unbindEmail(): Result<Boolean> {
        val cloudUserInfo: CloudUserInfo? = CloudApplication.cloudUserInfo
        // Unbind needs a user with both an email and a phone set.
        if (cloudUserInfo == null || cloudUserInfo.email.isEmpty()
            || cloudUserInfo.phone.isEmpty()){
            return Result.failure(Exception("unbind email fail"))
        }
        val loginPhone = CloudApplication.loginPhone
        val result = cloudRemote.unbindEmail(cloudUserInfo.email, loginPhone)
        if (result.isFailure){
            return result
        }
        // An empty string marks the email as unbound, both in the store and in memory.
        cloudUserManager.updateEmail(loginPhone, "")
        CloudApplication.cloudUserInfo?.email = ""
        return result
    }

}
