/*
 * Room DAO for the download_cd_folder table that adds listing in _id order, deletion by remote
 * path and a row count to the generic IDaoOperateIml operations. Its companion holds the table
 * name and a helper that builds a raw SQL string for child lookup, which callers run as a raw
 * query.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Query
import com.nortanor.cloud.data.DownloadCDFolder

@Dao
interface DownloadCDFolderDao : IDaoOperateIml<DownloadCDFolder> {


    /**
     * 下载文件夹获取文件
     */
    @Query("SELECT * FROM download_cd_folder ORDER BY _id limit :limitCount")
    fun getDownloadFolderList(limitCount: Int = Int.MAX_VALUE): List<DownloadCDFolder>


    /**
     * Removes every row with that remote path, not only the first.
     */
    @Query("DELETE FROM download_cd_folder WHERE remote_path = :remotePath")
    fun removeDownload(remotePath: String)


    @Query("SELECT COUNT(*) FROM download_cd_folder")
    fun getDownloadFolderCount():Int


    companion object {

        private const val TABLE = "download_cd_folder"


        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val DELETE_TABLE_WHERE = "DELETE FROM $TABLE WHERE"
        private const val SELECT_COUNT = "SELECT COUNT(*) FROM $TABLE"

        private const val FOLDER_ID = "_id"
        private const val REMOTE_PATH = "remote_path"
        private const val PARENT = "parent"
        private const val BUCKET_NAME = "bucket_name"
        private const val PHONE = "phone"


        /**
         * Delegates to BoxFilesDao with this table's SELECT prefix;
         * DownloadCDFolderManager.getLoopChildren executes the returned string.
         */
        fun getChildrenSelLoopQuery(remotePath: String): String {
            return BoxFilesDao.getChildrenLoopQuery(SELECT_TABLE_WHERE, remotePath, TABLE)
        }

    }
}
