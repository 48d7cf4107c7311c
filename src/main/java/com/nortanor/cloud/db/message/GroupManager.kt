/*
 * Singleton wrapper over GroupDao that fetches the DAO from BoxDb on each call and substitutes 0,
 * an empty list or null when no database is available.
 */
package com.nortanor.cloud.db.message

import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.db.BoxDb

class GroupManager {
    companion object {
        private const val TAG = "GroupManager"

        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GroupManager()
        }
    }


    private fun getDao(): GroupDao? {

        val boxDb: BoxDb? = BoxDb.getBoxDb()

        return boxDb?.getGroupDao()
    }

    /**
     * The uid argument is the LIKE pattern matched against userId and uidList, not a group id.
     */
    fun selectGroupByGidList(uid: String): List<GroupInfo> {
        return getDao()?.selectGroupByGidList(uid) ?: ArrayList<GroupInfo>()
    }

    /**
     * The Int passed as uid is matched against the group id column.
     */
    fun selectGroupByGid(uid: Int):GroupInfo? {
        return getDao()?.selectGroupByGid(uid)
    }

    fun selectGroupList(): List<GroupInfo> {
        return getDao()?.selectGroupList()?: ArrayList()
    }

    fun updateGroupByGid(gid: Int,disturb:Int): Int {
        return getDao()?.updateGroupByGid(gid,disturb)?:0
    }

    fun insertGroup(groupInfo: GroupInfo):Long {
        return getDao()?.insertGroup(groupInfo)?:0
    }

    fun insertGroupList(list:List<GroupInfo>):List<Long> {
        return getDao()?.insertGroupList(list)?: ArrayList()
    }


    fun deleteGroupList(list:List<GroupInfo>):Int {
        return getDao()?.deleteGroupList(list)?:0
    }

    fun selectGroupByUidList(userList: String) :List<GroupInfo>{
        return getDao()?.selectGroupByUidList(userList)?: ArrayList()
    }

    /**
     * These one-line forms infer Int from the elvis fallback, so, like the block-bodied methods
     * above, they return the rows affected or 0.
     */
    fun deleteGroupByGid(groupId: Int) = getDao()?.deleteGroupByGid(groupId) ?: 0
    fun updateGroupNameByGid(groupId: Int,name: String) = getDao()?.updateGroupNameByGid(groupId,name) ?: 0
    fun updateGroupNoticeByGid(groupId: Int,notice: String) = getDao()?.updateGroupNoticeByGid(groupId,notice) ?: 0
    fun updateGroupNickNameByGid(groupId: Int,nickName: String) = getDao()?.updateGroupNickNameByGid(groupId,nickName) ?: 0
}
