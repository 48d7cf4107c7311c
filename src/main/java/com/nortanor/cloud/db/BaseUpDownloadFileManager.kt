/*
 * Exposes an optional transfer-file DAO from getDao() through the manager interface, turning each
 * count or list query into a DAO call with a fixed set of integer state codes. Every query except
 * getFileByRemotePath falls back to 0 or a new empty list when getDao() returns null, so callers
 * never have to handle a missing DAO.
 */
package com.nortanor.cloud.db

import com.nortanor.cloud.data.TransmissionFile

abstract  class BaseUpDownloadFileManager<T : TransmissionFile> : BaseFileManager<T>(), IUpDownloadDaoManager<T> {
    abstract override fun getDao(): IUpDownloadFileDao<T>?
    private val dao: IUpDownloadFileDao<T>?
        @JvmName("dao") get() = getDao()

    override suspend fun getCompletedCount(): Int {
        return dao?.getCountByState(intArrayOf(4)) ?: 0
    }

    override suspend fun getFailCount(): Int {
        return dao?.getCountByState(intArrayOf(5)) ?: 0
    }

    override suspend fun getAllCount(): Int {
        return dao?.queryAllCount() ?: 0
    }

    /**
     * The code set 0, 1, 2 joins getIdleCount's and getRunningAndWaitingCount's sets, so 3 rows in
     * state 0 plus 2 in states 1 or 2 give 5.
     */
    override suspend fun getCanRunCount(): Int {
        return dao?.getCountByState(
            intArrayOf(
                0,
                1,
                2
            )
        ) ?: 0
    }

    override suspend fun getRunningAndWaitingCount(): Int {
        return dao?.getCountByState(
            intArrayOf(
                1,
                2
            )
        ) ?: 0
    }

    override suspend fun getIdleCount(): Int {
        return dao?.getCountByState(
            intArrayOf(0)
        ) ?: 0
    }

    /**
     * Both paging arguments go to the DAO unchanged.
     */
    override suspend fun queryListByPage(pageSize: Int, currentPageSize: Int): List<T> {
        return dao?.queryListByPage(pageSize, currentPageSize)
            ?: mutableListOf()
    }

    /**
     * With no DAO the update is silently skipped.
     */
    override suspend fun updateFailByFileId(fileId: Long) {
        dao?.updateFailByFileId(fileId)
    }

    override suspend fun getIdleList(limitCount: Int): List<T> {
        return dao?.getListByStates(
            limitCount,
            intArrayOf(0)
        ) ?: mutableListOf()
    }

    override suspend fun getRunningList(limitCount: Int): List<T> {
        return dao?.getListByStates(
            limitCount,
            intArrayOf(
                1,
                2
            )
        ) ?: mutableListOf()
    }

    override suspend fun getFailList(limitCount: Int): List<T> {
        return dao?.getListByStates(
            limitCount,
            intArrayOf(5)
        ) ?: mutableListOf()
    }

    override suspend fun getFileListByParent(parent: String): List<T> {
        return dao?.getFileListByParent(parent) ?: mutableListOf()
    }

    override suspend fun getAllList(): List<T> {
        return dao?.getAllList() ?: mutableListOf()
    }

    /**
     * Unlike the other queries, this has no fallback and yields null when dao is null. Of the
     * rows of a path transferred more than once, the newest.
     */
    suspend fun getFileByRemotePath(remotePath: String) =
        dao?.getLastFileByRemotePath(remotePath)

}
