/*
 * Exposes group records, and the groups shared with a contact, through GroupRepositorySource by
 * splitting calls between two singletons. GroupManager handles group rows, and CommonGroupManager
 * handles the common-group lookups, counts and inserts. Each method forwards its arguments
 * unchanged and returns the manager's result as is, so empty, missing or duplicate input is
 * handled there. Both managers are fetched lazily and kept for the life of the repository, and no
 * call order is required.
 */
package com.nortanor.cloud.data.repository.message

import com.owncloud.android.lib.resources.status.OwnCloudVersion
import com.nortanor.cloud.data.message.CommonGroupInfo
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.db.message.CommonGroupManager
import com.nortanor.cloud.db.message.GroupManager
import javax.inject.Inject

/**
 * The injector must have a CloudRemoteSource binding available to construct this class.
 */
class GroupRepository @Inject constructor(
    private val cloudRemote:CloudRemoteSource
    ) : GroupRepositorySource {

    /**
     * Each lazy delegate reads its INSTANCE only on first use. A caller that touches only one
     * manager never fetches the other.
     */
    private val groupManager by lazy { GroupManager.INSTANCE }
    private val commonGroupManager by lazy { CommonGroupManager.INSTANCE }

    override suspend fun insertCommonGroupList(list: List<CommonGroupInfo>): List<Long> {
        return commonGroupManager.insertCommonGroupList(list)
    }

    /**
     * This lookup takes the gid as a String, unlike the Int-keyed lookups below, and returns a
     * list rather than a single nullable row.
     */
    override suspend fun selectGroupByGidList(gid: String): List<GroupInfo> {
        return groupManager.selectGroupByGidList(gid)
    }

    override suspend fun selectGroupByGid(gid: Int): GroupInfo? {
        return groupManager.selectGroupByGid(gid)
    }

    override suspend fun updateGroupByGid(gid: Int, disturb: Int): Int {
        return groupManager.updateGroupByGid(gid, disturb)
    }

    override suspend fun selectGroupList(): List<GroupInfo> {
        return groupManager.selectGroupList()
    }

    override suspend fun insertGroup(groupInfo: GroupInfo): Long {
        return groupManager.insertGroup(groupInfo)
    }

    override suspend fun insertGroupList(groupInfo: List<GroupInfo>): List<Long> {
        return groupManager.insertGroupList(groupInfo)
    }

    override suspend fun deleteGroupList(groupInfo: List<GroupInfo>): Int {
        return groupManager.deleteGroupList(groupInfo)
    }

    companion object {
        private val OUTDATED_SERVER_VERSION = OwnCloudVersion.nextcloud_19
        private const val TAG = "GroupRepository"
    }

    override suspend fun selectGroupByUidList(userList: String): List<GroupInfo> {
        return groupManager.selectGroupByUidList(userList)
    }

    override suspend fun deleteGroupByGid(groupId: Int): Int {
        return groupManager.deleteGroupByGid(groupId)
    }

    override suspend fun updateGroupNameByGid(groupId: Int, name: String): Int {
        return groupManager.updateGroupNameByGid(groupId, name)
    }

    override suspend fun updateGroupNickNameByGid(groupId: Int, nickName: String): Int {
        return groupManager.updateGroupNickNameByGid(groupId, nickName)
    }

    override suspend fun updateGroupNoticeByGid(groupId: Int, notice: String): Int {
        return groupManager.updateGroupNoticeByGid(groupId, notice)
    }

    /**
     * Common-group queries go to CommonGroupManager rather than GroupManager, keyed by the pair of
     * friend id and user id.
     */
    override suspend fun selectGroupByKeyList(friendId: String, userId: String): List<CommonGroupInfo> {
        return commonGroupManager.selectGroupByKeyList(friendId, userId)
    }

    override suspend fun selectGroupCountByKey(friendId: String, userId: String): Int {
        return commonGroupManager.selectGroupCountByKey(friendId,userId)
    }
}
