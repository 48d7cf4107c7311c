/*
 * Room queries over the chat table, where uid groups messages into a conversation and primary_key
 * identifies one message. Pages are read newest-first by timestamp: a first page, then seek or
 * load-more pages below a known timestamp, while refresh reads at or above it. Other queries
 * search content, rewrite names, avatars, send status and voice type in bulk, and delete by
 * conversation, by IsDestroy value or by message.
 */
package com.nortanor.cloud.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.data.message.SeekChatRecordInfo

@Dao
interface ChatDao {
    // REPLACE: a stored message is rewritten through this insert (file path, send status, local file)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChat(userInfo: ChatInfo): Long

   /**
    * Returns nothing, so callers cannot tell whether a row with that primary_key existed.
    */
   @Query("UPDATE chat set file=:file WHERE primary_key=:msgId")
   fun updateChatFile(file:String,msgId:String)

    @Query(SELECT_TABLE_WHERE + " primary_key=:msgId")
    fun selectChatByChatId(msgId: String?): ChatInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChatList(userInfo: List<ChatInfo>): List<Long>

    /**
     * Room expands the list into one placeholder per element. Ids with no stored row are simply
     * absent from the result.
     */
    @Query(SELECT_TABLE_WHERE + " primary_key IN(:msgId)")
    fun selectChatListByMsgId(msgId: List<String?>?): List<ChatInfo>

    /**
     * Returns a fixed page of the 30 newest messages of one conversation, unlike the size-driven
     * query below.
     */
    @Query(SELECT_TABLE_WHERE + " uid=:key ORDER BY " + TIMESTAMP + " DESC LIMIT 30")
    fun selectChatByKey(key: String?): List<ChatInfo>

    @Query("SELECT * FROM chat " + "WHERE uid=:key ORDER BY timestamp DESC LIMIT:size")
    fun selectChatListByKey(key: String?, size: Int): List<MessageChatInfo>

    /**
     * Takes only rows strictly older than createTime, so the boundary row is left out. With
     * timestamps 10, 20, 30, a createTime of 20 and a size of 2, this returns only 10, while
     * load-more returns 20 then 10.
     */
    @Query("SELECT * FROM chat " + "WHERE uid=:key AND timestamp<:createTime ORDER BY timestamp DESC LIMIT:size")
    fun selectChatListByKeySeek(
        key: String?, createTime: String?, size: Int
    ): List<MessageChatInfo>

    /**
     * Has no LIMIT and returns every row at or after createTime; for the same rows this gives 30
     * then 20.
     */
    @Query("SELECT * FROM chat " + "WHERE uid=:key AND timestamp>=:createTime ORDER BY timestamp DESC")
    fun selectChatListByKeyRefresh(
        key: String?, createTime: String?
    ): List<MessageChatInfo>

    @Query("SELECT * FROM chat " + "WHERE uid=:key AND timestamp<=:createTime ORDER BY timestamp DESC LIMIT:size")
    fun selectChatListByKeyLoadMore(
        key: String?, createTime: String?, size: Int
    ): List<MessageChatInfo>

    /**
     * Compares uid with groupId and keeps this sender's rows whose nickName or avatar differs from
     * the given pair. A NULL nickName or avatar excludes the row unless the other field already
     * differs.
     */
    @Query("SELECT * FROM chat WHERE uid=:groupId AND senderId=:senderId AND NOT(nickName=:nickName AND avatar=:avatar)")
    fun selectChatNickNameAvatarNot(
        groupId: Int, senderId: String?, nickName: String?, avatar: String?
    ): List<ChatInfo>

    /**
     * Each listed value is matched against uid, so every message of those conversations gets the
     * new name and avatar. Returns the updated row count.
     */
    @Query("UPDATE chat set nickName=:nickName,avatar=:avatar WHERE uid IN(:msgId)")
    fun updateChatNickNameAvatar(nickName: String?, avatar: String?, msgId: ArrayList<String>?): Int

    @Query(DELETE_FROM_TABLE_WHERE + " uid=:key")
    fun deleteChatByKey(key: String?): Int

    /**
     * Deletes only the conversation's rows with the given IsDestroy value, whereas the overload
     * above clears the whole conversation.
     */
    @Query(DELETE_FROM_TABLE_WHERE + " uid=:key AND IsDestroy=:isDestroy")
    fun deleteChatByKey(key: String?, isDestroy: Int): Int

    /**
     * Sorts by ascending timestamp, so this returns the oldest matching message, or null when none
     * matches.
     */
    @Query(SELECT_TABLE_WHERE + " uid=:key AND IsDestroy=:isDestroy ORDER BY timestamp LIMIT 1")
    fun selectChatIsDestroyListByKey(key: String?, isDestroy: Int): ChatInfo?

    @Query(DELETE_FROM_TABLE_WHERE + " primary_key=:msgId")
    fun deleteChatByMsgId(msgId: String?): Int

    /**
     * Searches all conversations, one row per conversation (uid) with its number of matches in num;
     * % and _ in content act as wildcards, and ASCII matching ignores case.
     */
    @Query("SELECT COUNT(*) AS num,groupId,uid AS friendId,avatar,0 AS isAdmin FROM chat " + "WHERE content LIKE '%'||:content||'%' GROUP BY uid ORDER BY timestamp DESC")
    fun selectChatListByKeyContent(content: String?): List<SeekChatRecordInfo>

    @Query(
        "SELECT * FROM chat WHERE uid=:key AND " + "content LIKE '%'||:content||'%' ORDER BY timestamp DESC"
    )
    fun selectChatListByKey(key: String?, content: String?): List<ChatInfo>

    /**
     * Is not limited to one conversation: every message in oldSendStatus moves to newSendStatus,
     * for example all rows at 0 become 2.
     */
    @Query("UPDATE chat set sendStatus=:newSendStatus WHERE sendStatus=:oldSendStatus")
    fun updateChatSendStatus(oldSendStatus: Int, newSendStatus: Int): Int

    @Query("UPDATE chat set sendStatus=:newSendStatus WHERE primary_key=:msgId")
    fun updateChatSendStatusByKey(msgId: String?, newSendStatus: Int): Int

    @Query("UPDATE chat set voiceType=:voiceType WHERE uid=:key")
    fun updateChatVoiceType(key: String?, voiceType: Int): Int

    companion object {
        private const val TABLE = "chat"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM " + TABLE + " WHERE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM " + TABLE + " WHERE"
        private const val UPDATE_FROM_TABLE = "UPDATE " + TABLE + " set "
        private const val PRIMARY_KEY = "primary_key"

        /**
         * 这里使用用户类型+id
         */
        private const val UID = "uid"

        /**
         * 消息不重复id
         */
        private const val MSG_ID = "msgId"

        /**
         * 用户id
         */
        private const val ID = "id"

        /**
         * 消息发送者id
         */
        private const val SENDER_ID = "senderId"
        private const val NICK_NAME = "nickName"
        private const val AVATAR = "avatar"
        private const val CONTENT = "content"

        /**
         * 消息接收者id
         */
        private const val FRIEND_ID = "friend_id"
        private const val SEND_STATUS = "sendStatus"

        /**
         * 用来区分是系统消息，还是普通消息  0是普通消息，1是系统消息，2进群通知 3退群通知 4添加好友
         */
        private const val NOTICE_TYPE = "noticeType"
        private const val FILE = "file"
        private const val VOICE_TYPE = "voiceType"
        private const val CREATETIME = "createTime"
        private const val TIMESTAMP = "timestamp"
        private const val IS_DESTROY = "IsDestroy"
        private const val GROUP_ID = "groupId"
    }
}
