/*
 * Forwards share-token inserts and lookups to the DAO of CommonDb through a lazily created
 * singleton, with no null fallback.
 */
package com.nortanor.cloud.db.message

import com.nortanor.cloud.data.message.ShareTokenInfo
import com.nortanor.cloud.db.CommonDb

/*
    分享好友 的 UID数据库表操作类
 */
class ShareTokenManager {
    companion object {
        private val TAG: String = ShareTokenManager::class.java.simpleName
        val INSTANCE: ShareTokenManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ShareTokenManager() }
    }

    /**
     * Read from CommonDb on every access; any exception there or in the DAO reaches the caller
     * unchanged.
     */
    private val dao: ShareTokenDao
        get() = CommonDb.getDb().shareTokenDao

    /**
     * 插入一条好友信息
     */
    fun insertShareToekn(info: ShareTokenInfo): Long {
        // Returns -1 when the key already exists, since the insert ignores conflicts.
        return dao.insertShareToekn(info)
    }

    /**
     * 插入多条好友信息
     */
    fun insertShareToeknList(list: List<ShareTokenInfo>): List<Long> {
        return dao.insertShareToeknList(list)
    }

    /**
     * 获取某个好友的信息
     */
    fun selectByShareToekn(key: String): ShareTokenInfo? {
        return dao.selectByShareToekn(key)
    }
}
