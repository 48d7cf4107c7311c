/*
 * Binds the transfer DAO contract to the upload_cd_file table with Room queries that match rows by
 * parent prefix, remote path, state list and tag. Paging uses SQLite's 'LIMIT offset, count' form,
 * so currentPageSize is the number of rows skipped and pageSize the number returned, ordered by
 * remote_path. The companion keeps the table and column names the query strings are spliced from,
 * plus a builder whose SQL the upload manager runs as a raw query.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Query

import com.nortanor.cloud.data.UploadCDFile

@Dao
interface UploadCDFileDao : IUpDownloadFileDao<UploadCDFile> {
    /**
     * Sets state 1 rows to 3 when their column parent starts with remotePath. This also matches
     * longer names, so '/a' hits '/ab'.
     */
    @Query("UPDATE $TABLE SET $STATE=3 WHERE $STATE =1 AND substr($PARENT, 1, length(:remotePath)) = :remotePath")
    override suspend fun updateFailByRemotePath(remotePath: String)

    override suspend fun updateFailByFileId(fileId: Long) {
        TODO("Not yet implemented")
    }

    /**
     * Uses the same prefix test as updateFailByRemotePath, so rows whose parent sits under the
     * given path at any depth come back, sorted by remote_path.
     */
    @Query("$SELECT_TABLE_WHERE substr($PARENT, 1, length(:parent)) = :parent ORDER BY $REMOTE_PATH ASC")
    override suspend fun getFileListByParent(parent: String): List<UploadCDFile>?

    @Query("$SELECT_TABLE_WHERE $REMOTE_PATH = :remotePath")
    override suspend fun getFileByRemotePath(remotePath: String): UploadCDFile?

    @Query("$SELECT_TABLE_WHERE $REMOTE_PATH = :remotePath ORDER BY _id DESC LIMIT 1")
    override suspend fun getLastFileByRemotePath(remotePath: String): UploadCDFile?

    override suspend fun getFileByFileId(fileId: Long): UploadCDFile? {
        TODO("Not yet implemented")
    }

    /**
     * Returns at most limitCount rows in no set order; with the interface default of Int.MAX_VALUE
     * every matching row comes back.
     */
    @Query("$SELECT_TABLE_WHERE $STATE in (:states) limit :limitCount")
    override suspend fun getListByStates(limitCount: Int, vararg states: Int): List<UploadCDFile>?

    @Query("$SELECT_TABLE ORDER BY $REMOTE_PATH ASC limit :currentPageSize, :pageSize")
    override suspend fun queryListByPage(pageSize: Int, currentPageSize: Int): List<UploadCDFile>


    /**
     * COUNT(*) yields one row even on an empty table, so this gives 0 rather than null.
     */
    @Query("$SELECT_COUNT")
    override suspend fun queryAllCount(): Int?

    @Query("$SELECT_COUNT_WHERE $STATE in (:states)")
    override suspend fun getCountByState(vararg states: Int): Int

    /**
     * Returns rows in states 1, 0 and 3 only; any other state is left out.
     */
    @Query("$SELECT_TABLE where $STATE = 1 or $STATE = 0 or $STATE = 3 ")
    override suspend fun getAllList(): List<UploadCDFile>?

    @Query("DELETE FROM $TABLE WHERE $STATE in (:states) AND $TAG=:tag")
    override suspend fun deleteTagCountByState(tag: String, vararg states: Int): Int

    /**
     * Counts the rows deleteTagCountByState would delete for the same tag and states.
     */
    @Query("$SELECT_COUNT_WHERE $STATE in (:states) AND $TAG=:tag")
    override suspend fun queryTagCountByState(tag: String, vararg states: Int): Int

    companion object {
        private const val TABLE = "upload_cd_file"

        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"

        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"

        private const val SELECT_TABLE = "SELECT * FROM $TABLE"

        private const val SELECT_COUNT_WHERE = "SELECT COUNT(*) FROM $TABLE WHERE"

        private const val SELECT_COUNT = "SELECT COUNT(*) FROM $TABLE"

        private const val UPDATE_SET = "UPDATE $TABLE SET"

        private const val PROGRESS = "progress"

        private const val SIZE = "file_size"

        private const val CURRENT_SIZE = "current_size"

        private const val STATE = "state"

        private const val PARENT = "parent"

        private const val REMOTE_PATH = "remote_path"

        private const val STORAGE_PATH = "storage_path"

        private const val CONTENT_TYPE = "content_type"

        private const val CREATE_TIME = "create_time"

        private const val START_TIME = "start_time"

        private const val END_TIME = "end_time"

        private const val TAG = "tag"

        private const val UPLOAD_SORT_BY_STATE = "state WHEN 2 THEN 1 WHEN 1 THEN 2 WHEN 0 THEN 3 WHEN 3 THEN 4 WHEN 5 THEN 5 WHEN 4 THEN 6 END"
        /**
         * Hands the SELECT prefix and table name to BoxFilesDao's builder; UploadCDFileManager
         * runs the result as a raw query.
         */
        fun getChildrenSelLoopQuery(remotePath: String): String {
            return BoxFilesDao.getChildrenLoopQuery(SELECT_TABLE_WHERE, remotePath, TABLE)
        }
    }
}
