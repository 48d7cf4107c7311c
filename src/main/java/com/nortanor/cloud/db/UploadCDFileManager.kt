/*
 * Provides the upload table's manager as a lazily built singleton on BaseUpDownloadFileManager,
 * reading its DAO from CloudDiskDb.db on each access.
 */
package com.nortanor.cloud.db

import androidx.sqlite.db.SimpleSQLiteQuery

import com.nortanor.cloud.data.UploadCDFile

class UploadCDFileManager private constructor() : BaseUpDownloadFileManager<UploadCDFile>() {
    companion object {
        val TAG: String = UploadCDFileManager::class.java.simpleName
        val INSTANCE: UploadCDFileManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UploadCDFileManager() }
    }

    override fun getDao() = dao
    private val dao: UploadCDFileDao
        @JvmName("dao") get() = CloudDiskDb.db.uploadCDFileDao

    override suspend fun getLoopChildren(remotePath: String): List<UploadCDFile> {
        // The SQL comes from the DAO companion's builder and runs through the inherited raw query,
        // so Room does not check it at compile time.
        return query(SimpleSQLiteQuery(UploadCDFileDao.getChildrenSelLoopQuery(remotePath)))
    }
}
