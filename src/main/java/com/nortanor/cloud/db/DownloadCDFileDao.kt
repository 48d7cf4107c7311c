/*
 * Room DAO for the download_cd_file table that implements the shared IUpDownloadFileDao contract
 * for downloads. Rows are found by parent, remote path or state, and are counted, paged and
 * deleted through SQL joined from the companion's constant prefixes and column names. The two
 * file-ID methods have plain Kotlin bodies and no queries.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Query
import com.nortanor.cloud.data.DownloadCDFile

@Dao
interface DownloadCDFileDao : IUpDownloadFileDao<DownloadCDFile> {

    @Query(SELECT_TABLE)
    override suspend fun getAllList(): MutableList<DownloadCDFile>?

    @Query("$SELECT_TABLE_WHERE $PARENT=:parent")
    override suspend fun getFileListByParent(parent: String): MutableList<DownloadCDFile>?

    @Query("$SELECT_COUNT_WHERE STATE IN (:states)")
    override suspend fun getCountByState(vararg states: Int): Int

    @Query("$SELECT_COUNT")
    override suspend fun queryAllCount(): Int

    /**
     * Room expands the states vararg into the IN list, and limitCount caps how many matching rows
     * come back, with no ORDER BY.
     */
    @Query("$SELECT_TABLE_WHERE STATE IN (:states) limit :limitCount")
    override suspend fun getListByStates(limitCount: Int, vararg states: Int): MutableList<DownloadCDFile>?

    @Query("$SELECT_TABLE LIMIT :currentPageSize,:pageSize")
    override suspend fun queryListByPage(pageSize: Int, currentPageSize: Int): MutableList<DownloadCDFile>?

    @Query("$DELETE_FROM_TABLE_WHERE tag = :tag and state in (:states)")
    override suspend fun deleteTagCountByState(tag: String, vararg states: Int): Int

    /**
     * Counts the same rows that deleteTagCountByState would delete, without removing them.
     */
    @Query("$SELECT_COUNT_WHERE tag = :tag and state in (:states)")
    override suspend fun queryTagCountByState(tag: String, vararg states: Int): Int

    // Not supported for downloads: does nothing
    override suspend fun updateFailByFileId(fileId: Long) {
    }

    /**
     * Sets state to 3 on every row with this remote path.
     */
    @Query("$UPDATE_SET $STATE=3 WHERE $REMOTE_PATH=:remotePath")
    override suspend fun updateFailByRemotePath(remotePath: String)

    // Not supported for downloads: always null
    override suspend fun getFileByFileId(fileId: Long): DownloadCDFile? {
        return null
    }

    /**
     * With several rows for one remote path, Room returns the first row read;
     * getLastFileByRemotePath below takes the highest _id instead.
     */
    @Query("$SELECT_TABLE_WHERE $REMOTE_PATH=:remotePath")
    override suspend fun getFileByRemotePath(remotePath: String): DownloadCDFile?

    @Query("$SELECT_TABLE_WHERE $REMOTE_PATH=:remotePath ORDER BY _id DESC LIMIT 1")
    override suspend fun getLastFileByRemotePath(remotePath: String): DownloadCDFile?

    companion object {
        // These names must match the DownloadCDFile entity's table and columns, since Room checks
        // each query against the schema at compile time.
        private const val TABLE = "download_cd_file"
        private const val SELECT_TABLE = "SELECT * FROM $TABLE"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val SELECT_COUNT = "SELECT COUNT(*) FROM $TABLE"
        private const val SELECT_COUNT_WHERE = "SELECT COUNT(*) FROM $TABLE WHERE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"
        private const val UPDATE_SET = "UPDATE $TABLE SET"
        private const val CREATE_TIME = "create_time"
        private const val PARENT = "parent"
        private const val REMOTE_PATH = "remote_path"
        private const val CONTENT_TYPE = "content_type"
        private const val SIZE = "file_size"
        private const val STATE = "state"
        private const val TAG = "tag"
        private const val STORAGE_PATH = "storage_path"
        private const val CURRENT_SIZE = "current_size"
        private const val PROGRESS = "progress"
        private const val START_TIME = "start_time"
        private const val END_TIME = "end_time"

        private const val DOWNLOAD_SORT_BY_STATE = "$STATE WHEN 2 THEN 1 WHEN 1 THEN 2 WHEN 0 THEN 3 WHEN 3 THEN 4 WHEN 5 THEN 5 WHEN 4 THEN 6 END"

        // Passes this table's SELECT prefix and name, with remotePath, to
        // CloudDiskFileDao.getChildrenLoopQuery and returns the query text it builds.
        fun getChildrenSelLoopQuery(remotePath: String): String {
            return CloudDiskFileDao.getChildrenLoopQuery(SELECT_TABLE_WHERE, remotePath, TABLE)
        }

    }

}
