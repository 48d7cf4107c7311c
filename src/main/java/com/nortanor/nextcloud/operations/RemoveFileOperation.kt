/*
 * Deletes a file or folder on the server and, if that succeeds or the server reports it already
 * gone, removes the local database entry and its children. It also deletes the local copy when its
 * storage path contains the account name. The database step runs in `runBlocking`, which blocks
 * the calling thread. Any exception is logged, and `UNKNOWN_ERROR` is returned.
 */
package com.nortanor.nextcloud.operations

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.RemoveFileRemoteOperation
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.nextcloud.operations.base.FlowOperation
import kotlinx.coroutines.runBlocking

class RemoveFileOperation(private val boxFile: BoxFile) : FlowOperation<Any>() {
    companion object {
        private const val TAG = "RemoveFileOperation"
    }

    override fun run(client: OwnCloudClient): RemoteOperationResult<Any> {
        try {
            val remotePath = boxFile.remotePath
            val removeFileResult = RemoveFileRemoteOperation(remotePath).execute(client)
            // `FILE_NOT_FOUND` also triggers local cleanup, so a file already deleted on the
            // server still disappears locally, while the returned result still carries that code.
            if (removeFileResult.isSuccess || removeFileResult.code == RemoteOperationResult.ResultCode.FILE_NOT_FOUND) {
                LogUtils.dTag(TAG, "removeDBFile:${remotePath} ")
                runBlocking { boxFileManager.removeFileAndChildren(remotePath) }
                // The match is case-sensitive, so local files are deleted only when their storage
                // path contains the exact account name.
                if (boxFile.storagePath.contains(boxFile.accountName, false)) {
                    BoxFilesStorageUtil.removeLocalFileOrDir(boxFile)
                }
            }
            // The server result is returned as is. On other failures nothing local has been
            // touched.
            return removeFileResult

        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }
        return RemoteOperationResult(RemoteOperationResult.ResultCode.UNKNOWN_ERROR);
    }
}
