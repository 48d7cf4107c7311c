/*
 * Serves folder lookups, child counts, pages and name matches from boxFilesManager, stages local
 * files for upload, and runs copy and move as remote operations on the server. For an upload, each
 * local file is copied into a per-account save path, unless a file of equal length is already
 * there. The batch is then stored through uploadFileManager, and only after that is the queue
 * worker started.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.db.UploadFileManager
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.cloud.workers.UploadQueueWorker
import com.nortanor.nextcloud.data.remote.NextCloudServer
import com.nortanor.nextcloud.operations.OperationIntent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Folder queries delegate to boxFilesManager; uploads are first copied to a local save path,
 * then queued.
 */
class BoxFolderRepository @Inject constructor(

) : BoxFilesRepository(), BoxFolderRepositorySource {
    /**
     * Taken from the UploadFileManager singleton on first use, so it is not resolved until an
     * upload runs.
     */
    private val uploadFileManager: UploadFileManager by lazy { UploadFileManager.INSTANCE }
    override suspend fun getFolderByRemotePath(remotePath: String): BoxFile? {
        return boxFilesManager.getFileByRemotePath(remotePath)
    }

    override suspend fun getAllFolderChildrenCount(remotePath: String): Long {
        return boxFilesManager.getAllFolderChildrenCount(remotePath)
    }

    override suspend fun getFolderChildrenListByPage(
        remotePath: String,
        currentPageSize: Int,
        pageSize: Int
    ): List<BoxFile> {
        return boxFilesManager.getChildrenFolderListByPage(remotePath, pageSize, currentPageSize)
    }

    override suspend fun startUploadFile(
        list: List<LocalFile>,
        currentFolder: BoxFile
    ) {
        // File checks and copies run on the IO dispatcher, and only the finished list comes back
        // for insertion.
        val insertUploadList = withContext(Dispatchers.IO) {

            // Local files whose path no longer exists are dropped, so the inserted list can be
            // shorter than the input, or empty.
            val uploadList = list.filter {
                FileUtils.isFileExists(it.path)
            }.map { localFile ->
                val uploadFile = UploadFile(localFile, currentFolder)
                var isSame = false
                // The save path is derived from the upload's account name and decryptedPath, so
                // uploads with the same pair share one path.
                val initialPath = BoxFilesStorageUtil.getDefaultSavePathFor(uploadFile.accountName, uploadFile.decryptedPath)
                // A file already at that path with the same byte length, e.g. 1024 against 1024,
                // counts as identical and is not copied again; contents are not compared.
                if (FileUtils.isFileExists(initialPath)) {
                    //检查文件一致性
                    if (FileUtils.getFileLength(initialPath) == localFile.fileLength) {
                        isSame = true
                    }
                }
                if (!isSame) {
                    //复制文件
                    if (FileUtils.copy(localFile.path, initialPath)) {
                        // storagePath is set here only when the copy succeeds; a skipped or failed
                        // copy leaves the value UploadFile was built with.
                        uploadFile.storagePath = initialPath
                    }
                }
                uploadFile
            }.toList()
            LogUtils.dTag(
                TAG,
                "insert UploadList :${GsonUtils.toJson(uploadList)}"
            )
            uploadList
        }
        LogUtils.dTag(
            TAG,
            "insertUploadList list:${GsonUtils.toJson(insertUploadList)}"
        )
        // Rows are inserted before the worker starts so that a newly started worker finds them
        // queued.
        uploadFileManager.insertList(insertUploadList)
        UploadQueueWorker.startWorkIfIdle()
    }

    override suspend fun getAllChildrenList(boxFile: BoxFile): List<BoxFile> {
        return boxFilesManager.getChildrenList(boxFile.remotePath)
    }

    override suspend fun copyFile(
        boxFile: BoxFile,
        targetFolder: BoxFile,
        override: Boolean
    ): RemoteOperationResult<*> {
        // runCatching also covers getting the logged-in client, so any exception there or in
        // execute becomes a NOT_AVAILABLE result; moveFile handles errors the same way.
        val result = runCatching {
            OperationIntent.Copy(boxFile, targetFolder, override).operation.execute(NextCloudServer.getLoginBoxUserClient())
        }
        return result.getOrDefault(
            RemoteOperationResult<Any>(RemoteOperationResult.ResultCode.NOT_AVAILABLE)
        )
    }

    override suspend fun moveFile(
        boxFile: BoxFile,
        targetFolder: BoxFile,
        override: Boolean
    ): RemoteOperationResult<*> {
        val result = runCatching {
            OperationIntent.Move(boxFile, targetFolder, override).operation.execute(NextCloudServer.getLoginBoxUserClient())
        }
        return result.getOrDefault(
            RemoteOperationResult<Any>(RemoteOperationResult.ResultCode.NOT_AVAILABLE)
        )
    }

    override suspend fun getSameFileNameList(remotePath: String, fileNames: List<String>): List<BoxFile> {
        return boxFilesManager.getSameFileNameList(remotePath, fileNames)
    }

    companion object {
        const val TAG = "BoxFilesRepository"
    }
}
