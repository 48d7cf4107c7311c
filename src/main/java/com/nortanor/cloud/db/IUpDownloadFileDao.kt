/*
 * Extends the shared DAO operations with the queries each transfer table's DAO must provide, keyed
 * by remote path, parent prefix, file id, state and tag, with T bounded to TransmissionFile.
 */
package com.nortanor.cloud.db

import com.nortanor.cloud.data.TransmissionFile

interface IUpDownloadFileDao<T : TransmissionFile> : IDaoOperateIml<T> {
    suspend fun updateFailByRemotePath(remotePath: String)

    suspend fun getFileListByParent(parent: String): List<@JvmSuppressWildcards T>?

    suspend fun getFileByRemotePath(remotePath: String): T?

    /** The newest row for the path: a path transferred again has a row for each time. */
    suspend fun getLastFileByRemotePath(remotePath: String): T?

    suspend fun getFileByFileId(fileId: Long): T?

    suspend fun getListByStates(limitCount: Int = Int.MAX_VALUE, states: IntArray): List<@JvmSuppressWildcards T>?

    suspend fun queryListByPage(pageSize: Int, currentPageSize: Int): List<@JvmSuppressWildcards T>?

    suspend fun queryAllCount(): Int?

    suspend fun getCountByState(states: IntArray): Int

    suspend fun getAllList(): List<@JvmSuppressWildcards T>?

    suspend fun updateFailByFileId(fileId: Long)


    /**
     * Returns how many rows were deleted for the tag among the given states.
     */
    suspend fun deleteTagCountByState(tag: String, vararg states: Int): Int

    suspend fun queryTagCountByState(tag: String, vararg states: Int): Int

}
