/*
 * Singleton wrapper over DownloadCDFolderDao that records whole folders queued for download.
 * insertCDFileList keeps only folder entries, wraps each as a DownloadCDFolder, logs them as JSON
 * and inserts them. getDownloadFolderList reads rows in _id order, MAX_SYNC_COUNT at a time by
 * default. Removal, counting, child lookup and updateList pass straight through to the DAO. The
 * non-suspend methods call the DAO directly, so they run on whatever thread calls them.
 */
package com.nortanor.cloud.db

import androidx.sqlite.db.SimpleSQLiteQuery
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.DownloadCDFolder

class DownloadCDFolderManager private constructor() {
    companion object {
        val TAG: String = DownloadCDFolderManager::class.java.simpleName

        val INSTANCE: DownloadCDFolderManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadCDFolderManager()
        }

        /**
         * Default batch size for getDownloadFolderList, at most 3 folders per call.
         */
        const val MAX_SYNC_COUNT = 3

    }

    private fun getDao(): DownloadCDFolderDao {
        return CloudDiskDb.getDb().getDownloadCDFolderDao()
    }


    suspend fun insertDownloadList(downloadList: List<DownloadCDFolder>) {
        getDao().insertList(downloadList)
    }

    /**
     * 下载文件夹
     */
    suspend fun insertCDFileList(cdFileList: List<CloudDiskFile>): List<DownloadCDFolder> {
        val folderList = cdFileList.filter { it.isFolder() }.map { DownloadCDFolder(it) }.toList()
        // With no folders in the input, nothing is logged or inserted.
        if (folderList.isEmpty()) {
            return arrayListOf()
        }
        LogUtils.dTag(TAG, "insertCDFileList folderList:" + GsonUtils.toJson(folderList))
        insertDownloadList(folderList)
        return folderList
    }

    /**
     * With the default limit and a table of 5 rows, this returns the 3 rows with the lowest _id
     * values.
     */
    fun getDownloadFolderList(limitCount: Int = MAX_SYNC_COUNT): List<DownloadCDFolder> = getDao().getDownloadFolderList(limitCount)

    fun removeFolder(remotePath: String) = getDao().removeDownload(remotePath)

    fun getDownloadFolderCount():Int = getDao().getDownloadFolderCount()

    suspend fun getLoopChildren(remotePath: String): List<DownloadCDFolder> {
        val sqlStr = DownloadCDFolderDao.getChildrenSelLoopQuery(remotePath)
        return getDao().query(SimpleSQLiteQuery(sqlStr))
    }

    suspend fun updateList(list: List<DownloadCDFolder>) {
        getDao().updateList(list)
    }

}
