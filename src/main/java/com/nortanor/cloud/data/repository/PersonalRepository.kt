/*
 * Loads and refreshes the signed-in user's cloud disk info and box user info, sharing state
 * through CloudApplication fields. The disk info is keyed by CloudApplication.loginPhone and
 * mirrored into CloudApplication.cloudDiskInfo on both the local read and a successful remote
 * fetch. The box user info comes either from the local BoxUserManager or from a remote request
 * built from CloudApplication.boxLoginInfo.
 */
package com.nortanor.cloud.data.repository

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.UserInfo
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxUserInfo
import com.nortanor.cloud.data.CloudDiskInfo
import com.nortanor.cloud.data.CloudDiskInfoResponse
import com.nortanor.cloud.data.remote.CloudRemote
import com.nortanor.cloud.db.BoxUserManager
import com.nortanor.cloud.db.CloudDiskManager
import com.nortanor.nextcloud.data.remote.NCSRemoteSource
import com.nortanor.nextcloud.data.remote.NextCloudServer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PersonalRepository @Inject constructor(
    private val cloudRemote: CloudRemote,
    private val ncsRemote: NCSRemoteSource
) : PersonalRepositorySource {
    /**
     * lazy defers reaching the singleton until the first call that needs it.
     */
    private val boxUserManager by lazy { BoxUserManager.INSTANCE }

    private val cloudDiskManager by lazy { CloudDiskManager.INSTANCE }
    override suspend fun getCloudDiskInfo(): CloudDiskInfo? {
        // apply stores whatever the lookup returns, even null, into the app-wide field, so a
        // missing row clears any cached value.
        return cloudDiskManager.getInfoByPhone(CloudApplication.loginPhone).apply {
            CloudApplication.cloudDiskInfo = this
        }
    }

    override suspend fun requestCloudDiskInfo(): Result<CloudDiskInfoResponse> {
        // Read once so the request and the stored record use the same phone.
        val phone = CloudApplication.loginPhone
        // onSuccess runs only on success; a failed Result passes through unchanged and leaves the
        // cached and stored info as they were.
        return cloudRemote.getCloudDiskInfo(phone).onSuccess {
            val diskInfo = CloudDiskInfo(it, phone)
            CloudApplication.cloudDiskInfo = diskInfo
            cloudDiskManager.insert(diskInfo)
        }
    }

    /**
     * The flow is cold, so nothing runs until it is collected; flowOn moves the request and the
     * catch block onto the IO dispatcher.
     */
    override fun requestRemoteBoxUserInfo(): Flow<RemoteOperationResult<*>> = flow<RemoteOperationResult<UserInfo>> {
        // Without a box login, the flow emits a single NOT_AVAILABLE result and ends without
        // making a request.
        val boxInfo = CloudApplication.boxLoginInfo ?: run {
            emit(RemoteOperationResult(RemoteOperationResult.ResultCode.NOT_AVAILABLE))
            return@flow
        }
        val result = NextCloudServer.requestUserInfo(
            boxInfo.deviceNo,
            boxInfo.deviceUser,
            boxInfo.devicePassword
        )
        emit(result)
    }.catch {
        // Failures are emitted as an error result and then logged
        emit(RemoteOperationResult(it as Exception))
        LogUtils.eTag(TAG, Log.getStackTraceString(it))
    }.flowOn(Dispatchers.IO)

    override suspend fun getBoxUserInfo(): BoxUserInfo? {
        return boxUserManager.queryLoginBoxUserInfo()
    }

    companion object {
        val TAG = PersonalRepository::class.java.simpleName
    }
}
