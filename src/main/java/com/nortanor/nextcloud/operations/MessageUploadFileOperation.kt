/*
 * Uploads one local file described by a MessageUploadFileInfo to a server path built from the
 * ImHttpUtils.IM_FILE_PATH prefix. Larger files go through the library's chunked upload and
 * smaller ones through a single-request upload. A progress listener set beforehand is attached to
 * whichever upload operation is built. Any exception is logged and turned into an UNKNOWN_ERROR
 * result rather than thrown to the caller.
 */
package com.nortanor.nextcloud.operations

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.ChunkedFileUploadRemoteOperation
import com.owncloud.android.lib.resources.files.UploadFileRemoteOperation
import com.nortanor.cloud.data.message.MessageUploadFileInfo
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.nextcloud.operations.base.FlowOperation
import java.io.File

class MessageUploadFileOperation(private val uploadFile: MessageUploadFileInfo) : FlowOperation<Any>() {
    private var progressListener: OnDatatransferProgressListener? = null
    /**
     * This takes effect only if called before run, because the listener is read once, when the
     * upload operation is created.
     */
    fun setProgressListener(listener: OnDatatransferProgressListener?) {
        progressListener = listener
    }

    override fun run(client: OwnCloudClient): RemoteOperationResult<Any>{
        try {
            val localPath = uploadFile.storagePath
            val remotePath = ImHttpUtils.IM_FILE_PATH + uploadFile.remotePath
            val mimeType = uploadFile.mimeType
            val file = File(localPath)
            // lastModified is in milliseconds, so it is cut down to whole seconds; for example,
            // 5500 ms becomes "5".
            val date = (file.lastModified() / 1000).toString()
            val fileLength = file.length()
            val isWifi = NetworkUtils.isWifiConnected()
            // larger files are uploaded in chunks
            val uploadFileRemoteOperation = if (fileLength > 1024 * 1000) {
                ChunkedFileUploadRemoteOperation(
                    localPath,
                    remotePath,
                    mimeType,
                    "",
                    date,
                    isWifi
                )
            } else {
                UploadFileRemoteOperation(
                    localPath,
                    remotePath,
                    mimeType,
                    "",
                    date
                )
            }
            progressListener?.let { uploadFileRemoteOperation.addDataTransferProgressListener(it) }
            val result = uploadFileRemoteOperation.execute(client)
            // The result is logged and handed back unchanged, whether or not it succeeded.
            LogUtils.dTag(TAG, "upload storagePath:${uploadFile.storagePath}   result:${result}")
            return result
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }
        // This is reached only after an exception, because every completed upload returns above.
        return RemoteOperationResult(RemoteOperationResult.ResultCode.UNKNOWN_ERROR)
    }

    companion object {
        private const val TAG = "MessageUploadFileOperation"
    }
}
