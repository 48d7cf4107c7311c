/*
 * Sends a device remark or a user nickname to the server through CloudRemote. Only when that
 * Result is a success does it write the same value into the local store, so a failed request
 * leaves local data unchanged. Both methods hand back the remote Result as is.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.remote.CloudRemote
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.db.CloudUserManager
import javax.inject.Inject

class RemarkSetRepository @Inject constructor(
    private val cloudRemote: CloudRemote
) : RemarkSetRepositorySource {

    /**
     * Read from the singleton on first use rather than at construction.
     */
    private val boxLoginManager: BoxLoginManager by lazy{
        BoxLoginManager.INSTANCE
    }

    private val cloudUserManager: CloudUserManager by lazy{
        CloudUserManager.INSTANCE
    }

    override suspend fun updateRemark(phoneNum: String, boxUid: String,
                      boxUser: String, boxPassword: String, remark: String
    ): Result<Boolean> {
        val result = cloudRemote.upAccountDevice(
            phoneNum, boxUid, boxUser, boxPassword, remark
        )
        if (result.isSuccess) {
            boxLoginManager.updateBoxLoginInfoRemark(phoneNum, boxUid, boxUser, remark)
        }
        return result
    }

    override suspend fun updateNick(phoneNum: String, nick: String): Result<Boolean> {
        val result = cloudRemote.updateNick(phoneNum, nick)
        if (result.isSuccess) {
            cloudUserManager.updateNick(phoneNum, nick)
        }
        return result
    }
}
