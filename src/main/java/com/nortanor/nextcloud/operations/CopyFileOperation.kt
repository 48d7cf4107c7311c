/*
 * Copies a file or folder into another server folder and mirrors the copy in local data. When
 * overriding a file, a conflicting local record at the target is queued in a closure. That closure
 * runs only after the server copy succeeds, so a failed copy keeps the old record. After success,
 * a file that has a local storage path is also copied to the target's default local save path. run
 * blocks on runOnSuspend, and exceptions become UNKNOWN_ERROR results.
 */
package com.nortanor.nextcloud.operations

import android.util.Log

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.CopyFileRemoteOperation
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.ui.adapter.BoxFileBaseItem
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.cloud.utils.NextCloudHttpUtil
import com.nortanor.nextcloud.operations.base.FlowOperation

import java.io.File

import kotlinx.coroutines.runBlocking

class CopyFileOperation(
  private val boxFile: BoxFile,
  private val targetFolder: BoxFile,
  private val override: Boolean
) : FlowOperation<Any>() {
  override fun run(client: OwnCloudClient): RemoteOperationResult<Any> {
    return runBlocking {
      return@runBlocking runOnSuspend(client)
    }
  }

  suspend fun runOnSuspend(client: OwnCloudClient): RemoteOperationResult<Any> {
    return try {
      LogUtils.dTag(TAG, "copy start:${boxFile.remotePath}")
      // Joined directly with no separator inserted: "/Docs/" plus "a.txt" gives "/Docs/a.txt".
      var targetPath =
        targetFolder.remotePath + boxFile.fileName
      var removeReplaced: (suspend () -> Unit)? = null
      if (boxFile.isFolder) {
        targetPath =
          targetPath + File.separator
      } else {
        if (override) {
          val fileItem = boxFileManager.getFileByRemotePath(targetPath)
          // Only an existing record that differs in length or MIME type is cleared. Folders never
          // reach this check.
          if (fileItem != null && (boxFile.length != fileItem.length || boxFile.mimeType != fileItem.mimeType)) {
            // This is deferred: the old record, its download and upload entries, its local file
            // and any image cache are dropped only once the copy succeeds.
            removeReplaced = {
            boxFileManager.remove(fileItem)
            downloadFileManager.updateFailByFileId(fileItem.fileId)
            uploadFileManager.updateFailByFileId(fileItem.fileId)
            BoxFilesStorageUtil.removeLocalFileOrDir(fileItem)
            if (fileItem.isImage) {
              removeGlideCache(fileItem)
            }
            }
          }
        }
      }
      val copyOperation = CopyFileRemoteOperation(boxFile.remotePath, targetPath, override)
      val copyResult = copyOperation.execute(client)
      if (copyResult.isSuccess) {
        removeReplaced?.invoke()
        // copySuccess is only logged, so a failed local copy does not change the returned result.
        if (boxFile.storagePath.isNotEmpty()) {
          val targetLocalPath =
            BoxFilesStorageUtil.getDefaultSavePathFor(boxFile.accountName, targetPath)
          val copySuccess = FileUtils.copy(boxFile.storagePath, targetLocalPath)
          LogUtils.dTag(TAG, "targetPath:$targetPath   targetLocalPath:$targetLocalPath  copySuccess:$copySuccess")
        }
      }
      LogUtils.dTag(TAG, "copy end:${boxFile.remotePath}  result:$copyResult")
      copyResult
    } catch (e: Exception) {
      LogUtils.eTag(TAG, Log.getStackTraceString(e))
      RemoteOperationResult(RemoteOperationResult.ResultCode.UNKNOWN_ERROR)
    }
  }



  companion object {
    private const val TAG = "CopyFileOperation"

    /**
     * Deletes the Glide cache file keyed by the URL built from the file's DAV URI, so a replaced
     * image is not shown from its old cached copy.
     */
    fun removeGlideCache(boxFile: BoxFile) {
      val filesDavUri = NextCloudHttpUtil.getFilesDavUri(boxFile.remotePath)
      val glideUrl = BoxFileBaseItem.getGlideUrl(filesDavUri)
      val file = GlideEngine.getCacheFile(glideUrl)
      FileUtils.delete(file)
    }
  }
}
