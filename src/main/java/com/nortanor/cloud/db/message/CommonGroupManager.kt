/*
 * Singleton wrapper over CommonGroupDao that fetches the DAO from BoxDb on every call and returns
 * an empty list or zero instead of null when no database is available.
 */
package com.nortanor.cloud.db.message

import com.nortanor.cloud.data.message.CommonGroupInfo
import com.nortanor.cloud.db.BoxDb

class CommonGroupManager {
    companion object {
        private const val TAG = "CommonGroupManager"

        /**
         * Created on first access under a lock, so all callers share one instance.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CommonGroupManager()
        }
    }


    private fun  getDao(): CommonGroupDao? {

        val boxDb: BoxDb? = BoxDb.getBoxDb()

        return boxDb?.getCommonGroupDao()
    }


    fun insertCommonGroupList(list: List<CommonGroupInfo>): List<Long> {
        return getDao()?.insertCommonGroupList(list)?: ArrayList<Long>()
    }

    fun selectGroupByKeyList(friendId: String, userId: String): List<CommonGroupInfo> {
        return getDao()?.selectGroupByKeyList(friendId, userId) ?: ArrayList<CommonGroupInfo>()
    }


    fun selectGroupCountByKey(friendId: String, userId: String): Int {
        return getDao()?.selectGroupCountByKey(friendId, userId) ?:0
    }





}
