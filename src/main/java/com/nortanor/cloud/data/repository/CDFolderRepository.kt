/*
 * Adds folder queries and upload queuing on top of CloudDiskRepository, reusing its constructor
 * dependencies and its cloudDiskFileManager. Child counts, pages, same-name lookups and path
 * lookups are delegated to that manager. Uploading runs on the IO dispatcher: it copies each
 * existing local file into its storage location and builds UploadCDFile records. It then saves the
 * records through UploadCDFileManager and starts the upload queue worker.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.data.UploadCDFile
import com.nortanor.cloud.data.remote.CloudChainService
import com.nortanor.cloud.data.remote.CloudDiskP2PRemoteSource
import com.nortanor.cloud.data.remote.CloudDiskRemoteSource
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.db.UploadCDFileManager
import com.nortanor.cloud.workers.UploadCDQueueWorker
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CDFolderRepository @Inject constructor(
    @Named("NAME_CLOUD_CHAIN_SERVICE")
    cloudChainService: CloudChainService,
    cloudDiskRemote: CloudDiskRemoteSource,
    cloudRemote: CloudRemoteSource,
    private val cloudDiskP2PRemote: CloudDiskP2PRemoteSource
) : CloudDiskRepository(cloudChainService, cloudDiskRemote, cloudRemote, cloudDiskP2PRemote), CDFolderRepositorySource {

    private val uploadCDFileManager: UploadCDFileManager by lazy { UploadCDFileManager.INSTANCE }

    override suspend fun getAllChildrenCount(parent: String) =
        cloudDiskFileManager.getAllFolderChildrenCount(parent)

    override suspend fun getChildrenListByPage(
        parent: String,
        pageSize: Int,
        order: String,
        currentPageSize: Int,
    ) =
        cloudDiskFileManager.getChildrenFolderListByPage(parent, pageSize, currentPageSize)

    override suspend fun startUploadFile(list: List<LocalFile>, currentFolder: CloudDiskFile?) {
        // Copy each existing local file into its storage path off the main thread
        val uploadList = withContext(Dispatchers.IO) {
            // Local files whose path no longer exists are dropped, so they never reach the upload
            // table.
            val uploadList = list.filter {
                FileUtils.isFileExists(it.path)
            }.map {
                UploadCDFile(it, currentFolder).apply {
                    val storagePath = CloudDiskFile.getStoragePath(remotePath, phone)
                    // The copy is skipped when a file of the same length is already at the storage
                    // path. For example, a 1024-byte local file with a 1024-byte file already
                    // stored is not copied again, and storagePath keeps the value the record was
                    // built with.
                    if (!FileUtils.isFileExists(storagePath) || FileUtils.getFileLength(storagePath) != it.fileLength) {
                        // storagePath is set only when the copy succeeds; a failed copy leaves the
                        // record as constructed.
                        if (FileUtils.copy(it.path, storagePath)) {
                            this.storagePath = storagePath
                        }
                    }
                }
            }.toList()
            LogUtils.dTag(TAG, "insert cd UploadList :${GsonUtils.toJson(uploadList)}")
            uploadList
        }
        // Records are inserted before the worker is started so the worker can pick them up; an
        // empty input still inserts an empty list and starts the worker.
        uploadCDFileManager.insertList(uploadList)
        UploadCDQueueWorker.startWorkIfIdle()
    }

    override suspend fun getSameFileNameList(parent: String, fileNames: List<String>) =
        cloudDiskFileManager.getSameFileNameList(parent, fileNames)

    override suspend fun getCDByRemotePath(remotePath: String): CloudDiskFile? =
        cloudDiskFileManager.getFileByRemotePath(remotePath)

    override suspend fun getAllChildrenList(parent: String) =
        cloudDiskFileManager.getChildrenList(parent)

    companion object{
        private val TAG = CDFolderRepository::class.java.simpleName
    }
}
