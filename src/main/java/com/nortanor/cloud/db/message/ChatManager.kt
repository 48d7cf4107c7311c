/*
 * Singleton facade over ChatDao. Every method looks up the DAO through BoxDb on each call and
 * forwards its arguments. Parameters here are non-null even though the DAO accepts nulls. Without
 * a database, counts and row ids come back as 0, lists as empty, single-row lookups as null, and
 * updateChatFile does nothing, so callers cannot tell a missing database from an empty table.
 */
package com.nortanor.cloud.db.message

import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.data.message.SeekChatRecordInfo
import com.nortanor.cloud.db.BoxDb

class ChatManager {

    companion object{
        private val TAG: String = ChatManager::class.java.simpleName

        /**
         * Created on first access; the synchronized lazy makes concurrent first callers share one
         * instance.
         */
        val INSTANCE: ChatManager  by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            ChatManager()
        }

    }

    private fun getDao(): ChatDao? {
        return BoxDb.getBoxDb()?.getChatDao()
    }

    fun insertChat(chatInfo: ChatInfo): Long{
        return getDao()?.insertChat(chatInfo)?:0
    }

    fun updateChatFile(file:String,msgId:String){
        getDao()?.updateChatFile(file,msgId)
    }

    /**
     * Returns null either when no message has this id or when there is no database.
     */
    fun selectChatByChatId(msgId: String): ChatInfo?{
        return getDao()?.selectChatByChatId(msgId)
    }

    fun insertChatList(chatInfos: List<ChatInfo>): List<Long>{
        return getDao()?.insertChatList(chatInfos)?:ArrayList()
    }

    fun selectChatListByMsgId(msgId: List<String>): List<ChatInfo>{
        return getDao()?.selectChatListByMsgId(msgId)?:ArrayList()
    }

    fun selectChatByKey(key: String):List<ChatInfo>{
        return getDao()?.selectChatByKey(key)?:ArrayList()
    }

    fun selectChatListByKey(key: String, size: Int):List<MessageChatInfo>{
        return getDao()?.selectChatListByKey(key, size)?:ArrayList()
    }

    fun selectChatListByKeySeek(
        key: String, createTime: String, size: Int
    ): List<MessageChatInfo>{
        return getDao()?.selectChatListByKeySeek(key, createTime, size)?: ArrayList()
    }

    /**
     * The returned list is unbounded and holds every message of the conversation at or after
     * createTime.
     */
    fun selectChatListByKeyRefresh(
        key: String, createTime: String, size: Int
    ): List<MessageChatInfo>{
        return getDao()?.selectChatListByKeyRefresh(key, createTime)?: ArrayList()
    }

    fun selectChatListByKeyLoadMore(
        key: String, createTime: String, size: Int
    ): List<MessageChatInfo>{
        return getDao()?.selectChatListByKeyLoadMore(key, createTime, size)?: ArrayList()
    }

    fun selectChatNickNameAvatarNot(
        groupId: Int, senderId: String, nickName: String,
        avatar: String):List<ChatInfo>{
        return getDao()?.selectChatNickNameAvatarNot(groupId,senderId,nickName,avatar)?: ArrayList()
    }

    /**
     * Each string in msgId is compared with the uid column, so whole conversations are updated
     * rather than single messages.
     */
    fun updateChatNickNameAvatar(nickName: String, avatar: String, msgId: ArrayList<String>): Int{
        return getDao()?.updateChatNickNameAvatar(nickName,avatar,msgId)?:0
    }

    fun deleteChatByKey(key: String): Int{
        return getDao()?.deleteChatByKey(key)?:0
    }

    /**
     * Deletes only messages carrying this IsDestroy value, whereas the overload above removes the
     * entire conversation.
     */
    fun deleteChatByKey(key: String, isDestroy: Int): Int{
        return getDao()?.deleteChatByKey(key,isDestroy)?:0
    }

    fun selectChatIsDestroyListByKey(key: String, isDestroy: Int): ChatInfo?{
        return getDao()?.selectChatIsDestroyListByKey(key, isDestroy)
    }

    fun deleteChatByMsgId(msgId: String): Int{
        return getDao()?.deleteChatByMsgId(msgId)?:0
    }

    /**
     * Returns one SeekChatRecordInfo per conversation that has at least one match, or an empty
     * list when nothing matches.
     */
    fun selectChatListByKeyContent(content: String): List<SeekChatRecordInfo>{
        return getDao()?.selectChatListByKeyContent(content)?: ArrayList()
    }

    fun selectChatListByKey(key: String, content: String): List<ChatInfo>{
        return getDao()?.selectChatListByKey(key,content)?: ArrayList()
    }

    /**
     * Returns the total number of messages changed across all conversations.
     */
    fun updateChatSendStatus(oldSendStatus: Int, newSendStatus: Int): Int{
        return getDao()?.updateChatSendStatus(oldSendStatus, newSendStatus)?:0
    }

    fun updateChatSendStatusByKey(msgId: String, newSendStatus: Int): Int{
        return getDao()?.updateChatSendStatusByKey(msgId, newSendStatus)?:0
    }

    /**
     * The voice type is written to every message in the conversation, not only to voice messages.
     */
    fun updateChatVoiceType(key: String, voiceType: Int): Int{
        return getDao()?.updateChatVoiceType(key, voiceType)?:0
    }

}
