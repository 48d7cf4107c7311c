/*
 * Wraps ShareFileDao as a lazily built singleton, turning a position code into SQL through the
 * DAO's companion builders and running it as a raw query.
 */
package com.nortanor.cloud.db

import androidx.sqlite.db.SimpleSQLiteQuery

import com.nortanor.cloud.data.ShareFile

class ShareFileManager private constructor() : BaseFileManager<ShareFile>() {
    companion object {
        val TAG: String = ShareFileManager::class.java.simpleName
        val INSTANCE: ShareFileManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShareFileManager() }
    }

    override fun getDao() = dao
    private val dao: ShareFileDao
        @JvmName("dao") get() = CloudDiskDb.db.shareFileDao

    suspend fun getShareListCount(position: Int): Int {
        // Each call builds fresh SQL, so the current time in the expiry filter is read at call
        // time.
        return dao.getShareListCount(SimpleSQLiteQuery(ShareFileDao.getShareListCountByPosition(position)))
    }

    suspend fun getShareListByPage(pageSize: Int, currentPageSize: Int, position: Int): List<ShareFile> {
        // Uses the inherited raw query, which maps the rows of SELECT * to ShareFile.
        return dao.query(SimpleSQLiteQuery(ShareFileDao.getListByPageQuery(pageSize, currentPageSize, position)))
    }

    suspend fun getAllShareList(): List<ShareFile> {
        return dao.getAllShareList()
    }

    suspend fun removeAll() {
        dao.removeAll()
    }

    suspend fun removeShareFiles(shareIds: LongArray) {
        dao.removeShareFiles(shareIds)
    }
}
