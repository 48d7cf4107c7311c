/*
 * Declares the suspend contract for group and common-group storage that GroupRepository fulfils,
 * so callers depend on the interface while the injector supplies the implementation.
 */
package com.nortanor.cloud.data.repository.message

import com.nortanor.cloud.data.message.CommonGroupInfo
import com.nortanor.cloud.data.message.GroupInfo

interface GroupRepositorySource {
    suspend fun selectGroupByKeyList(friendId:String, userId:String):List<CommonGroupInfo>
    suspend fun selectGroupCountByKey(friendId:String,userId:String):Int
    suspend fun insertCommonGroupList(list: List<CommonGroupInfo>):List<Long>
    /**
     * The group id is a String here but an Int in the other gid methods, so callers must convert
     * accordingly.
     */
    suspend fun selectGroupByGidList(gid: String):List<GroupInfo>
    suspend fun selectGroupByGid(gid: Int):GroupInfo?
    suspend fun updateGroupByGid(gid: Int, disturb:Int):Int
    suspend fun selectGroupList():List<GroupInfo>
    suspend fun insertGroup(groupInfo: GroupInfo):Long
    suspend fun insertGroupList(groupInfo: List<GroupInfo>):List<Long>
    suspend fun deleteGroupList(groupInfo: List<GroupInfo>):Int
    /**
     * Takes a single String of users, not a list.
     */
    suspend fun selectGroupByUidList(userList:String):List<GroupInfo>
    suspend fun deleteGroupByGid(groupId:Int):Int
    suspend fun updateGroupNameByGid(groupId: Int,name:String):Int
    suspend fun updateGroupNoticeByGid(groupId:Int,notice:String):Int
    suspend fun updateGroupNickNameByGid(groupId:Int,nickName:String):Int
}
