/*
 * Uploads one local file to its remote path. Files over 1,024,000 bytes go through a chunked
 * upload, and smaller ones go in a single request. A large file is first staged at the account's
 * default save path for that remote path, and a copy already there with the same length is reused.
 * A progress listener given to setProgressListener before run is attached to whichever upload is
 * built. Any exception becomes an UNKNOWN_ERROR result.
 */
package com.nortanor.nextcloud.operations

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.ChunkedFileUploadRemoteOperation
import com.owncloud.android.lib.resources.files.UploadFileRemoteOperation
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.cloud.utils.NextCloudHttpUtil
import com.nortanor.nextcloud.operations.base.FlowOperation
import java.io.File

class UploadFileOperation(private val uploadFile: UploadFile) :
    FlowOperation<Any>() {
    companion object {
        private const val TAG = "UploadFileOperation"
    }
    private var progressListener: OnDatatransferProgressListener? = null
    override fun run(client: OwnCloudClient): RemoteOperationResult<Any> {
        try {
            // A null storagePath throws here, and the catch turns it into UNKNOWN_ERROR.
            var storagePath = uploadFile.storagePath!!
            val remotePath = uploadFile.remotePath
            val mimeType = uploadFile.mimeType
            val file = File(storagePath)
            var uploadOperation: UploadFileRemoteOperation
            // uploadUrl is used only in the log line.
            val uploadUrl = NextCloudHttpUtil.getFilesDavUri(uploadFile.remotePath)
            val fileLength = file.length()
            val isWifiConnected = NetworkUtils.isWifiConnected()

            // The limit is 1000 * 1024 = 1,024,000 bytes, so a file of exactly that size still
            // uploads in one request.
            if(fileLength > 1000 * 1024) {
                //大文件的上传
                val defaultSavePathFor = BoxFilesStorageUtil.getDefaultSavePathFor(uploadFile.accountName,uploadFile.remotePath)
                // Short-circuiting reuses an existing copy of equal length without copying again.
                // If the copy fails or its length differs, the original path is uploaded.
                if((FileUtils.isFileExists(defaultSavePathFor) && FileUtils.getFileLength(defaultSavePathFor) == fileLength)
                    || (FileUtils.copy(storagePath, defaultSavePathFor) && FileUtils.getFileLength(defaultSavePathFor) == fileLength)) {
                    storagePath = defaultSavePathFor
                }
                uploadOperation = ChunkedFileUploadRemoteOperation(storagePath, remotePath, mimeType,
                    "", getTimeStamp(),isWifiConnected)
            }else {
                uploadOperation = UploadFileRemoteOperation(storagePath, remotePath, mimeType,
                    "",
                    getTimeStamp())
            }


            // The listener is read only here, so setting it after run starts has no effect on that
            // upload.
            progressListener?.let {
                uploadOperation.addDataTransferProgressListener(it)
            }
            val remoteOperationResult = uploadOperation.execute(client)
            LogUtils.dTag(
                TAG,
                "upload storagePath:$storagePath  url:$uploadUrl result:$remoteOperationResult"
            )
            return remoteOperationResult
        }catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
            return RemoteOperationResult(RemoteOperationResult.ResultCode.UNKNOWN_ERROR)
        }
    }

    fun getTimeStamp(): String {
        // Integer division truncates milliseconds to whole seconds: 5,999 ms gives "5".
        val timeStampLong = System.currentTimeMillis() / 1000
        return timeStampLong.toString()
    }

    fun setProgressListener(progressListener: OnDatatransferProgressListener?) {
        this.progressListener = progressListener
    }
}
