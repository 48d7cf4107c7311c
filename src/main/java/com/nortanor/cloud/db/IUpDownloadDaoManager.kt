/*
 * Sets the contract for managers of transfer lists: paged and full reads, counts by transfer
 * state, capped lists by state, and marking a file failed by its id.
 */
package com.nortanor.cloud.db

interface IUpDownloadDaoManager<T> {
    suspend fun queryListByPage(pageSize: Int, currentPageSize: Int): List<T>
    suspend fun getAllCount(): Int
    suspend fun getIdleCount(): Int
    suspend fun getCompletedCount(): Int
    suspend fun getFailCount(): Int
    suspend fun getRunningAndWaitingCount(): Int
    suspend fun getCanRunCount(): Int

    suspend fun getFileListByParent(parent: String): List<T>
    suspend fun getAllList(): List<T>

    /**
     * Overrides inherit this default cap of 2 rows, since Kotlin does not let them redeclare it.
     */
    suspend fun getIdleList(limitCount: Int = 2): List<T>
    suspend fun getRunningList(limitCount: Int = 2): List<T>

    suspend fun getFailList(limitCount: Int = 2): List<T>
    suspend fun updateFailByFileId(fileId: Long)
}
