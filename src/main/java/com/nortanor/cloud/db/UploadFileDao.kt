/*
 * Room DAO for the upload_file table that fills in the shared upload/download DAO contract for
 * upload rows. Most list queries sort rows with a CASE on state, so state 2 comes first, then 1,
 * 0, 3, 5 and 4. Paged, state-filtered and tag-filtered reads feed UploadFileManager. The
 * companion keeps SQL fragments and column names, and builds a raw recursive children query that
 * the manager runs through SimpleSQLiteQuery.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Query
import com.nortanor.cloud.data.UploadFile

@Dao
interface UploadFileDao : IUpDownloadFileDao<UploadFile> {
    @Query("SELECT COUNT(*) FROM upload_file")
    override suspend fun queryAllCount(): Int

    /**
     * offset takes currentPageSize, so it counts rows, not pages: pageSize 20 with currentPageSize
     * 40 returns the 41st to 60th rows in state order.
     */
    @Query(
        "SELECT * FROM upload_file ORDER BY CASE state WHEN 2 THEN 1 WHEN 1 THEN 2 " +
                "WHEN 0 THEN 3 WHEN 3 THEN 4 WHEN 5 THEN 5 WHEN 4 THEN 6 END limit :pageSize offset :currentPageSize"
    )
    override suspend fun queryListByPage(pageSize: Int, currentPageSize: Int): List<UploadFile>

    /**
     * Removes every row whose file_id matches, rather than changing its state.
     */
    @Query("DELETE FROM upload_file WHERE file_id = :fileId")
    override suspend fun updateFailByFileId(fileId: Long)

    @Query("DELETE FROM upload_file WHERE remote_path = :remotePath")
    override suspend fun updateFailByRemotePath(remotePath: String) {
        TODO("Not yet implemented")
    }

    /**
     * Same state ranking as the paged query, but with no limit, so it loads the whole table.
     */
    @Query("SELECT * FROM upload_file ORDER BY CASE state WHEN 2 THEN 1 WHEN 1 THEN 2 WHEN 0 THEN 3 WHEN 3 THEN 4 WHEN 5 THEN 5 WHEN 4 THEN 6 END")
    override suspend fun getAllList(): List<UploadFile>

    /**
     * Keeps only state 0 rows with a file_id under the given parent; the sort fragment is appended
     * right after "CASE state ".
     */
    @Query(
        "SELECT * FROM upload_file WHERE file_id is not null and state =0 and parent =:parent ORDER BY CASE state " +
                "$UPLOAD_SORT_BY_STATE"
    )
    override suspend fun getFileListByParent(parent: String): List<UploadFile>

    /**
     * Room expands the states array into the IN list, and limitCount caps how many ranked rows
     * come back.
     */
    @Query(
        "SELECT * FROM upload_file WHERE state in( :states) ORDER BY CASE state " +
                UPLOAD_SORT_BY_STATE + " limit :limitCount"
    )
    override suspend fun getListByStates(limitCount: Int, states: IntArray): List<UploadFile>

    /**
     * Returns null when no row matches; if several match, Room hands back the first.
     */
    @Query("SELECT * FROM upload_file WHERE file_id = :fileId")
    override suspend fun getFileByFileId(fileId: Long): UploadFile?

    @Query("SELECT * FROM upload_file WHERE remote_path = :remotePath")
    override suspend fun getFileByRemotePath(remotePath: String): UploadFile?

    @Query("SELECT * FROM upload_file WHERE remote_path = :remotePath ORDER BY _id DESC LIMIT 1")
    override suspend fun getLastFileByRemotePath(remotePath: String): UploadFile?

    @Query("SELECT COUNT(*) FROM upload_file WHERE state in( :states)")
    override suspend fun getCountByState(vararg states: Int): Int

    /**
     * Picks rows whose file_id equals '0', ranked by state.
     */
    @Query("SELECT * FROM upload_file WHERE file_id ='0' ORDER BY CASE state $UPLOAD_SORT_BY_STATE")
    suspend fun getUploadSuccessNoneFileIdList(): List<UploadFile>

    /**
     * Room expands the vararg into the IN list, so the count covers rows with this tag in any of
     * the given states.
     */
    @Query("SELECT COUNT(*) FROM upload_file WHERE tag = :tag and state in( :states)")
    override suspend fun queryTagCountByState(tag: String, vararg states: Int): Int

    /**
     * Room returns the number of rows deleted.
     */
    @Query("DELETE FROM upload_file WHERE tag = :tag and state in( :states)")
    override suspend fun deleteTagCountByState(tag: String, vararg states: Int): Int

    companion object {
        private const val TABLE = "upload_file"
        private const val SELECT_TABLE = "SELECT * FROM upload_file"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM upload_file WHERE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM upload_file WHERE"
        private const val UPDATE_SET = "UPDATE upload_file SET"
        private const val SELECT_COUNT = "SELECT COUNT(*) FROM upload_file"
        private const val SELECT_COUNT_WHERE = "SELECT COUNT(*) FROM upload_file WHERE"
        /**
         * Must follow "CASE state ". It maps 2→1, 1→2, 0→3, 3→4, 5→5, 4→6, and any other state
         * yields NULL, which SQLite sorts first in ascending order.
         */
        private const val UPLOAD_SORT_BY_STATE =
            "WHEN 2 THEN 1 WHEN 1 THEN 2 WHEN 0 THEN 3 WHEN 3 THEN 4 WHEN 5 THEN 5 WHEN 4 THEN 6 END"
        private const val FILE_ID = "file_id"
        private const val PARENT = "parent"
        private const val REMOTE_PATH = "remote_path"
        private const val FILE_PATH = "storage_path"
        private const val LENGTH = "length"
        private const val MIME_TYPE = "mime_type"
        private const val DECRYPTED_PATH = "decrypted_path"
        private const val STATE = "state"
        private const val CURRENT_SIZE = "current_size"
        private const val PROGRESS = "progress"
        private const val START_TIME = "start_time"
        private const val END_TIME = "end_time"
        private const val CREATE_TIME = "create_time"
        private const val ACCOUNT_NAME = "account_name"
        private const val TAG = "tag"

        /**
         * Hands the SELECT prefix and table name to BoxFilesDao, which builds the SQL string that
         * getLoopChildren runs.
         */
        fun getChildrenSelLoopQuery(
            remotePath: String
        ): String {
            return BoxFilesDao.getChildrenLoopQuery(SELECT_TABLE_WHERE, remotePath, TABLE)
        }
    }

}
