/*
 * Deletes the current account by sending the login phone held on CloudApplication to the remote
 * source, and returns its Result unchanged.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.remote.CloudRemoteSource
import javax.inject.Inject

class CloudAccountInfoRepository @Inject constructor(
    private val cloudRemote: CloudRemoteSource
): CloudAccountInfoRepositorySource {

    //删除账号
    override suspend fun deleteAccount(): Result<Boolean> {
        // The phone is read on each call, so the latest login is used.
        return cloudRemote.deleteAccount(CloudApplication.loginPhone)
    }

}
