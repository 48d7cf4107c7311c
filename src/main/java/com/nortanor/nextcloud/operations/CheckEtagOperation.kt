/*
 * Asks the server whether a folder's etag still matches its stored etagSynced value, and records
 * the outcome in the local data. run executes the remote check and then blocks on updateData, so
 * the local record is updated before the result is returned. Any exception is logged and becomes
 * an UNKNOWN_ERROR result rather than propagating.
 */
package com.nortanor.nextcloud.operations

import android.util.Log

import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.CheckEtagRemoteOperation
import com.nortanor.cloud.data.BoxFile
import com.nortanor.nextcloud.operations.base.FlowOperation

import kotlinx.coroutines.runBlocking

/**
 * 检查 Etag
 */
class CheckEtagOperation(val folder: BoxFile) : FlowOperation<Any>() {

  override fun run(client: OwnCloudClient): RemoteOperationResult<Any> {
    return try {
      val operation = CheckEtagRemoteOperation(folder.remotePath, folder.etagSynced)
      val result = operation.execute(client)
      LogUtils.dTag(TAG, "CheckEtagOperation remotePath:${folder.remotePath} result:$result")
      runBlocking {
        updateData(result, folder)
      }
      result
    } catch (e: Exception) {
      LogUtils.eTag(TAG, Log.getStackTraceString(e))
      RemoteOperationResult(RemoteOperationResult.ResultCode.UNKNOWN_ERROR)
    }
  }

  /**
   * A changed etag clears etagSynced so the folder is treated as unsynced. A success without a
   * change only refreshes the last sync date. FILE_NOT_FOUND goes to fileNotFountInServer, and any
   * other failure leaves local data as it is.
   */
  private suspend fun updateData(result: RemoteOperationResult<Any>, boxFile: BoxFile) {
    if (result.isSuccess) {
      if (result.code === RemoteOperationResult.ResultCode.ETAG_CHANGED) {
        boxFile.etagSynced = ""
        boxFileManager.update(boxFile)
      } else {
        boxFileManager.updateLastSyncDateForProperties(boxFile.remotePath)
      }
    } else if (result.code === RemoteOperationResult.ResultCode.FILE_NOT_FOUND) {
      fileNotFountInServer(boxFile)
    }
  }

  companion object {
    private const val TAG = "CheckEtagOperation"
  }
}
