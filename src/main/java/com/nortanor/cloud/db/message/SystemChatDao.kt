/*
 * Declares the Room queries for the system_chat table, which stores system messages. It offers
 * inserts that keep existing rows, a full read ordered by message id, a full clear and an update
 * of one row's systemType by key. Every SQL string is built from the companion-object constants.
 */
package com.nortanor.cloud.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.message.SystemChatInfo

@Dao
interface SystemChatDao {

    //插入一条系统消息
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertSystemChat(info: SystemChatInfo): Long

    //插入多条
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertSystemChatList(info: List<SystemChatInfo>): List<Long>

    //查询所有
    @Query("$SELECT_TABLE_WHERE 1 ORDER BY CAST($MSG_ID AS UNSIGNED INTEGER)")
    fun selectSystemChatList(): List<SystemChatInfo>

    //清空
    @Query("$DELETE_FROM_TABLE_WHERE 1")
    fun deleteSystemChatAll(): Int

    //更新某一条的SystemType
    @Query("$UPDATE_FROM_TABLE_WHERE $SYSTEM_TYPE = :systemType WHERE $PRIMARY_KEY = :key")
    fun updateSystemChatSystemType(key: String, systemType: Int): Int

    companion object {
        private const val TABLE = "system_chat"                                    //系统会话表
        private const val PRIMARY_KEY = "primary_key"                        //主键
        /**
         * Read through CAST(... AS UNSIGNED INTEGER). In SQLite a type name containing INT gives
         * integer affinity, so ids sort as numbers, with 9 before 10, rather than as text, where
         * 10 precedes 9.
         */
        private const val MSG_ID = "msgId"                                   //系统消息的 id
        private const val ID = "id"                                          //id
        private const val UID = "uid"                                        //用户 id
        private const val STATUS = "status"                                  //status
        private const val FIELD = "field"
        private const val CONTENT = "content"                                //消息内容
        private const val GROUP_ID = "groupId"                               //群组 id
        private const val TYPE = "type"                                      //消息类型
        private const val SYSTEM_TYPE = "systemType"                         //系统消息类型
        private const val NOTICE_TYPE = "noticeType"                         //系统通知的类型
        private const val CREATETIME = "createTime"                          //每条消息发送的时间
        private const val FILE_TYPE = "fileType"                             //消息类型
        private const val FILE = "file"                                      //文件信息
        private const val SENDERID = "senderId"                              //uid
        private const val THUMBS = "thumbs"                                  //图片缩略图地址
        private const val AT = "at"                                          //-1：未@我    id：@我

        /**
         * Used with the condition 1, which is true for every row, so the delete clears the whole
         * table and returns the number of rows removed.
         */
        private const val DELETE_FROM_TABLE_WHERE =
            "DELETE FROM $TABLE WHERE"                                       //删除表
        /**
         * The list query also appends the condition 1, matching all rows before its ORDER BY.
         */
        private const val SELECT_TABLE_WHERE =
            "SELECT * FROM $TABLE WHERE"                                     //查询表
        private const val UPDATE_FROM_TABLE_WHERE =
            "UPDATE $TABLE SET"
    }
}
