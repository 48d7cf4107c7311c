/*
 * Moves a file or folder into another folder on the server, then mirrors the move locally by
 * relocating any downloaded copy and reinserting its database record under the new path. run
 * blocks the calling thread on the suspending worker. With override set, a file already recorded
 * at the target path that differs in size or MIME type is cleaned up, but only after the server
 * reports success. Any exception is logged and turned into an UNKNOWN_ERROR result.
 */
package com.nortanor.nextcloud.operations

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.MoveFileRemoteOperation
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.nextcloud.operations.base.FlowOperation
import kotlinx.coroutines.runBlocking
import java.io.File

class MoveFileOperation(private val boxFile: BoxFile, private val targetFolder: BoxFile, private val override:Boolean) : FlowOperation<Any>() {
    override fun run(client: OwnCloudClient): RemoteOperationResult<Any> {
        // runBlocking lets the synchronous run call the suspending database work, and it holds the
        // current thread until that work finishes.
        return runBlocking {
            runOnSuspend(client)
        }
    }


    private suspend fun runOnSuspend(client: OwnCloudClient): RemoteOperationResult<Any> {
        try {
            LogUtils.dTag(TAG, "move start:${boxFile.remotePath}")
            // This expects targetFolder.remotePath to end with a separator; for example, "/docs/"
            // plus "a.txt" gives "/docs/a.txt".
            val targetPath = targetFolder.remotePath+ boxFile.fileName
            val oldRemotePath = boxFile.remotePath
            var removeReplaced: (suspend () -> Unit)? = null
            val newRemotePath = if (boxFile.isFolder) {
                // Folders get a trailing separator, as in "/docs/photos/", and skip the override
                // cleanup.
                targetPath + File.separator
            } else {
                if(override) {// drop a differing file already stored at the target path
                    val existFile = boxFileManager.getFileByRemotePath(targetPath)
                    existFile?.let {
                        // A target with the same length and MIME type is left in place, and only a
                        // differing one is scheduled for removal.
                        if (!(boxFile.length == it.length && boxFile.mimeType == it.mimeType)) {
                            // This is kept as a lambda so nothing local is deleted unless the
                            // server move succeeds. It clears the old record, marks transfers with
                            // its fileId as failed, deletes its local copy and, for images, clears
                            // its Glide cache.
                            removeReplaced = {
                            boxFileManager.remove(it)
                            val fileId = it.fileId
                            downloadFileManager.updateFailByFileId(fileId)
                            uploadFileManager.updateFailByFileId(fileId)

                            BoxFilesStorageUtil.removeLocalFileOrDir(it)
                            if(it.isImage) {
                                CopyFileOperation.removeGlideCache(it)
                            }
                            }
                        }
                    }
                }
                targetPath
            }

            // The override flag is passed to the server as well, so the server may replace an
            // existing target.
            val result = MoveFileRemoteOperation(oldRemotePath, newRemotePath, override).execute(client)
            if (result.isSuccess) {
                removeReplaced?.invoke()
                val oldLocalPath = boxFile.existStoragePath
                if (FileUtils.isFileExists(oldLocalPath)) {
                    val newLocalPath = BoxFilesStorageUtil.getDefaultSavePathFor(boxFile.accountName, newRemotePath)
                    // storagePath is set to the new path only when moveSuccess is true.
                    val moveSuccess = FileUtils.move(oldLocalPath, newLocalPath)
                    LogUtils.dTag(
                        TAG,
                        "targetPath:${newRemotePath}   targetLocalPath:$newLocalPath  moveSuccess:${moveSuccess}"
                    )
                    if (moveSuccess) {
                        boxFile.storagePath = newLocalPath
                    }
                }
                // The record is removed while it still carries the old remote path, then
                // reinserted with the new path, decrypted path and parent.
                boxFileManager.remove(boxFile)
                boxFile.remotePath = newRemotePath
                boxFile.decryptedPath = newRemotePath
                boxFile.parent = BaseFile.getParentByRemotePath(boxFile.remotePath)
                boxFileManager.insert(boxFile)
            }
            LogUtils.dTag(TAG, "move old:$oldRemotePath to new:${boxFile.remotePath}  result:${result}")
            return result
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }
        // This is reached only when an exception was thrown, because a failed server result is
        // returned above unchanged.
        return RemoteOperationResult(RemoteOperationResult.ResultCode.UNKNOWN_ERROR)
    }

    companion object {
        private const val TAG = "MoveFileOperation"
    }
}
