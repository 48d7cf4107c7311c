/*
 * Wraps the user-message DAO of BoxDb behind a lazily created singleton, forwarding inserts,
 * lookups by uid and name updates, and returning 0 or null instead when no database is available.
 */
package com.nortanor.cloud.db.message

import com.nortanor.cloud.data.message.MyMessageInfo
import com.nortanor.cloud.db.BoxDb

/*
    MyMessage 数据库表操作类(MyMessage表：用户信息)
 */
class MyMessageManager {
    companion object {
        private val TAG: String = MyMessageManager::class.java.simpleName
        val INSTANCE: MyMessageManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MyMessageManager() }
    }

    /**
     * Fetched anew on every access, so a call made while BoxDb yields no database takes the
     * fallback value.
     */
    private val dao: MyMessageDao?
        get() = BoxDb.getBoxDb()?.myMessageDao

    /*
        插入一条我的信息
     */
    fun insertMyMessage(info: MyMessageInfo): Long {
        return dao?.insertMyMessage(info) ?: 0
    }

    /*
       查询我的信息
    */
    fun selectMyMessage(uid: String): MyMessageInfo? {
        return dao?.selectMyMessage(uid)
    }

    /*
        更新我的姓名
     */
    fun updateMyMessageName(name : String):Int{
        return dao?.updateMyMessageName(name) ?: 0
    }
}
