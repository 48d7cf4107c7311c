/*
 * Answers box file queries from the local database and sends remote work to operation flows,
 * background workers or the NCS remote API. Listings, counts, paging, path lookups and name checks
 * read straight from BoxFilesManager. Folder sync and transfers are handed to workers, and
 * downloads are written to the download tables before the download queue worker is started. Bulk
 * deletion runs remotely first, and local rows and files are removed only when
 * isRemoveFilesSuccess accepts the remote result. The manager singletons are fetched lazily on
 * first use.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.db.BoxFilesManager
import com.nortanor.cloud.db.DownloadFileManager
import com.nortanor.cloud.db.DownloadFolderManager
import com.nortanor.cloud.db.UploadFileManager
import com.nortanor.cloud.db.disdown.DisDownloadManager
import com.nortanor.cloud.ui.fragment.BoxFilesFragment
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.cloud.workers.DownloadQueueWorker
import com.nortanor.cloud.workers.SyncFolderWorker
import com.nortanor.cloud.workers.UploadQueueWorker
import com.nortanor.nextcloud.data.remote.NCSRemoteSource
import com.nortanor.nextcloud.data.remote.NextCloudServer
import com.nortanor.nextcloud.operations.OperationIntent

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Response

open class BoxFilesRepository @Inject constructor() : BoxFilesRepositorySource {
    companion object {
        internal const val TAG = "BoxFilesRepository"

        // 成功或服务端返回 404 都视为删除成功
        fun isRemoveFilesSuccess(result: Result<Any?>): Boolean {
            // A failed Result, or a success that does not wrap a Retrofit Response, counts as
            // failure. For example, success(Response 404) gives true, success(Response 500) gives
            // false, and failure(IOException) gives false.
            val response = result.getOrNull()
            if (result.isSuccess && response is Response<*>) {
                return response.isSuccessful || response.code() == 404
            }
            return false
        }
    }

    /**
     * Set by field injection, so it must be populated before removeFiles or ncDeleteFile is
     * called.
     */
    @Inject
    lateinit var ncsRemote: NCSRemoteSource

    /**
     * Protected rather than private because the class is open, so subclasses can use the same
     * manager.
     */
    protected val boxFilesManager: BoxFilesManager by lazy {
        BoxFilesManager.INSTANCE
    }

    private val downloadFileManager: DownloadFileManager by lazy {
        DownloadFileManager.INSTANCE
    }

    private val uploadFileManager: UploadFileManager by lazy {
        UploadFileManager.INSTANCE
    }

    private val downloadFolderManager: DownloadFolderManager by lazy {
        DownloadFolderManager.INSTANCE
    }

    private val disDownloadManager: DisDownloadManager by lazy {
        DisDownloadManager.INSTANCE
    }

    override suspend fun getRootFolder(): BoxFile {
        return boxFilesManager.getOrCreateRootRemotePath()
    }


    override suspend fun getFileByPath(remotePath: String): BoxFile? {
        return boxFilesManager.getFileByRemotePath(remotePath)
    }


    // 本地获取总数
    override suspend fun getAllChildrenCount(remotePath: String): Long {
        return boxFilesManager.getAllChildrenCount(remotePath)
    }

    // 本地分页获取
    override suspend fun getChildrenListByPage(
        remotePath: String,
        currentPageSize: Int,
        pageSize: Int,
        order: String,
    ): List<BoxFile> {
        return boxFilesManager.getChildrenListByPage(
            remotePath = remotePath,
            pageSize = pageSize,
            order = order,
            currentPageSize = currentPageSize
        )
    }

    // 同步文件夹
    override fun checkFolderChange(folder: BoxFile): kotlinx.coroutines.flow.Flow<RemoteOperationResult<*>> {
        // Emits the results of the ETag check operation. It only reports on the folder;
        // syncFolderOperation is what starts an actual sync.
        return OperationIntent.CheckEtag(folder).operation.runOperation()
    }

    override fun syncFolderOperation(folder: BoxFile) {
        SyncFolderWorker.startWorkIfIdle(folder.remotePath)
    }

    /**
     * Same as the BoxFile overload, for callers that only have the remote path.
     */
    override fun syncFolderOperation(remotePath: String) {
        SyncFolderWorker.startWorkIfIdle(remotePath)
    }

    override fun startTransmissionFile() {
        DownloadQueueWorker.startWorkIfIdle()
        UploadQueueWorker.startWorkIfIdle()
    }

    override fun startDownload(
        list: List<BoxFile>,
        completedAction: Int,
        actionPath: String,
    ) {
        // An empty list returns at once, with no database writes and no worker start.
        if (list.isEmpty()) return
        // A new IO scope that nobody holds, so the caller returns before the inserts finish and
        // cannot cancel or observe them.
        CoroutineScope(Dispatchers.IO).launch {
            downloadFileManager.insertBoxFileList(
                boxFileList = list,
                completedAction = completedAction,
                actionPath = actionPath,
            )
            // 下载文件夹
            downloadFolderManager.insertBoxFileList(list)
            // 统计文件
            BoxFilesFragment.sendStatisticsIngCountEvent()
            // Started only after the inserts, so the queue can pick up the rows just written.
            DownloadQueueWorker.startWorkIfIdle()
        }
    }

    // 上传 下载任务总数
    override suspend fun getUpAndDownloadCount(): Int {
        // The total is the sum of runnable downloads, runnable uploads and the count from
        // DisDownloadManager. For example, 2 + 1 + 0 = 3.
        val downloadCount = downloadFileManager.getCanRunCount()

        val updateCount = uploadFileManager.getCanRunCount()

        val disCount = disDownloadManager.selectDisDownloadCount()


        return downloadCount + updateCount + disCount

    }

    override suspend fun isFolderNameExist(parent: String, folderName: String): Boolean {
        return boxFilesManager.isFolderNameExist(parent, folderName)
    }

    override suspend fun isFileNameExist(parent: String, fileName: String): Boolean {
        return boxFilesManager.isFileNameExist(parent, fileName)
    }

    override fun createFolderOperation(remotePath: String, parentFileId: Long): kotlinx.coroutines.flow.Flow<RemoteOperationResult<*>> {
        return OperationIntent.CreateFolder(remotePath, parentFileId).operation.runOperation()
    }

    override suspend fun removeFile(boxFile: BoxFile): RemoteOperationResult<*> {
        return runCatching {
            // The !! throws when no client is logged in. runCatching turns that, or any exception
            // from execute, into a NOT_AVAILABLE result instead of throwing.
            val client: OwnCloudClient = NextCloudServer.getLoginBoxUserClient()!!
            OperationIntent.Remove(boxFile).operation.execute(client)
        }.getOrDefault(RemoteOperationResult<Any?>((RemoteOperationResult.ResultCode.NOT_AVAILABLE)))
    }

    override suspend fun removeFiles( boxFiles: List<BoxFile>): kotlin.Result<Any?> {
        // Without user info, the request is still sent with an empty id.
        val id = CloudApplication.boxUserInfo?.id ?: ""
        val paths = boxFiles.map { it.remotePath }.toTypedArray()
        // The Result from deleteFiles is returned unchanged in every case. The also block only
        // logs it and performs the local cleanup.
        return ncsRemote.deleteFiles(id, paths)
            .also {
                LogUtils.dTag(
                    TAG,
                    "removeFiles:${paths.contentToString()} result:$it"
                )
                // This return leaves removeFiles itself, because also is inline. Local rows and
                // files stay in place when the server did not confirm the delete.
                if (!isRemoveFilesSuccess(it)) return it // 远程删除失败，不删除本地数据
                // Each path's database row and its descendants are removed, which matches a remote
                // delete of a folder.
                boxFiles.forEach { boxFile ->
                    boxFilesManager.removeFileAndChildren(boxFile.remotePath)
                    // The file on disk is deleted only when its storage path contains the account
                    // name. Otherwise only the database rows are removed.
                    if (boxFile.storagePath.contains(boxFile.accountName)) {
                        BoxFilesStorageUtil.removeLocalFileOrDir(boxFile)
                    }
                }
            }
    }

    override fun renameFile(newName: String, boxFile: BoxFile): kotlinx.coroutines.flow.Flow<RemoteOperationResult<*>> {
        return OperationIntent.Rename(newName, boxFile).operation.runOperation()
    }

    override fun favoriteSet(boxFile: BoxFile): kotlinx.coroutines.flow.Flow<RemoteOperationResult<*>> {
        return OperationIntent.Favorite(boxFile).operation.runOperation()
    }

    override suspend fun ncDeleteFile(fileName: String): kotlin.Result<String> {
        // Unlike removeFiles, this does not touch the local database or local files.
        return ncsRemote.ncDeleteFile(fileName)
    }

}
