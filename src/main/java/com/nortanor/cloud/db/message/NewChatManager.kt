/*
 * Forwards conversation-list reads and writes to the new_chat DAO of BoxDb through a lazily
 * created singleton. The DAO is looked up anew on every call. When BoxDb yields no database,
 * counts and row ids come back as 0, lists as a new empty ArrayList and single rows as null. A 0
 * can thus mean either no matching row or no database.
 */
package com.nortanor.cloud.db.message

import com.nortanor.cloud.data.message.MessageNewChatInfo
import com.nortanor.cloud.data.message.NewChatInfo
import com.nortanor.cloud.db.BoxDb

/*
    NewChat 数据库表操作类(NewChat表：联系人会话列表)
 */
class NewChatManager {
    companion object {
        private val TAG: String = NewChatManager::class.java.simpleName
        /**
         * Built once on first access; the synchronized lazy makes concurrent first calls share one
         * instance.
         */
        val INSTANCE: NewChatManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NewChatManager() }
    }

    private val dao: NewChatDao?
        get() = BoxDb.getBoxDb()?.newChatDao

    /*
        插入一条
     */
    fun insertNewChat(chatInfo: NewChatInfo): Long {
        // An existing row with the same key is replaced as a whole, not merged.
        return dao?.insertNewChat(chatInfo) ?: 0
    }

    /*
       插入多条
    */
    fun insertNewChatList(chatInfos: List<NewChatInfo>): List<Long> {
        // Rows whose key already exists are skipped and show up as -1 in the result.
        return dao?.insertNewChatList(chatInfos) ?: ArrayList()
    }

    /*
       查询所有
    */
    fun selectChatRecord(): List<MessageNewChatInfo> {
        // Omits rows with disturb 1 and orders the rest newest timestamp first.
        return dao?.selectNewChatRecord() ?: ArrayList()
    }

    /*
      查询所有（退到前台使用）
   */
    fun selectNewChatForward(key: String): List<MessageNewChatInfo> {
        return dao?.selectNewChatForward(key) ?: ArrayList()
    }

    /*
       查询某一条的未读数
    */
    fun selectNewChatNum(key: String): Int {
        return dao?.selectNewChatNum(key) ?: 0
    }

    /*
       查询某一条
    */
    fun selectNewChat(key: String): NewChatInfo? {
        return dao?.selectNewChat(key)
    }

    /*
       更新某一条的未读数
    */
    fun updateNewChatNum(key: String): Int {
        // Adds exactly one unread message per call; returns 1 when the key exists and 0 otherwise,
        // since the key is the primary key.
        return dao?.updateNewChatNum(key) ?: 0
    }

    /*
     更新某一条是否@了我
     */
    fun updateNewChatByNumAt(key: String):Int{
        return dao?.updateNewChatByNumAt(key) ?: 0
    }

    /*
       所有未读数归零
    */
    fun updateNewChatNumClean(): Int {
        // Leaves the counts and at flags of do-not-disturb conversations untouched.
        return dao?.updateNewChatNumClean() ?: 0
    }

    /*
       更新某个联系人的最新一条聊天记录
    */
    fun updateNewChatContent(key: String, content: String, createTime: String, fileType: Int,sendStatus: Int): Int {
        // Unlike the three-argument form, this one also rewrites createTime and sendStatus.
        return dao?.updateNewChatContent(key, content,createTime ,fileType, sendStatus) ?: 0
    }

    /*
       更新某个联系人的最新一条聊天记录
    */
    fun updateNewChatContent(key: String, content: String, fileType: Int): Int {
        return dao?.updateNewChatContent(key, content, fileType) ?: 0
    }

    /*
       更新会话列表标题
    */
    fun updateNewChatTitle(key: String, title: String): Int {
        return dao?.updateNewChatTitle(key, title) ?: 0
    }

    /*
       更新某个联系人消息列表最后一条聊天时间
    */
    fun updateNewChatContentTime(key: String, content: String, fileType: Int,createTime: String): Int {
        return dao?.updateNewChatContentTime(key, content, fileType, createTime) ?: 0
    }

    /*
       更新某个联系人消息列表最后一条阅后即焚的消息
    */
    fun updateNewChatIsDestroy(
        key: String,
        content: String,
        fileType: Int,
        createTime: String,
        senderId: String,
        sendStatus: Int,
        groupName: String?,
        nickName: String?,
        timestamp: Long
    ): Int {
        // The only update here that also sets senderId, the group and nick names and the sort
        // timestamp, so it can move the row within the list order.
        return dao?.updateNewChatIsDestroy(
            key,
            content,
            fileType,
            createTime,
            senderId,
            sendStatus,
            groupName,
            nickName,
            timestamp
        ) ?: 0
    }

    /*
       删除某一条记录
    */
    fun deleteChatByKey(key: String): Int {
        return dao?.deleteNewChatByKey(key) ?: 0
    }

    /*
        获取所有未读消息数
     */
    fun selectNewChatSum(): Int {
        // Sums count over rows with disturb 0 only.
        return dao?.selectNewChatSum() ?: 0
    }

    /*
        根据sendStatus更新某一条的sendStatus
     */
    fun updateNewChatSendStutasByKey(key: String, sendStatus: Int): Int {
        return dao?.updateNewChatSendStutasByKey(key, sendStatus) ?: 0
    }

    /*
        根据sendStatus更新所有的sendStatus
     */
    fun updateNewChatSendStatus(oldSendStatus: Int, newSendStatus: Int): Int {
        // Changes every row currently in oldSendStatus, not a single row.
        return dao?.updateNewChatSendStatus(oldSendStatus, newSendStatus) ?: 0
    }
}
