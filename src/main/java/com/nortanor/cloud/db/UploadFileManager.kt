/*
 * Singleton manager for upload rows that takes its DAO from BoxDb, which may be null. Each method
 * therefore falls back to an empty list, zero or no action when no DAO is there. The auto-upload
 * helpers count or delete rows tagged "auto_upload" in any state but completed.
 */
package com.nortanor.cloud.db

import androidx.sqlite.db.SimpleSQLiteQuery

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.UpDownloadState
import com.nortanor.cloud.data.UploadFile

class UploadFileManager private constructor() : BaseUpDownloadFileManager<UploadFile>() {
    companion object {
        val TAG: String = UploadFileManager::class.java.simpleName

        /**
         * Created once on first use; SYNCHRONIZED keeps two threads from building two instances.
         */
        val INSTANCE: UploadFileManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UploadFileManager() }

        // Every state but STATE_COMPLETED: the auto-upload rows still to go up.
        private val UN_COMPLETED_STATES = intArrayOf(
            UpDownloadState.STATE_IDLE, UpDownloadState.STATE_WAITING, UpDownloadState.STATE_RUNNING,
            UpDownloadState.STATE_PAUSED, UpDownloadState.STATE_FAIL, UpDownloadState.STATE_CANCEL
        )
    }

    /**
     * Null whenever BoxDb.boxDb is null, so callers must handle a missing DAO.
     */
    override fun getDao(): UploadFileDao? {
        return BoxDb.boxDb?.uploadFileDao
    }

    suspend fun getUploadSuccessNoneFileIdList(): List<UploadFile> {
        // The return inside let leaves the function with an empty list when the DAO is null.
        return getDao()?.getUploadSuccessNoneFileIdList() ?: let {
            return ArrayList()
        }
    }

    override suspend fun getLoopChildren(remotePath: String): List<UploadFile> {
        val query = UploadFileDao.getChildrenSelLoopQuery(remotePath)
        // Wraps the built SQL string in SimpleSQLiteQuery for the DAO's raw query method; a null
        // DAO gives an empty list.
        return getDao()?.query(SimpleSQLiteQuery(query)) ?: kotlin.run {
            return ArrayList()
        }
    }

    /**
     * With three paused rows tagged "auto_upload" the count is 3 and the result is true; a null
     * DAO counts as 0, which gives false.
     */
    suspend fun hasUnCompletedAutoUploadTask(): Boolean {
        val count =
            getDao()?.queryTagCountByState(
                "auto_upload",
                *UN_COMPLETED_STATES
            )
                ?: 0
        LogUtils.dTag(TAG, "hasUnCompletedAutoUploadTask count:$count")
        return count > 0
    }

    /**
     * Does nothing when the DAO is null; the deleted-row count is thrown away.
     */
    suspend fun clearUnCompletedAutoUploadTask() {
        getDao()?.deleteTagCountByState(
            "auto_upload",
            *UN_COMPLETED_STATES
        )
    }

    /**
     * Looks the row up by boxFile.fileId and writes back what the row's update(boxFile) returns;
     * if no row exists, or the DAO is null, nothing is written.
     */
    suspend fun updateWorkByBoxFile(boxFile: BoxFile) {
        val dao = getDao()
        val uploadFile = dao?.getFileByFileId(boxFile.fileId)
        uploadFile?.let {
            getDao()?.update(it.update(boxFile))
        }
    }
}
