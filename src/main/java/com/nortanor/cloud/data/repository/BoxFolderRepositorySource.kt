/*
 * Declares the folder operations a repository offers: reading a folder and its child folders, in
 * full or by page, staging local files for upload, copying and moving a file on the server, and
 * finding children whose names match.
 */
package com.nortanor.cloud.data.repository

import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.LocalFile

interface BoxFolderRepositorySource {
    /**
     * 获取remotePath目录信息
     */
    suspend fun getFolderByRemotePath(remotePath: String): BoxFile?

    /**
     * 获取所有子目录
     */
    suspend fun getAllChildrenList(boxFile: BoxFile): List<BoxFile>

    /**
     * 获取目录remotePath的所有子文件夹的个数
     */
    suspend fun getAllFolderChildrenCount(remotePath: String): Long

    /**
     * 分页获取目录remotePath的子文件夹列表
     */
    suspend fun getFolderChildrenListByPage(remotePath: String, currentPageSize: Int, pageSize: Int): List<BoxFile>

    /**
     * In BoxFolderRepository this returns once the files are queued, not once they are uploaded.
     */
    suspend fun startUploadFile(list: List<LocalFile>, currentFolder: BoxFile)
    /**
     * BoxFolderRepository returns failures as a NOT_AVAILABLE result rather than throwing.
     */
    suspend fun copyFile(boxFile: BoxFile, targetFolder: BoxFile, override: Boolean): RemoteOperationResult<*>
    suspend fun moveFile(boxFile: BoxFile, targetFolder: BoxFile, override: Boolean): RemoteOperationResult<*>

    suspend fun getSameFileNameList(remotePath: String, fileNames: List<String>): List<BoxFile>
}
