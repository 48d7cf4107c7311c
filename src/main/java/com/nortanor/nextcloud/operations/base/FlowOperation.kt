/*
 * Wraps a Nextcloud remote operation's blocking execute call in a cold Flow that runs on the IO
 * dispatcher and emits one RemoteOperationResult per collection. One entry point takes a nullable
 * client; the other fetches the logged-in user's client itself. Exceptions thrown while executing
 * are turned into a failed result and logged. Subclasses share lazily fetched singleton database
 * managers and can call fileNotFountInServer to purge local state for an item the server no longer
 * has.
 */
package com.nortanor.nextcloud.operations.base

import com.blankj.utilcode.util.LogUtils
import com.nextcloud.common.NextcloudClient
import com.owncloud.android.lib.common.operations.RemoteOperation
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.db.BoxFilesManager
import com.nortanor.cloud.db.DownloadFileManager
import com.nortanor.cloud.db.DownloadFolderManager
import com.nortanor.cloud.db.UploadFileManager
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.nextcloud.data.remote.NextCloudServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

abstract class FlowOperation<T> : RemoteOperation<T>() {

    /**
     * The JvmName renames the property getter so it does not clash with the explicit
     * getBoxFileManager() below, which would have the same JVM signature.
     */
    @get:JvmName("boxFileManagerValue")
    protected val boxFileManager: BoxFilesManager by lazy {
        BoxFilesManager.INSTANCE
    }

    protected fun getBoxFileManager(): BoxFilesManager = boxFileManager

    protected val downloadFileManager: DownloadFileManager by lazy {
        DownloadFileManager.INSTANCE
    }

    protected val downloadFolderManager: DownloadFolderManager by lazy {
        DownloadFolderManager.INSTANCE
    }

    protected val uploadFileManager: UploadFileManager by lazy {
        UploadFileManager.INSTANCE
    }

    /**
     * use flow to execute remote operation
     * @return Flow<RemoteOperationResult<*>>
     */
    fun runOperation(client: NextcloudClient?): Flow<RemoteOperationResult<*>> {
        // Nothing runs until collection; flowOn moves execute onto Dispatchers.IO, and each new
        // collection executes the operation again.
        return flow {
            // A null client skips execute and yields a failed result wrapping
            // IllegalArgumentException.
            val result =
                client?.let {
                    this@FlowOperation.execute(it)
                } ?: RemoteOperationResult<T>(
                    IllegalArgumentException(
                        "Trying to execute a remote operation with a NULL NextcloudClient"
                    )
                )
            emit(result)
        }.catch { e ->
            emit(RemoteOperationResult<T>(e as Exception))
            LogUtils.eTag(TAG, e.message)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * use flow to execute remote operation
     * @return Flow<RemoteOperationResult<*>>
     */
    fun runOperation(): Flow<RemoteOperationResult<*>> {
        return flow {
            // Exceptions from fetching the client are caught below just like those from execute.
            val client = NextCloudServer.getLoginBoxUserClient()
            val result = this@FlowOperation.execute(client)
            emit(result)
        }.catch { e ->
            emit(RemoteOperationResult<T>(e as Exception))
            LogUtils.eTag(TAG, e.message)
        }.flowOn(Dispatchers.IO)
    }

    suspend fun fileNotFountInServer(boxFile: BoxFile?) {
        // A null boxFile, or one whose fileExists() returns false, leaves everything untouched.
        boxFile ?: return
        if (!boxFile.fileExists()) {
            return
        }
        // Files are cleaned up by fileId; folders by remotePath, which also drops all children and
        // fails their pending downloads.
        if (boxFile.isFolder.not()) {
            boxFileManager.remove(boxFile)
            BoxFilesStorageUtil.removeLocalFileOrDir(boxFile)
            downloadFileManager.updateFailByFileId(boxFile.fileId)
        } else {
            boxFileManager.removeFolderAndChildrenAll(boxFile)
            downloadFileManager.updateAllUnDownloadChildrenFail(boxFile.remotePath)
            downloadFolderManager.removeFolder(boxFile.remotePath)
        }
    }

    companion object {
        const val TAG = "FlowOperation"
    }
}
