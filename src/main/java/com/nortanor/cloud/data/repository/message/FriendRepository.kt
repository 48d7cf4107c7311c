/*
 * Exposes friend records through FriendRepositorySource by forwarding every call, with its
 * arguments unchanged, to the FriendManager singleton and returning that result as is. No
 * filtering, caching or mapping happens here. Any behaviour on empty lists, missing keys or
 * duplicate inserts therefore comes from FriendManager. The class holds no state of its own beyond
 * the lazily fetched manager reference, and its calls need no particular order.
 */
package com.nortanor.cloud.data.repository.message

import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.db.message.FriendManager
import javax.inject.Inject

/**
 * The empty injectable constructor lets the dependency injector build this class with no bindings
 * to supply.
 */
class FriendRepository @Inject constructor(
): FriendRepositorySource {

    /**
     * Fetched on first use and then reused, so FriendManager.INSTANCE is not read while the
     * repository is being constructed.
     */
    private val friendManager by lazy { FriendManager.INSTANCE }

    override suspend fun insertFriend(friendInfos: FriendInfo): Long {
        return friendManager.insertFriend(
            friendInfos
        )
    }

    override suspend fun insertFriend(
        key: String,
        uid: String,
        friendId: String,
        block: Int,
        remarks: String,
        displayname: String,
        disturb: Int,
    ): Long {
        return friendManager.insertFriend(
            key,uid,friendId,block,remarks,displayname,disturb
        )
    }

    override suspend fun insertFriendList(friendInfos: List<FriendInfo>): List<Long> {
        return friendManager.insertFriendList(friendInfos)
    }

    override suspend fun selectFriendList(block: Int): List<FriendInfo> {
        return friendManager.selectFriendList(block)
    }

    /**
     * This two-argument overload goes to selectFriendAdminList, not selectFriendList. It is
     * therefore not just a narrower form of the one-argument query.
     */
    override suspend fun selectFriendList(block: Int,primaryKey:String): List<FriendInfo> {
        return friendManager.selectFriendAdminList(block,primaryKey)
    }

    override suspend fun updateFriendBlock(uid: String, block: Int): Int {
        return friendManager.updateFriendBlock(uid, block)
    }

    override suspend fun updateFriendDisturb(uid: String, disturb: Int): Int {
        return friendManager.updateFriendDisturb(uid, disturb)
    }

    override suspend fun selectFriendByLikeFriendId(friendId: String): List<FriendInfo> {
        return friendManager.selectFriendByLikeFriendId(friendId)
    }

    override suspend fun selectFriendByKey(key: String): FriendInfo? {
        return friendManager.selectFriendByKey(key)
    }

    override suspend fun updateFriendRemarks(primaryKey: String, remarks: String): Int {
        return friendManager.updateFriendRemarks(primaryKey,remarks)
    }

    override suspend fun selectFriendListByFriendIdRemarks(
        friendId: String,
        displayname: String,
    ): List<FriendInfo> {
        return friendManager.selectFriendListByFriendIdRemarks(friendId,displayname)
    }
}
