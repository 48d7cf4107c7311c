/*
 * Sends the favorite flag already held by a BoxFile to the server and, only when the server
 * accepts it, stores the same flag locally under the file's remote path. A failed result leaves
 * the local record unchanged. Exceptions are logged and reported as UNKNOWN_ERROR.
 */
package com.nortanor.nextcloud.operations

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.ToggleFavoriteRemoteOperation
import com.nortanor.cloud.data.BoxFile
import com.nortanor.nextcloud.operations.base.FlowOperation
import kotlinx.coroutines.runBlocking

class FavoriteOperation(val boxFile: BoxFile) :
    FlowOperation<Any>() {
    override fun run(client: OwnCloudClient): RemoteOperationResult<Any> {
        try {
            val remotePath: String = boxFile.remotePath
            // The flag is sent as it is, not inverted, so the caller must set boxFile.favorite to
            // the wanted state before running this.
            val isFavorite: Boolean = boxFile.favorite
            val result =
                ToggleFavoriteRemoteOperation(isFavorite, remotePath).execute(client)
            if (result.isSuccess) {
                runBlocking {
                    val boxFilesManager = getBoxFileManager()
                    boxFilesManager.updateBoxFileFavorite(boxFile.remotePath, boxFile.favorite)
                }
            }
            LogUtils.dTag(TAG, "favoriteOperation end result:$result")
            return result
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }
        return RemoteOperationResult(RemoteOperationResult.ResultCode.UNKNOWN_ERROR)
    }

    companion object {
        private const val TAG = "FavoriteOperation"
    }
}
