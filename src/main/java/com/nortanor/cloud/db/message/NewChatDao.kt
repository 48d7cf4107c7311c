/*
 * Declares the Room queries over the new_chat table, one row per conversation keyed by
 * primary_key. Rows are written whole by the two inserts and then adjusted column by column by the
 * updates: unread count, at flag, latest content and time, title and send status. Reads return
 * NewChatInfo rows, or MessageNewChatInfo rows in which is_admin is selected a second time as
 * isGAdmin, so a field of that name can be filled.
 */
package com.nortanor.cloud.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.message.MessageNewChatInfo
import com.nortanor.cloud.data.message.NewChatInfo

/*
    NewChat数据库表(NewChat好友信息 表)
 */
@Dao
interface NewChatDao {

    //插入一条新聊天列表
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNewChat(userInfo: NewChatInfo):Long

    //插入多条新聊天列表
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertNewChatList(userInfo: List<NewChatInfo>):List<Long>

    //查询联系人列表
    @Query("SELECT *, is_admin AS isGAdmin FROM $TABLE WHERE $DISTURB != 1 ORDER BY $TIMESTAMP DESC")
    fun selectNewChatRecord(): List<MessageNewChatInfo>

    //查询会话列表
    @Query("$SELECT_TABLE_WHERE $PRIMARY_KEY = :key")
    fun selectNewChat(key: String): NewChatInfo?

    //查询会话列表(退到前台使用)
    @Query("SELECT *, is_admin AS isGAdmin FROM $TABLE WHERE $PRIMARY_KEY = :key")
    fun selectNewChatForward(key: String): List<MessageNewChatInfo>

    //查询某一条的未读数
    @Query("SELECT $COUNT FROM $TABLE WHERE $PRIMARY_KEY = :key")
    fun selectNewChatNum(key: String): Int

    //更新某一条的未读数
    @Query("$UPDATE_FROM_TABLE_WHERE ${COUNT} = ${COUNT} + 1 WHERE ${PRIMARY_KEY} = :key")
    fun updateNewChatNum(key: String): Int

    //更新某一条是否@了我
    @Query("$UPDATE_FROM_TABLE_WHERE ${AT} = 1 WHERE ${PRIMARY_KEY} = :key")
    fun updateNewChatByNumAt(key: String):Int

    //清除所有未读数
    @Query("$UPDATE_FROM_TABLE_WHERE ${COUNT} = 0," +"${AT} = 0 WHERE disturb ==0")
    fun updateNewChatNumClean(): Int

    //更新某个联系人最新一条聊天记录
    @Query("$UPDATE_FROM_TABLE_WHERE $CONTENT = :content, $CREATETIME = :createTime, $FILE_TYPE = :fileType, $SEND_STATUS = :sendStatus WHERE $PRIMARY_KEY = :key")
    fun updateNewChatContent(key: String, content: String,createTime: String, fileType: Int,sendStatus: Int): Int

    //更新某个联系人最新一条聊天记录
    @Query("$UPDATE_FROM_TABLE_WHERE $CONTENT = :content, $FILE_TYPE = :fileType WHERE $PRIMARY_KEY = :key")
    fun updateNewChatContent(key: String, content: String,  fileType: Int): Int

    //更新会话列表标题
    @Query("$UPDATE_FROM_TABLE_WHERE $TITLE = :title WHERE $PRIMARY_KEY = :key")
    fun updateNewChatTitle(key: String, title: String): Int

    //更新某个联系人消息列表最后一条聊天时间
    @Query("$UPDATE_FROM_TABLE_WHERE $CONTENT = :content, $FILE_TYPE = :fileType, $CREATETIME = :createTime WHERE $PRIMARY_KEY = :key")
    fun updateNewChatContentTime(key: String, content: String, fileType: Int,createTime: String): Int

