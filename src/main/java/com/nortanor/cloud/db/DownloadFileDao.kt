/*
 * Room DAO for the download_file table that implements the IUpDownloadFileDao contract with SQL
 * assembled from companion constants. The listing queries sort by a CASE mapping of the state
 * column, so rows are grouped by state in a fixed order, and paging uses the same order with LIMIT
 * and OFFSET. Failure marking writes state 5, either for a single file id or for a parent's
 * children whose state is in a given set.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Query
import com.nortanor.cloud.data.DownloadFile

@Dao
interface DownloadFileDao:IUpDownloadFileDao<DownloadFile> {


    /**
     * Returns how many rows were deleted, counting only rows whose tag matches and whose state is
     * in states.
     */
    @Query("$DELETE_FROM_TABLE_WHERE $TAG = :tag AND $STATE IN (:states)")
    override suspend fun deleteTagCountByState(tag: String, states: IntArray): Int

    /**
     * The state order is 2, 1, 0, 3, 5, 4. A state outside that set gives NULL, which SQLite sorts
     * first in ascending order. Rows with the same state have no defined order.
     */
    @Query("$SELECT_TABLE ORDER BY CASE $DOWNLOAD_SORT_BY_STATE")
    override suspend fun getAllList(): List<DownloadFile>

    @Query("$SELECT_COUNT_WHERE $STATE IN (:states)")
    override suspend fun getCountByState(states: IntArray): Int

    @Query("$SELECT_TABLE_WHERE $FILE_ID = :fileId")
    override suspend fun getFileByFileId(fileId: Long): DownloadFile?

    @Query("SELECT * FROM $TABLE WHERE $REMOTE_PATH = :remotePath")
    override suspend fun getFileByRemotePath(remotePath: String): DownloadFile?

    @Query("SELECT * FROM $TABLE WHERE $REMOTE_PATH = :remotePath ORDER BY _id DESC LIMIT 1")
    override suspend fun getLastFileByRemotePath(remotePath: String): DownloadFile?

    @Query("$SELECT_TABLE_WHERE $PARENT = :parent")
    override suspend fun getFileListByParent(parent: String): List<DownloadFile>

    /**
     * Rows come oldest create_time first, with at most limitCount of them.
     */
    @Query("$SELECT_TABLE_WHERE $STATE IN (:states) ORDER BY $CREATE_TIME limit :limitCount")
    override suspend fun getListByStates(limitCount: Int, states: IntArray): List<DownloadFile>

    @Query(SELECT_COUNT)
    override suspend fun queryAllCount(): Int

    /**
     * currentPageSize is a row offset, not a page number. For example, pageSize 20 with
     * currentPageSize 40 returns rows 41 to 60 of the state-sorted list.
     */
    @Query("$SELECT_TABLE ORDER BY CASE $DOWNLOAD_SORT_BY_STATE limit :pageSize offset :currentPageSize")
    override suspend fun queryListByPage(pageSize: Int, currentPageSize: Int): List<DownloadFile>

    @Query("$SELECT_COUNT_WHERE $TAG = :tag AND $STATE IN (:states)")
    override suspend fun queryTagCountByState(tag: String, states: IntArray): Int

    /**
     * Only rows whose parent column equals parent and whose state is in states are set to 5. This
     * method is not part of the interface, so it is reachable only through a DownloadFileDao
     * reference.
     */
    @Query("$UPDATE_SET $STATE = 5 WHERE $PARENT = :parent AND $STATE IN (:states)")
    suspend fun updateChildrenFailByParent(parent: String, states: IntArray)

    @Query("$UPDATE_SET $STATE = 5 WHERE $FILE_ID = :fileId")
    override suspend fun updateFailByFileId(fileId: Long)

    override suspend fun updateFailByRemotePath(remotePath: String) {
        TODO("Not yet implemented")
    }

    companion object {

        /**
         * All query strings here are compile-time constants built from this name, so the table
         * name is set in one place.
         */
        private const val TABLE = "download_file"


        private const val UPDATE_SET = "UPDATE $TABLE SET"
        private const val SELECT_TABLE = "SELECT * FROM $TABLE"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"
        private const val SELECT_COUNT = "SELECT COUNT(*) FROM $TABLE"
        private const val SELECT_COUNT_WHERE = "SELECT COUNT(*) FROM $TABLE WHERE"


        private const val FILE_ID = "file_id"
        private const val REMOTE_PATH = "remote_path"
        private const val FILE_PATH = "storage_path"
        private const val PARENT = "parent"
        private const val MIME_TYPE = "mime_type"
        private const val STATE = "state"
        private const val PROGRESS = "progress"
        private const val LENGTH = "length"

        private const val CREATE_TIME = "create_time"
        private const val START_TIME = "start_time"
        private const val END_TIME = "end_time"

        private const val CURRENT_SIZE = "current_size"
        private const val ACCOUNT_NAME = "account_name"
        private const val DECRYPTED_PATH = "decrypted_path"
        private const val TAG = "tag"

        /**
         * key:state    data:指定数值
         *  下载文件按照状态排序规则
         */
        private const val DOWNLOAD_SORT_BY_STATE =
            "$STATE WHEN 2 THEN 1 WHEN 1 THEN 2 WHEN 0 THEN 3 WHEN 3 THEN 4 WHEN 5 THEN 5 WHEN 4 THEN 6 END"


        /**
         * Uses the same BoxFilesDao helper as the folder DAO, here with download_file's SELECT
         * prefix and table name.
         */
        fun getChildrenSelLoopQuery(remotePath: String): String {
            return BoxFilesDao.getChildrenLoopQuery(SELECT_TABLE_WHERE, remotePath, TABLE)
        }
    }





}
