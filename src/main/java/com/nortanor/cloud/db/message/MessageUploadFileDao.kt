/*
 * Declares the Room access for the message_upload_file table used by the message upload queue.
 * Inserts use REPLACE, so a row whose primary key already exists is removed and written again, and
 * update matches its row by primary key. Reads filter by a set of states and either count the
 * matches or return them oldest start_time first, capped at the given limit.
 */
package com.nortanor.cloud.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nortanor.cloud.data.message.MessageUploadFileInfo

@Dao
interface MessageUploadFileDao {

    /**
     * The constants are spliced into the query strings at compile time. States passed as varargs
     * expand into the IN list, so getCountByState(1, 2) counts rows in state 1 or 2.
     */
    companion object {
        private const val TABLE = "message_upload_file"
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

    }

    /**
     *  插入
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(uploadList: List<MessageUploadFileInfo>)

    /**
     * 获取状态数量
     */
    @Query("$SELECT_COUNT_WHERE $STATE IN (:states)")
    fun getCountByState(vararg states: Int): Int

    /**
     * 获取状态列表
     */
    @Query("$SELECT_TABLE_WHERE $STATE IN (:states) ORDER BY $START_TIME ASC LIMIT :limitCount")
    fun getListByStates(limitCount: Int, vararg states: Int): List<MessageUploadFileInfo>

    /**
     * 更新上传状态
     */
    @Update
    fun update(data: MessageUploadFileInfo)

}
