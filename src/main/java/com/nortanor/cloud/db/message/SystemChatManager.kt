/*
 * Forwards system-message inserts, the full list read, the clear and the systemType update to the
 * DAO of BoxDb through a lazily created singleton. It returns 0 or a new empty list when no
 * database is available.
 */
package com.nortanor.cloud.db.message

import com.nortanor.cloud.data.message.SystemChatInfo
import com.nortanor.cloud.db.BoxDb

/*
    SystemMsg 数据库表操作类(SystemMsg表：系统会话)
 */
class SystemChatManager {
    companion object {
        private val TAG: String = SystemChatManager::class.java.simpleName
        val INSTANCE: SystemChatManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SystemChatManager() }
    }

    private val dao: SystemChatDao?
        get() = BoxDb.getBoxDb()?.systemChatDao

    /*
        插入一条
     */
    fun insertSystemChat(info: SystemChatInfo): Long {
        return dao?.insertSystemChat(info) ?: 0
    }

    /*
       插入多条
    */
    fun insertSystemChatList(infos: List<SystemChatInfo>): List<Long> {
        // Messages whose key already exists are skipped and reported as -1.
        return dao?.insertSystemChatList(infos) ?: ArrayList()
    }

    /*
       查询所有
    */
    fun selectSystemChatList(): List<SystemChatInfo> {
        // Ordered by msgId taken as a number.
        return dao?.selectSystemChatList() ?: ArrayList()
    }

    /*
       清空
    */
    fun deleteSystemChatAll(): Int {
        // Removes every row and returns how many were deleted.
        return dao?.deleteSystemChatAll() ?: 0
    }

    /*
      更新某一条的SystemType
   */
    fun updateSystemChatSystemType(key: String, systemType: Int): Int {
        return dao?.updateSystemChatSystemType(key, systemType) ?: 0
    }
}
