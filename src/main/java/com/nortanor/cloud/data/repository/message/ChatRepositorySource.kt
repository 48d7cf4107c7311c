/*
 * Declares the suspend operations that ChatRepository provides. These cover chat records,
 * latest-chat summaries, system messages and the user's own message entry. Every member is a
 * suspend function, so calls must come from a coroutine or another suspend function. Most inserts
 * return Long values and most updates and deletes return Int values; the interface leaves their
 * meaning to the implementation.
 */
package com.nortanor.cloud.data.repository.message

import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.data.message.MessageNewChatInfo
import com.nortanor.cloud.data.message.MyMessageInfo
import com.nortanor.cloud.data.message.NewChatInfo
import com.nortanor.cloud.data.message.SeekChatRecordInfo
import com.nortanor.cloud.data.message.SystemChatInfo

/**
 * Several names are overloaded with different parameter lists and, for selectChatListByKey,
 * different return types. An implementation must override each signature separately.
 */
interface ChatRepositorySource {

    //新增聊天记录
    suspend fun insertChat(chatInfo: ChatInfo): Long

    /**
     * This is the only update that returns Unit, so from the return value callers cannot tell
     * whether any row matched msgId.
     */
    suspend fun updateChatFile(file: String, msgId: String)

    /**
     * Although the name says ChatId, the parameter is a msgId. The result is nullable, so
     * implementations return null when no record matches.
     */
    suspend fun selectChatByChatId(msgId: String): ChatInfo?

    //新增聊天记录
    suspend fun insertChatList(chatInfos: List<ChatInfo>): List<Long>

    //查询聊天记录
    suspend fun selectChatListByMsgId(msgId: List<String>): List<ChatInfo>

    //查询聊天记录
    suspend fun selectChatByKey(key: String): List<ChatInfo>

    //查询聊天记录
    suspend fun selectChatListByKey(key: String, size: Int): List<MessageChatInfo>

    //查询聊天记录
    suspend fun selectChatListByKeySeek(
        key: String,
        createTime: String,
        size: Int
    ): List<MessageChatInfo>

    //刷新
    suspend fun selectChatListByKeyRefresh(
        key: String,
        createTime: String,
        size: Int
    ): List<MessageChatInfo>

    //加载
    suspend fun selectChatListByKeyLoadMore(
        key: String,
        createTime: String,
        size: Int
    ): List<MessageChatInfo>

    //查询群聊人员信息
    suspend fun selectChatNickNameAvatarNot(
        groupId: Int,
        senderId: String,
        nickName: String,
        avatar: String
    ): List<ChatInfo>

    //修改群聊人员信息
    suspend fun updateChatNickNameAvatar(
        nickName: String,
        avatar: String,
        msgId: ArrayList<String>
    ): Int

    // 新增聊天记录列表
    suspend fun insertNewChatList(list: List<NewChatInfo>): List<Long>

    // 新增聊天记录
    suspend fun insertNewChat(chatInfo: NewChatInfo): Long

    /**
     * Takes no key, so the count is one total across all conversations rather than for a single
     * chat.
     */
    suspend fun selectNewChatSum(): Int

    //修改失败的发送状态
    suspend fun updateNewChatSendStutasByKey(key: String, sendStatus: Int): Int

    //修改控制发送的状态
    suspend fun updateNewChatSendStatus(oldSendStatus: Int, newSendStatus: Int): Int

    //删除聊天记录
    suspend fun deleteChatByKey(key: String): Int

    //删除聊天记录
    suspend fun deleteChatByKey(key: String, isDestroy: Int): Int

    //查询聊天记录
    suspend fun selectChatIsDestroyListByKey(key: String, isDestroy: Int): ChatInfo?

    //删除聊天记录
    suspend fun deleteChatByChat(msgId: String): Int

    //查询最新聊天记录
    suspend fun selectNewChatRecord(): List<MessageNewChatInfo>

    //查询转发信息
    suspend fun selectNewChatForward(key: String): List<MessageNewChatInfo>

    //查询最新聊天未读
    suspend fun selectNewChatNum(key: String): Int

    //查询最新聊天
    suspend fun selectNewChat(key: String): NewChatInfo?

    //修改未读 + 1
    suspend fun updateNewChatNum(key: String): Int

    //修改@状态
    suspend fun updateNewChatByNumAt(key: String): Int

    //修改未读 清空
    suspend fun updateNewChatNumClean(): Int

    //修改最新消息
    suspend fun updateNewChatContent(
        key: String,
        content: String,
        createTime: String,
        fileType: Int,
        sendStatus: Int
    ): Int

    //修改最新消息
    suspend fun updateNewChatContent(key: String, content: String, fileType: Int): Int

    //修改群聊标题
    suspend fun updateNewChatTitle(key: String, title: String): Int

    //修改最新消息和时间
    suspend fun updateNewChatContentTime(
        key: String,
        content: String,
        fileType: Int,
        createTime: String
    ): Int

    //修改最新消息和时间
    suspend fun updateNewChatIsDestroy(
        key: String,
        content: String,
        fileType: Int,
        createTime: String,
        senderId: String,
        sendStatus: Int,
        groupName: String,
        nickName: String,
        timestamp: Long
    ): Int

    //修改聊天状态
    suspend fun updateChatSendStatus(oldSendStatus: Int, newSendStatus: Int): Int

    //修改聊天状态
    suspend fun updateChatSendStatusByKey(key: String, newSendStatus: Int): Int

    //修改状态
    suspend fun updateChatVoiceType(key: String, voiceType: Int): Int

    //删除
    suspend fun deleteNewChatRecord(key: String): Int

    //搜索聊天记录
    suspend fun selectChatListByKeyContent(content: String): List<SeekChatRecordInfo>

    //查询聊天记录
    suspend fun selectChatListByKey(key: String, content: String): List<ChatInfo>

    // 新增系统消息
    suspend fun insertSystemChatList(list: List<SystemChatInfo>): List<Long>

    // 查询系统消息
    suspend fun selectSystemChatList(): List<SystemChatInfo>

    // 删除系统消息
    suspend fun deleteSystemChatAll(): Int

    // 修改系统消息
    suspend fun updateSystemChatSystemType(key: String, systemType: Int): Int

    // 保存我的消息
    suspend fun insertMyMessage(info: MyMessageInfo): Long

    // 查询我的消息
    suspend fun selectMyMessage(uid: String): MyMessageInfo?

    // 修改我的消息
    suspend fun updateMyMessageName(name: String): Int

}
