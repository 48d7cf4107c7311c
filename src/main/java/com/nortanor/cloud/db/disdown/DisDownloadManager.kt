/*
 * Process-wide facade over DisDownloadDao. Each method fetches the DAO from BoxDb on every call
 * and forwards its arguments unchanged. When no database is available, writes and counts return 0
 * and list queries return an empty list, so a missing database looks the same as an empty table.
 */
package com.nortanor.cloud.db.disdown

import com.nortanor.cloud.data.disdown.DisDownAllInfo
import com.nortanor.cloud.data.disdown.DisDownloadInfo
import com.nortanor.cloud.db.BoxDb

class DisDownloadManager {


    companion object{
        private val TAG: String = DisDownloadManager::class.java.simpleName

        /**
         * Built once on first access; the synchronized lazy makes concurrent first callers share
         * one instance.
         */
        val INSTANCE: DisDownloadManager  by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            DisDownloadManager()
        }

    }

    private fun getDao(): DisDownloadDao? {
        return BoxDb.getBoxDb()?.getDisDownloadDao()
    }


    suspend fun insertDisDownload(info: DisDownloadInfo): Long{
        return getDao()?.insertDisDownload(info)?:0
    }

    suspend fun insertDisDownloadList(list: List<DisDownloadInfo>): List<Long>{
        return getDao()?.insertDisDownloadList(list)?: ArrayList()
    }

    fun selectDisDownloadCompleteList(): List<DisDownAllInfo>{
        return getDao()?.selectDisDownloadCompleteList()?: ArrayList()
    }

    fun selectDisDownloadActiveList(): List<DisDownAllInfo>{
        return getDao()?.selectDisDownloadActiveList()?: ArrayList()
    }

    fun deleteDisDownload(gid: String): Int{
        return getDao()?.deleteDisDownload(gid)?:0
    }

    fun deleteNotDisDownloadList(status: Int, gid: List<String>): Int{
        return getDao()?.deleteNotDisDownloadList(status, gid)?:0
    }

    /**
     * Counts only the rows whose status is 1.
     */
    suspend fun selectDisDownloadCount(): Int{
        return getDao()?.selectDisDownloadCount(1)?:0
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has that gid.
     */
    suspend fun updateDisDownload(gid: String?, status: Int): Int{
        return getDao()?.updateDisDownload(gid, status)?:0
    }


}
