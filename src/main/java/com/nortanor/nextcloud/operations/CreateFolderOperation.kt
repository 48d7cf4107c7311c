/*
 * Creates a folder on the server and, on success, clears the synced etag stored locally for that
 * folder's parent, so the parent no longer matches its last synced state. run makes the remote
 * call and then waits for the local update before it returns the same result. Any exception is
 * logged and turned into an UNKNOWN_ERROR result.
 */
package com.nortanor.nextcloud.operations

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.CreateFolderRemoteOperation
import com.nortanor.cloud.data.BaseFile
import com.nortanor.nextcloud.operations.base.FlowOperation
import kotlinx.coroutines.runBlocking

class CreateFolderOperation(
    val remotePath: String,
    val parentFileId: Long = 0
) : FlowOperation<Any>() {
    override fun run(client: OwnCloudClient): RemoteOperationResult<Any> {
        try {
            val createResult = CreateFolderRemoteOperation(remotePath, true).execute(client)
            if (createResult.isSuccess) {
                // run is not a suspend function but updateOnResult is, so the calling thread
                // blocks until the local record is written.
                runBlocking {
                    updateOnResult(createResult)
                }
            }
            return createResult
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }
        // This is reached only after an exception; a remote failure that throws nothing is
        // returned unchanged above.
        return RemoteOperationResult(RemoteOperationResult.ResultCode.UNKNOWN_ERROR)
    }

    private suspend fun updateOnResult(createResult: RemoteOperationResult<Any>) {
        LogUtils.dTag(
            TAG, "createResult:" + createResult +
                    "  createResult data:" + GsonUtils.toJson(createResult.data)
        )
        val parentFilePath = BaseFile.getParentByRemotePath(remotePath)
        val boxFilesManager = getBoxFileManager()
        val file = boxFilesManager.getFileByRemotePath(parentFilePath)
        // If the parent has no local record, or fileExists is false, nothing is changed.
        if (file != null) {
            if (file.fileExists()) {
                //将本地记录的etag 重置
                file.etagSynced = ""
                getBoxFileManager().update(file)
            }
        }
    }

    companion object {
        private const val TAG = "CreateFolderOperation"
    }
}
