/*
 * Singleton manager that turns cloud-disk file entries into DownloadCDFile rows and stores them
 * through the DownloadCDFileDao obtained from CloudDiskDb. insertCDFileList drops folders before
 * inserting. updateWorkByCDFile finds a row by its former remote path and copies over the new name
 * and paths. getLoopChildren builds raw SQL from the DAO companion and runs it through the
 * inherited query method.
 */
package com.nortanor.cloud.db

import androidx.sqlite.db.SimpleSQLiteQuery
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.DownloadCDFile

internal class DownloadCDFileManager private constructor() :
    BaseUpDownloadFileManager<DownloadCDFile>() {


    companion object {
        val TAG: String = DownloadCDFileManager::class.java.simpleName
        /**
         * Built on first access; the SYNCHRONIZED lazy lock makes concurrent first callers share
         * one instance.
         */
        val INSTANCE: DownloadCDFileManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadCDFileManager()
        }
    }

    override fun getDao(): DownloadCDFileDao {
        return CloudDiskDb.getDb().getDownloadCDFileDao()
    }

    suspend fun insertCDFileList(
        fileList: List<CloudDiskFile>,
        completedAction: Int = 0,
        actionPath: String = ""
    ): List<DownloadCDFile> {
        val unFolderList = fileList.filter { !it.isFolder() }
        val downloadList =
            unFolderList.map { DownloadCDFile(it, completedAction = completedAction, actionPath = actionPath) }.toList()
        // If the input is empty or holds only folders, a new empty list is returned and the
        // database is not touched.
        if (downloadList.isEmpty()) {
            return arrayListOf()
        }
        insertList(downloadList)
        return downloadList
    }

    suspend fun updateWorkByCDFile(oldRemotePath: String, cdFile: CloudDiskFile) {
        val downloadFile = getDao().getFileByRemotePath(oldRemotePath)
        LogUtils.dTag(TAG, "updateWorkByCDFile oldRemotePath:$oldRemotePath  downloadFile:$downloadFile")
        // If no row has the old remote path, nothing is written.
        if (downloadFile != null) {

            downloadFile.fileName = cdFile.fileName
            downloadFile.remotePath = cdFile.remotePath
            downloadFile.storagePath = cdFile.storagePath

            getDao().update(downloadFile)
        }
    }

    override suspend fun getLoopChildren(remotePath: String): List<DownloadCDFile> {
        val sqlStr = DownloadCDFileDao.getChildrenSelLoopQuery(remotePath)
        return query(SimpleSQLiteQuery(sqlStr))
    }


}
