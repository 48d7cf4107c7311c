/*
 * Implements ChatRepositorySource by passing every call, with its arguments unchanged, to one of
 * four singleton managers and returning that manager's result as-is. ChatManager serves the
 * chat-record methods, NewChatManager the latest-chat methods, SystemChatManager the
 * system-message methods and MyMessageManager the own-message methods. The class keeps no state
 * beyond the lazily resolved manager references. It adds no caching, validation or dispatcher
 * switch, and needs no call order, so callers get whatever threading, transactions and null
 * handling each manager applies.
 */
package com.nortanor.cloud.data.repository.message

import com.owncloud.android.lib.resources.status.OwnCloudVersion
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.data.message.MessageNewChatInfo
import com.nortanor.cloud.data.message.MyMessageInfo
import com.nortanor.cloud.data.message.NewChatInfo
import com.nortanor.cloud.data.message.SeekChatRecordInfo
import com.nortanor.cloud.data.message.SystemChatInfo
import com.nortanor.cloud.db.message.ChatManager
import com.nortanor.cloud.db.message.FriendManager
import com.nortanor.cloud.db.message.GroupManager
import com.nortanor.cloud.db.message.MyMessageManager
import com.nortanor.cloud.db.message.NewChatManager
import com.nortanor.cloud.db.message.ShareTokenManager
import com.nortanor.cloud.db.message.SystemChatManager
import javax.inject.Inject

/**
 * The constructor takes no parameters, so the injector can build this class with no bindings. The
 * managers are reached through their INSTANCE singletons rather than injected, so a test cannot
 * swap them in through the constructor.
 */
