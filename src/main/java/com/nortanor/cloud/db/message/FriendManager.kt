/*
 * Singleton wrapper over FriendDao that looks the DAO up from BoxDb on each call and passes
 * arguments straight through. It returns 0, an empty list or null when no database is available.
 */
package com.nortanor.cloud.db.message

import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.db.BoxDb

class FriendManager {
    companion object {
        private const val TAG = "FriendManager"

        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FriendManager()
        }
    }


    private fun  getDao(): FriendDao? {

        val boxDb: BoxDb? = BoxDb.getBoxDb()

        return boxDb?.getFriendDao()
    }
    /**
     * Yields 0 in place of a row id when BoxDb has no database.
     */
    fun insertFriend(friendInfo: FriendInfo): Long {
        return getDao()?.insertFriend(friendInfo)?:0
    }

    fun insertFriendList(friendInfos: List<FriendInfo>): List<Long> {
        return getDao()?.insertFriendList(friendInfos)?: ArrayList<Long>()
    }


    fun selectFriendList(block: Int): List<FriendInfo> {
        return getDao()?.selectFriendList(block) ?: ArrayList<FriendInfo>()
    }

    fun selectFriendAdminList(block: Int, primaryKey: String): List<FriendInfo> {
        return getDao()?.selectFriendAdminList(block, primaryKey) ?: ArrayList<FriendInfo>()
    }


    /**
     * The uid argument is bound to the primary_key column, so it must hold the friend's primary
     * key.
     */
    fun updateFriendBlock(uid: String, block: Int): Int {
        return getDao()?.updateFriendBlock(uid, block) ?: 0
    }

    fun updateFriendDisturb(uid: String, disturb: Int): Int {
        return getDao()?.updateFriendDisturb(uid, disturb) ?: 0
    }

    fun selectFriendByLikeFriendId(friendId: String): List<FriendInfo> {
        return getDao()?.selectFriendByLikeFriendId(friendId) ?: ArrayList()
    }


    /**
     * Null covers both a missing row and a missing database.
     */
    fun selectFriendByKey(key: String): FriendInfo? {
        return getDao()?.selectFriendByKey(key)
    }

    fun updateFriendRemarks(primaryKey: String, remarks: String): Int {
        return getDao()?.updateFriendRemarks(primaryKey, remarks) ?: 0
    }


    /**
     * The displayname argument is used as the LIKE pattern for the remarks column.
     */
    fun selectFriendListByFriendIdRemarks(friendId: String, displayname: String) :List<FriendInfo> {

        return getDao()?.selectFriendListByFriendIdRemarks(friendId, displayname)?: ArrayList<FriendInfo>()
    }

    /**
     * Goes through the raw INSERT, which has no conflict clause, unlike insertFriend(FriendInfo),
     * which replaces an existing row.
     */
    fun insertFriend(key: String, uid: String, friendId: String, block: Int, remarks: String , displayname: String, disturb: Int)
    : Long {
        return getDao()?.insertFriend(key, uid, friendId, block, remarks, displayname, disturb) ?: 0
    }

}
