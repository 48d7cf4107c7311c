/*
 * Defines disk and box user info access: local reads return nullable values, the remote disk
 * refresh returns a Result, and the remote box user request is a Flow.
 */
package com.nortanor.cloud.data.repository

import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.data.BoxUserInfo
import com.nortanor.cloud.data.CloudDiskInfo
import com.nortanor.cloud.data.CloudDiskInfoResponse
import kotlinx.coroutines.flow.Flow

interface PersonalRepositorySource {

    suspend fun getCloudDiskInfo(): CloudDiskInfo?

    suspend fun requestCloudDiskInfo(): Result<CloudDiskInfoResponse>

    fun requestRemoteBoxUserInfo(): Flow<RemoteOperationResult<*>>

    suspend fun getBoxUserInfo(): BoxUserInfo?
}