class ChatRepository @Inject constructor(

) : ChatRepositorySource {

    companion object {

        private val OUTDATED_SERVER_VERSION: OwnCloudVersion = OwnCloudVersion.nextcloud_19
        private const val TAG = "ChatRepository"

    }

    // 聊天管理类
    private val chatManager by lazy {
        // INSTANCE is read on the first use of chatManager, not when the repository is built.
        // Kotlin's default lazy mode is synchronized, so concurrent first calls all see the same
        // reference.
        ChatManager.INSTANCE
    }

    // 最新一条聊天管理类
    private val newChatManager by lazy {
        // Same lazy pattern: NewChatManager.INSTANCE is looked up only when a latest-chat method
        // first runs.
        NewChatManager.INSTANCE
    }

    // 好友管理类
    private val friendManager by lazy {
        FriendManager.INSTANCE
    }

    // 群聊管理类
    private val groupManager by lazy {
        GroupManager.INSTANCE
    }

    // 分享密钥
    private val shareTokenManager by lazy {
        ShareTokenManager.INSTANCE
    }

    // 系统消息
    private val systemChatManager by lazy {
        SystemChatManager.INSTANCE
    }

    // 我的消息
    private val myMessageManager by lazy {
        MyMessageManager.INSTANCE
    }

    /**
     * Returns the Long from ChatManager.insertChat unchanged; its meaning is defined by the
     * manager.
     */
    override suspend fun insertChat(chatInfo: ChatInfo): Long =
        chatManager.insertChat(chatInfo)

    override suspend fun updateChatFile(file: String, msgId: String) =
        chatManager.updateChatFile(file, msgId)

    /**
     * A missing message comes back as null from the manager and is passed through, so callers must
     * handle the null case.
     */
    override suspend fun selectChatByChatId(msgId: String): ChatInfo? =
        chatManager.selectChatByChatId(msgId)

    override suspend fun insertChatList(chatInfos: List<ChatInfo>): List<Long> =
        chatManager.insertChatList(chatInfos)

    override suspend fun selectChatListByMsgId(msgId: List<String>): List<ChatInfo> =
        chatManager.selectChatListByMsgId(msgId)

    override suspend fun selectChatByKey(key: String): List<ChatInfo> =
        chatManager.selectChatByKey(key)

    /**
     * The three paging calls that follow take the same key, createTime and size and differ only in
     * which ChatManager query they run. createTime is a String, so how it is compared or ordered
     * depends on the manager's query.
     */
    override suspend fun selectChatListByKey(key: String, size: Int): List<MessageChatInfo> =
        chatManager.selectChatListByKey(key, size)

    override suspend fun selectChatListByKeySeek(
        key: String,
        createTime: String,
        size: Int
    ): List<MessageChatInfo> =
        chatManager.selectChatListByKeySeek(key, createTime, size)

    override suspend fun selectChatListByKeyRefresh(
        key: String,
        createTime: String,
        size: Int
    ): List<MessageChatInfo> =
        chatManager.selectChatListByKeyRefresh(key, createTime, size)

    override suspend fun selectChatListByKeyLoadMore(
        key: String,
        createTime: String,
        size: Int
    ): List<MessageChatInfo> =
        chatManager.selectChatListByKeyLoadMore(key, createTime, size)

    override suspend fun selectChatNickNameAvatarNot(
        groupId: Int,
        senderId: String,
        nickName: String,
        avatar: String
    ): List<ChatInfo> =
        chatManager.selectChatNickNameAvatarNot(groupId, senderId, nickName, avatar)

    /**
     * msgId is typed as ArrayList to match the interface, so a caller holding a plain List must
     * copy it into an ArrayList first.
     */
    override suspend fun updateChatNickNameAvatar(
        nickName: String,
        avatar: String,
        msgId: ArrayList<String>
    ): Int =
        chatManager.updateChatNickNameAvatar(nickName, avatar, msgId)

    override suspend fun insertNewChatList(list: List<NewChatInfo>): List<Long> =
        newChatManager.insertNewChatList(list)

    override suspend fun insertNewChat(chatInfo: NewChatInfo): Long =
        newChatManager.insertNewChat(chatInfo)

    //查询发送失败的聊天记录条数
    override suspend fun selectNewChatSum(): Int =
        newChatManager.selectNewChatSum()

    //修改失败的发送状态
    override suspend fun updateNewChatSendStutasByKey(key: String, sendStatus: Int): Int =
        newChatManager.updateNewChatSendStutasByKey(key, sendStatus)

    //修改控制发送的状态
    override suspend fun updateNewChatSendStatus(oldSendStatus: Int, newSendStatus: Int): Int =
        newChatManager.updateNewChatSendStatus(oldSendStatus, newSendStatus)

    /**
     * Overloaded with the two-argument version below, which passes an extra isDestroy value
     * through to ChatManager.
     */
    override suspend fun deleteChatByKey(key: String): Int =
        chatManager.deleteChatByKey(key)

    override suspend fun deleteChatByKey(key: String, isDestroy: Int): Int =
        chatManager.deleteChatByKey(key, isDestroy)

    override suspend fun selectChatIsDestroyListByKey(key: String, isDestroy: Int): ChatInfo? =
        chatManager.selectChatIsDestroyListByKey(key, isDestroy)

    /**
     * Despite its name, this forwards to ChatManager.deleteChatByMsgId, so the argument must be a
     * message id, not a conversation key.
     */
    override suspend fun deleteChatByChat(msgId: String): Int =
        chatManager.deleteChatByMsgId(msgId)

    /**
     * Maps to NewChatManager.selectChatRecord, so it reads latest-chat rows, not the full chat
     * history.
     */
    override suspend fun selectNewChatRecord(): List<MessageNewChatInfo> =
        newChatManager.selectChatRecord()

    override suspend fun selectNewChatForward(key: String): List<MessageNewChatInfo> =
        newChatManager.selectNewChatForward(key)

    override suspend fun selectNewChatNum(key: String): Int =
        newChatManager.selectNewChatNum(key)

    override suspend fun selectNewChat(key: String): NewChatInfo? =
        newChatManager.selectNewChat(key)

    override suspend fun updateNewChatNum(key: String): Int =
        newChatManager.updateNewChatNum(key)

    override suspend fun updateNewChatByNumAt(key: String): Int =
        newChatManager.updateNewChatByNumAt(key)

    override suspend fun updateNewChatNumClean(): Int =
        newChatManager.updateNewChatNumClean()

    /**
     * The five-argument overload also writes createTime and sendStatus. The three-argument one
     * further down passes only key, content and fileType.
     */
    override suspend fun updateNewChatContent(
        key: String,
        content: String,
        createTime: String,
        fileType: Int,
        sendStatus: Int
    ): Int =
        newChatManager.updateNewChatContent(key, content, createTime, fileType, sendStatus)

    //修改最新消息
    override suspend fun updateNewChatContent(key: String, content: String, fileType: Int): Int =
        newChatManager.updateNewChatContent(key, content, fileType)

    override suspend fun updateNewChatTitle(key: String, title: String): Int =
        newChatManager.updateNewChatTitle(key, title)

    override suspend fun updateNewChatContentTime(
        key: String,
        content: String,
        fileType: Int,
        createTime: String
    ): Int =
        newChatManager.updateNewChatContentTime(key, content, fileType, createTime)

    /**
     * All nine arguments are passed in the same order. Several share the String type, so swapping
     * two of them at a call site still compiles.
     */
    override suspend fun updateNewChatIsDestroy(
        key: String,
        content: String,
        fileType: Int,
        createTime: String,
        senderId: String,
        sendStatus: Int,
        groupName: String,
        nickName: String,
        timestamp: Long
    ): Int =
        newChatManager.updateNewChatIsDestroy(
            key,
            content,
            fileType,
            createTime,
            senderId,
            sendStatus,
            groupName,
            nickName,
            timestamp
        )

    //修改聊天状态
    override suspend fun updateChatSendStatus(oldSendStatus: Int, newSendStatus: Int): Int =
        chatManager.updateChatSendStatus(oldSendStatus, newSendStatus)

    /**
     * This is the per-key form; updateChatSendStatus above matches rows by their old status
     * instead of by key.
     */
    override suspend fun updateChatSendStatusByKey(key: String, newSendStatus: Int): Int =
        chatManager.updateChatSendStatusByKey(key, newSendStatus)

    override suspend fun updateChatVoiceType(key: String, voiceType: Int): Int =
        chatManager.updateChatVoiceType(key, voiceType)

    /**
     * Calls NewChatManager.deleteChatByKey, whereas deleteChatByKey on this class calls
     * ChatManager. The method name is shared, but the two managers differ.
     */
    override suspend fun deleteNewChatRecord(key: String): Int =
        newChatManager.deleteChatByKey(key)

    override suspend fun selectChatListByKeyContent(content: String): List<SeekChatRecordInfo> =
        chatManager.selectChatListByKeyContent(content)

    /**
     * Unlike the (key, size) overload, this one returns ChatInfo rows from ChatManager rather than
     * MessageChatInfo.
     */
    override suspend fun selectChatListByKey(key: String, content: String): List<ChatInfo> =
        chatManager.selectChatListByKey(key, content)

    override suspend fun insertSystemChatList(list: List<SystemChatInfo>): List<Long> =
        systemChatManager.insertSystemChatList(list)

    override suspend fun selectSystemChatList(): List<SystemChatInfo> =
        systemChatManager.selectSystemChatList()

    override suspend fun deleteSystemChatAll(): Int =
        systemChatManager.deleteSystemChatAll()

    override suspend fun updateSystemChatSystemType(key: String, systemType: Int): Int =
        systemChatManager.updateSystemChatSystemType(key, systemType)

    override suspend fun insertMyMessage(info: MyMessageInfo): Long =
        myMessageManager.insertMyMessage(info)

    override suspend fun selectMyMessage(uid: String): MyMessageInfo? =
        myMessageManager.selectMyMessage(uid)

    override suspend fun updateMyMessageName(name: String): Int =
        myMessageManager.updateMyMessageName(name)
}
