/*
 * Singleton wrapper over DownloadFolderDao. It turns BoxFile folders into DownloadFolder rows and
 * offers capped, counted, prefix and recursive lookups. Each call looks up the DAO through BoxDb;
 * if it is null, writes are skipped and reads give an empty list, 0 or null. Only
 * getAllChildrenLoopList suspends, so the other methods run their database work on the caller's
 * thread.
 */
package com.nortanor.cloud.db

import androidx.sqlite.db.SimpleSQLiteQuery
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.DownloadFolder

class DownloadFolderManager private constructor() {

    companion object {
        val TAG: String = DownloadFolderManager::class.java.simpleName

        val INSTANCE: DownloadFolderManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadFolderManager()
        }

        /**
         * Default limit for getDownloadFolderList, so one call returns at most three folders.
         */
        const val MAX_SYNC_COUNT = 3 //限制查询
    }

    private fun getDao(): DownloadFolderDao? {
        return BoxDb.getBoxDb()?.downloadFolderDao
    }

    fun insertDownloadList(downloadList: List<DownloadFolder>) {
        getDao()?.insertDownloadList(downloadList)
    }

    /**
     * Keeps only folders, the opposite of the file manager's filter. The whole list is logged as
     * JSON before insertion, and an empty input returns a new empty list without touching the DAO.
     */
    fun insertBoxFileList(boxFileList: List<BoxFile>) = boxFileList
        .filter { it.isFolder }
        .map { DownloadFolder(it) }
        .run {
            if (this.isEmpty()) {
                mutableListOf()
            } else {
                LogUtils.dTag(TAG, "insertBoxFileList folderList:${GsonUtils.toJson(this)}")
                insertDownloadList(this)
                this
            }
        }

    /**
     * With ten queued folders, this returns the three with the lowest file_id.
     */
    fun getDownloadFolderList(limitCount: Int = MAX_SYNC_COUNT) = getDao()?.getDownloadFolderList(limitCount) ?: mutableListOf()


    fun getDownloadFolderCount() = getDao()?.getDownloadFolderCount() ?: 0

    /**
     * Because of the prefix match, this also removes every stored folder under remotePath.
     */
    fun removeFolder(remotePath: String) {
        getDao()?.removeDownload(remotePath)
    }

    fun getDownloadFolderListByParent(parent: String) = getDao()?.getDownloadFolderListByParent(parent) ?: mutableListOf()


    /**
     * Room updates by primary key, so list entries with no stored row are not inserted.
     */
    fun updateList(updatedFiles: MutableList<DownloadFolder>) {
        getDao()?.updateList(updatedFiles)
    }

    fun getFolderByFileId(fileId: Long) = getDao()?.getFolderByFileId(fileId)

    //查看所有的子文件List
    suspend fun getAllChildrenLoopList(remotePath: String) = getDao()?.query(
        SimpleSQLiteQuery(
            DownloadFolderDao.getChildrenSelLoopQuery(remotePath)
        )
    ) ?: mutableListOf()

}
