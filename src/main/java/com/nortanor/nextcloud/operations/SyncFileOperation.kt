/*
 * Refreshes the stored record of one file from the server's metadata without transferring its
 * content. `run` blocks on `runOnSuspend`, which first loads the local record by path and then
 * reads the file's properties from the server. It compares the server etag with the record's
 * `etagSynced`. If they differ, it refills and saves the record; if not, it only updates the
 * last-sync time. A missing record or an exception gives `UNKNOWN_ERROR`, while server failures
 * are returned as the server reported them.
 */
package com.nortanor.nextcloud.operations

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.ReadFileRemoteOperation
import com.owncloud.android.lib.resources.files.model.RemoteFile
import com.nortanor.cloud.data.BoxFile
import com.nortanor.nextcloud.operations.base.FlowOperation
import kotlinx.coroutines.runBlocking

/**
 * 文件同步处理，只更新ETAG, 文件大小，修改时间，不进行真是文件的同步
 */
class SyncFileOperation(private val remotePath: String) : FlowOperation<Any>() {
    companion object {
        private const val TAG = "SyncFileOperation"
    }

    override fun run(client: OwnCloudClient): RemoteOperationResult<Any> {
        return runBlocking {
            runOnSuspend(client)
        }
    }

    /**
     * Coroutine callers can use this directly and avoid blocking a thread through `run`.
     */
    internal suspend fun runOnSuspend(client: OwnCloudClient): RemoteOperationResult<Any> {
        try {
            val boxFile = boxFileManager.getFileByRemotePath(remotePath)
            // Without a local record there is nothing to update, so the server is never contacted.
            if (null == boxFile) {
                return RemoteOperationResult(RemoteOperationResult.ResultCode.UNKNOWN_ERROR)
            }

            val readFileResult = ReadFileRemoteOperation(remotePath).execute(client)
            if (!readFileResult.isSuccess) {
                // Only `FILE_NOT_FOUND` gets local handling. Other failures leave the record
                // untouched.
                if (readFileResult.code == RemoteOperationResult.ResultCode.FILE_NOT_FOUND) {
                    fileNotFountInServer(boxFile)
                }
                return readFileResult
            }
            val parentBoxFile = boxFileManager.getParentByPath(boxFile.parent)
            // This assumes a successful read puts the file's metadata first in `data`. Any other
            // type makes the cast throw, which leads to `UNKNOWN_ERROR`.
            val remoteFile = readFileResult.data[0] as RemoteFile

            // The comparison ignores case, for example "5F3A" and "5f3a" count as unchanged.
            val hasChange = !remoteFile.etag.equals(boxFile.etagSynced, true)
            LogUtils.dTag(
                TAG,
                "ReadFileRemoteOperation remoteFile:${GsonUtils.toJson(remoteFile)} hasChange:$hasChange"
            )
            if (hasChange) {
                BoxFile.fillByRemoteFile(remoteFile, boxFile, parentBoxFile)
                // Folders store an empty `etagSynced`. Every later sync of a folder with a
                // non-empty server etag therefore counts as a change and refills the record.
                boxFile.etagSynced = if (boxFile.isFolder()) "" else remoteFile.etag
                boxFileManager.insertOrUpdateBoxFile(boxFile)
            } else {
                boxFileManager.updateLastSyncDateForProperties(remotePath)
            }

            return readFileResult
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }

        return RemoteOperationResult(RemoteOperationResult.ResultCode.UNKNOWN_ERROR);
    }

}
