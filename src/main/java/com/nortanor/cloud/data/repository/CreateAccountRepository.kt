/*
 * Account and group administration for a box, with each operation passing straight through to the
 * Nextcloud remote source and returning its Result unchanged. User deletion is the one operation
 * that does more: once the server confirms it, the local login record for that user is looked up
 * and unbound through the account manager repository. Group and user listings are fetched in a
 * single request with a fixed limit.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.db.BoxUserManager
import com.nortanor.nextcloud.data.OCSCreateUserRep
import com.nortanor.nextcloud.data.OCSGroups
import com.nortanor.nextcloud.data.OCSUpdateParam
import com.nortanor.nextcloud.data.OCSUserObj
import com.nortanor.nextcloud.data.OCSUserParam
import com.nortanor.nextcloud.data.remote.NCSRemoteSource

import javax.inject.Inject

class CreateAccountRepository @Inject constructor(
    private val accountRepositorySource: AccountManagerRepositorySource,
    private val ncsRemote: NCSRemoteSource
) : CreateAccountRepositorySource {
    companion object {
        /**
         * Used as the limit with offset 0, so each listing is one page of at most 1000 entries,
         * and nothing beyond that is fetched.
         */
        private const val MAX_REQUEST_COUNT = 1000
        val TAG: String = CreateAccountRepository::class.java.simpleName
    }

    private val boxLoginManager by lazy {
        BoxLoginManager.INSTANCE
    }
    private val boxUserManager by lazy {
        BoxUserManager.INSTANCE
    }

    override suspend fun requestBoxGroups(): Result<OCSGroups> {
        // An empty search string with offset 0 asks for the first MAX_REQUEST_COUNT groups in one
        // call.
        return ncsRemote.getGroups("", MAX_REQUEST_COUNT, 0)
    }

    override suspend fun createGroup(groupName: String): Result<Any> {
        return ncsRemote.createGroup(groupName)
    }

    override suspend fun deleteGroup(groupName: String): Result<Any> {
        return ncsRemote.deleteGroup(groupName)
    }

    override suspend fun createUser(param: OCSUserParam): Result<OCSCreateUserRep> {
        return ncsRemote.createUser(param)
    }

    override suspend fun deleteUser(userName: String): Result<Any> {
        val result = ncsRemote.deleteUser(userName)
        // Local cleanup runs only after a successful remote delete, so a failed delete leaves any
        // local binding in place.
        if (result.isSuccess) {
            // The deleted user may still be bound locally; unbind it if so
            val (phone, boxLoginKey) = CloudApplication.loginPhone to CloudApplication.boxLoginKey
            // The lookup uses the current app login (phone and box login key) plus the user name,
            // so a null result means this user is not bound under the present login.
            val boxLoginInfo = boxLoginManager.getBoxLoginInfo(phone, boxLoginKey, userName)
            if (boxLoginInfo != null) {
                LogUtils.dTag(TAG, "deleteUser success unbindAccount:$userName")
                // The phone and deviceNo come from the stored login record, not from
                // CloudApplication, so the unbind targets the device that record names.
                accountRepositorySource.unbindAccount(
                    boxLoginInfo.phone, boxLoginInfo.deviceNo, userName
                )
            }
        }
        LogUtils.dTag(TAG, "deleteUser userName:$userName :$result")
        // The remote result is returned as is, and the unbind outcome does not change it.
        return result
    }

    override suspend fun requestBoxUserList(): Result<OCSUserObj> {
        // Same single-page request as requestBoxGroups, with the same limit and offset.
        return ncsRemote.getUsers("", MAX_REQUEST_COUNT, 0)
    }

    override suspend fun modifyPassword(
        userName: String,
        param: OCSUpdateParam.OCSPasswordParam
    ): Result<Any> {
        return ncsRemote.modifyPassword(userName, param)
    }

    override suspend fun modifyQuota(
        userName: String,
        param: OCSUpdateParam.OCSQuotaParam
    ): Result<Any> {
        return ncsRemote.modifyQuota(userName, param)
    }

    override suspend fun modifyRemark(
        userName: String,
        param: OCSUpdateParam.OCSRemarkParam
    ): Result<Any> {
        return ncsRemote.modifyRemark(userName, param)
    }

    override suspend fun addAccountGroup(
        userName: String,
        param: OCSUpdateParam.OCSGroupAddParam
    ): Result<Any> {
        return ncsRemote.addAccountGroup(userName, param)
    }

    override suspend fun deleteAccountGroup(userName: String, groupName: String): Result<Any> {
        return ncsRemote.deleteAccountGroup(userName, groupName)
    }

    override suspend fun modifyEnabled(userName: String, enableState: String): Result<Any> {
        return ncsRemote.modifyEnabled(userName, enableState)
    }

}
