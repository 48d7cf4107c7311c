/*
 * Declares the Room queries for the message_download_file table, which backs the message download
 * queue. Inserts use REPLACE, so a row whose primary key already exists is deleted and written
 * again, while @Update and @Delete match rows by primary key. State-filtered reads order by
 * start_time and cap the result with LIMIT. The full list and the paged list share one order:
 * state rank ascending, then newest create_time first. In the paged read the offset counts rows
 * already loaded, so pageSize 20 with currentPageSize 40 returns the 41st to 60th rows.
 * getDownloadStateList defaults its limit to Int.MAX_VALUE, which leaves the result uncapped in
 * practice.
 */
package com.nortanor.cloud.db.message

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nortanor.cloud.data.message.MessageDownloadFileInfo

@Dao
interface MessageDownloadFileDao {

    /**
     * Column names and SQL prefixes are compile-time constants so they can be spliced into the
     * annotation query strings. DOWNLOAD_SORT_BY_STATE maps each state to a rank: 2→1, 1→2, 0→3,
     * 3→4, 5→5, 4→6. A state 1 row therefore sorts before a state 0 row. Any other state yields
     * NULL, which SQLite places first in ascending order.
     */
    companion object {
        private const val TABLE = "message_download_file"
        private const val PARENT = "parent"
        private const val REMOTE_PATH = "remote_path"
        private const val FILE_PATH = "storage_path"
        private const val FILE_ID = "file_id"
        private const val MIME_TYPE = "mime_type"
        private const val ACCOUNT_NAME = "account_name"
        private const val LENGTH = "length"
        private const val PROGRESS = "progress"
        private const val STATE = "state"
        private const val CURRENT_SIZE = "current_size"
        private const val CREATE_TIME = "create_time"
        private const val START_TIME = "start_time"
        private const val END_TIME = "end_time"
        private const val DECRYPTED_PATH = "decrypted_path"

        private const val SELECT_TABLE = "SELECT * FROM $TABLE"//查询表数据
        private const val SELECT_COUNT = "SELECT COUNT(*) FROM $TABLE"//查询表数量
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"//按条件查询表数据
        private const val SELECT_COUNT_WHERE = "SELECT COUNT(*) FROM $TABLE WHERE"//查询表数量
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"//删除表数据
        private const val UPDATE_SET = "UPDATE $TABLE SET"//更新表数据

        // 按状态排序的CASE分支,需在前面加上CASE
        private const val DOWNLOAD_SORT_BY_STATE =
            "$STATE WHEN 2 THEN 1 " +
            "WHEN 1 THEN 2 " +
            "WHEN 0 THEN 3 " +
            "WHEN 3 THEN 4 " +
            "WHEN 5 THEN 5 " +
            "WHEN 4 THEN 6 END"

    }

    /**
     *  插入下载任务
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownloadList(downloadList: List<MessageDownloadFileInfo>)

    /**
     * Single-row form of insertDownloadList, with the same REPLACE rule on a primary key clash.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownloadFile(downloadFile: MessageDownloadFileInfo)

    /**
     *  更新下载任务
     */
    @Update
    fun updateList(list: List<MessageDownloadFileInfo>)

    /**
     *  更新下载任务
     */
    @Update
    fun updateDownload(downloadFileInfo: MessageDownloadFileInfo)

    @Delete
    fun removeList(boxFiles: List<MessageDownloadFileInfo>)

    /**
     * Room expands :remotePathList into one bound parameter per element, and an empty list matches
     * no rows.
     */
    @Query("$SELECT_TABLE_WHERE $REMOTE_PATH IN (:remotePathList)")
    fun getListByRemotePaths(remotePathList: List<String>): List<MessageDownloadFileInfo>

    /**
     * 获取大文件下载数量
     */
    @Query("$SELECT_COUNT_WHERE $FILE_ID IN (:fileId) AND $LENGTH > 31457280")
    fun getDownloadLargeFileList(vararg fileId: String): Int

    /**
     * 获取下载状态数量
     */
    @Query("$SELECT_COUNT_WHERE $STATE IN (:states)")
    fun getDownloadStateCount(vararg states: Int): Int

    /**
     * 获取全部下载任务数量
     */
    @Query(SELECT_COUNT)
    fun getAllDownloadStateCount(): Int

    /**
     * 获取下载状态列表
     */
    @Query("$SELECT_TABLE_WHERE $STATE IN (:states) ORDER BY $START_TIME ASC LIMIT :limitCount")
    fun getDownloadStateList(limitCount: Int = Int.MAX_VALUE, vararg states: Int): List<MessageDownloadFileInfo>

    /**
     * 获取tasks全部下载任务
     */
    @Query("$SELECT_TABLE ORDER BY CASE ${DOWNLOAD_SORT_BY_STATE} ASC,$CREATE_TIME DESC")
    fun getAllDownloadList(): List<MessageDownloadFileInfo>

    /**
     * 插入任务
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownload(info: MessageDownloadFileInfo)

    /**
     *  根据fileId获取任务
     */
    @Query("$SELECT_TABLE_WHERE $FILE_ID = :fileId")
    fun getDownloadFileByFileId(fileId: Long): MessageDownloadFileInfo?

    /**
     *  获取某页任务列表
     */
    @Query("$SELECT_TABLE ORDER BY CASE ${DOWNLOAD_SORT_BY_STATE} ASC,$CREATE_TIME DESC LIMIT :pageSize OFFSET :currentPageSize")
    fun getDownloadListByPage(pageSize: Int, currentPageSize: Int): List<MessageDownloadFileInfo>

    /**
     *  更新失败
     */
    @Query("$UPDATE_SET $STATE = 5 WHERE $FILE_ID = :fileId")
    fun updateDownloadFail(fileId: Long)

    /**
     * Changes only state and current_size, leaving the other columns as they are, on every row
     * whose remote_path matches; when nothing matches, nothing changes.
     */
    @Query("$UPDATE_SET $STATE = :state,$CURRENT_SIZE = :currentSize WHERE $REMOTE_PATH = :remotePath")
    fun updateFileState(remotePath:String, state: Int, currentSize: Long)
}
