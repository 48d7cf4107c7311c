/*
 * Keeps download records for single files in the Room database by turning remote BoxFile entries
 * into DownloadFile rows and updating them. It extends the shared up/download manager by supplying
 * the DAO and the recursive child query. Every call looks up the DAO again through BoxDb. When no
 * database is available, the DAO calls here are skipped and getAllChildrenLoopList returns an
 * empty list.
 */
package com.nortanor.cloud.db

import androidx.sqlite.db.SimpleSQLiteQuery
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.DownloadFile

class DownloadFileManager private constructor() : BaseUpDownloadFileManager<DownloadFile>() {

    companion object {
        val TAG: String = DownloadFileManager::class.java.simpleName

        /**
         * The lazy singleton is created once under a lock, and with the private constructor it is
         * the only instance.
         */
        val INSTANCE: DownloadFileManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadFileManager()
        }
    }

    override fun getDao(): DownloadFileDao? = BoxDb.getBoxDb()?.downloadFileDao

    override suspend fun getLoopChildren(remotePath: String): MutableList<DownloadFile>? {
        return query(SimpleSQLiteQuery(DownloadFileDao.getChildrenSelLoopQuery(remotePath)))
    }

    //查看所有的子文件List
    suspend fun getAllChildrenLoopList(remotePath: String) = getDao()?.query(
        SimpleSQLiteQuery(
            DownloadFileDao.getChildrenSelLoopQuery(remotePath)
        )
    ) ?: mutableListOf()


    /**
     * Folders are dropped and each file becomes a DownloadFile tagged with completedAction and
     * actionPath. For example, two folders and three files give three rows. An empty result
     * returns a new list without calling insertList; otherwise the inserted list is returned.
     */
    suspend fun insertBoxFileList(boxFileList: List<BoxFile>, completedAction: Int = 0, actionPath: String = "") = boxFileList.filter {
        !it.isFolder
    }.map {
        DownloadFile(it, completedAction = completedAction, actionPath = actionPath)
    }.run {
        if (this.isEmpty()) {
            mutableListOf()
        } else {
            insertList(this)
            this
        }
    }

    suspend fun updateWorkByBoxFile(boxFile: BoxFile) {
        // Only a row already stored under the same fileId is updated, so a BoxFile that was never
        // queued changes nothing.
        getDao()?.getFileByFileId(boxFile.fileId)?.let {
            getDao()?.update(it.update(boxFile))
        }
    }


    suspend fun updateAllUnDownloadChildrenFail(parent: String) {
        // Passes the parent and the status values 5 and 4 to the DAO, which decides which child
        // rows are changed.
        getDao()?.updateChildrenFailByParent(parent, intArrayOf(5, 4))
    }
}