    //更新某个联系人消息列表最后一条阅后即焚的消息
    @Query("$UPDATE_FROM_TABLE_WHERE $CONTENT = :content, $FILE_TYPE = :fileType, $CREATETIME = :createTime, $SENDERID = :senderId, $SEND_STATUS = :sendStatus, $GROUP_NAME = :groupName, $NICK_NAME = :nickName, ${TIMESTAMP} = :timestamp WHERE $PRIMARY_KEY = :key")
    fun updateNewChatIsDestroy(key: String, content: String, fileType: Int,createTime: String,senderId: String, sendStatus: Int, groupName: String?, nickName: String?, timestamp: Long): Int

    //根据sendStatus更新
    @Query("$UPDATE_FROM_TABLE_WHERE $SEND_STATUS = :newSendStatus WHERE $SEND_STATUS = :oldSendStatus")
    fun updateNewChatSendStatus(oldSendStatus: Int, newSendStatus: Int):Int

    //更新某条的发送状态
    @Query("$UPDATE_FROM_TABLE_WHERE $SEND_STATUS = :sendStatus WHERE $PRIMARY_KEY = :key")
    fun updateNewChatSendStutasByKey(key: String, sendStatus: Int):Int

    //删除某条会话
    @Query("$DELETE_FROM_TABLE_WHERE(${PRIMARY_KEY} = :key)")
    fun deleteNewChatByKey(key: String):Int

    //获取所有未读消息数
    @Query("SELECT SUM(count) FROM new_chat WHERE disturb = 0")
    fun selectNewChatSum(): Int

    companion object {
        private const val TABLE = "new_chat"                        //联系人列表表
        /**
         * Matched by each single-row read, update and delete. A single insert with the same key
         * replaces the stored row, while the list insert keeps the stored row and reports -1 for
         * that element.
         */
        private const val PRIMARY_KEY = "primary_key"               //主键
        private const val CONTENT = "content"                       //最新一条聊天记录内容
        /**
         * Raised by 1 inside the UPDATE itself, so no read-modify-write is needed. It is set to 0
         * together with at for rows whose disturb is 0, and summed over those same rows for the
         * total unread count.
         */
        private const val COUNT = "count"                           //未读数
        private const val AT = "at"                                 //是否@了我
        private const val TYPE = "type"                             //聊天类型
        private const val FILE_TYPE = "fileType"                    //消息类型
        private const val CREATETIME = "createTime"                 //每条消息发送的时间
        /**
         * Sort key of the conversation list, newest first; among the updates only
         * updateNewChatIsDestroy writes it.
         */
        private const val TIMESTAMP = "timestamp"                   //时间戳
        private const val GROUP_ID = "groupId"                      //群组 id
        private const val FRIEND_ID = "friend_id"                   //联系人id
        private const val NICK_NAME = "nickName"                    //联系人姓名
        private const val FILE = "file"                             //文件信息
        private const val TITLE = "title"                           //标题
        private const val SENDERID = "senderId"                     //发送者id
        /**
         * Besides the per-key update, a bulk query moves every row in one status to another: (1,
         * 2) turns all rows in state 1 into state 2.
         */
        private const val SEND_STATUS = "sendStatus"                //发送状态
        /**
         * The list query drops rows where this is 1, while the reset and the sum only touch rows
         * where it is 0. A row holding any other value therefore shows in the list but keeps its
         * count and stays out of the total.
         */
        private const val DISTURB = "disturb"                       //是否免打扰
        private const val GROUP_NAME = "groupName"                  //群组 name
        /**
         * Ends in WHERE, so the delete query appends its condition directly, giving
         * WHERE(primary_key = :key).
         */
        private const val DELETE_FROM_TABLE_WHERE =
            "DELETE FROM $TABLE WHERE"                              //删除表
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE" //查询表
        /**
         * The text ends in SET; each update supplies its own assignments and its own WHERE clause.
         */
        private const val UPDATE_FROM_TABLE_WHERE =
            "UPDATE $TABLE SET"                                     //修改表
    }
}
