/*
 * Contract for browsing and changing files on a box: paged child listings and counts,
 * folder-change checks, removal, rename, favorites, folder creation and sync, downloads and
 * transfers, and name or path lookups. Suspend methods return their value directly or in a Result,
 * while the others either return a Flow of RemoteOperationResult or return nothing.
 */
package com.nortanor.cloud.data.repository

import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.data.BoxFile
import kotlinx.coroutines.flow.Flow

interface BoxFilesRepositorySource {

    suspend fun getChildrenListByPage(
        remotePath: String,
        currentPageSize: Int,
        pageSize: Int,
        order: String
    ): List<BoxFile>

    suspend fun getAllChildrenCount(remotePath: String): Long

    /**
     * These flows emit one result each, failures included.
     */
    fun checkFolderChange(folder: BoxFile): Flow<RemoteOperationResult<*>>

    /**
     * The batch removal wraps its outcome in a Result, while single-file removal returns the raw
     * RemoteOperationResult.
     */
    suspend fun removeFiles(boxFiles: List<BoxFile>): Result<Any?>

    suspend fun removeFile(boxFile: BoxFile): RemoteOperationResult<*>
    /**
     * The overloads take either a path or a BoxFile.
     */
    fun syncFolderOperation(remotePath: String)

    fun syncFolderOperation(folder: BoxFile)

    fun favoriteSet(boxFile: BoxFile): Flow<RemoteOperationResult<*>>

    fun renameFile(newName: String, boxFile: BoxFile): Flow<RemoteOperationResult<*>>

    /**
     * With completedAction 0 and an empty actionPath as defaults, a caller can start a download
     * with only the list.
     */
    fun startDownload(
        list: List<BoxFile>,
        completedAction: Int = 0,
        actionPath: String = ""
    )

    fun startTransmissionFile()

    suspend fun isFileNameExist(parent: String, fileName: String): Boolean
    suspend fun isFolderNameExist(parent: String, folderName: String): Boolean
    suspend fun getFileByPath(remotePath: String): BoxFile?
    suspend fun getUpAndDownloadCount(): Int
    suspend fun ncDeleteFile(fileName: String): Result<String>

    suspend fun getRootFolder(): BoxFile

    fun createFolderOperation(remotePath: String, parentFileId: Long): Flow<RemoteOperationResult<*>>

}
