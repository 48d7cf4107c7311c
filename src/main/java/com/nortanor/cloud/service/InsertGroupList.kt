/*
 * Converts each GroupBean into a GroupInfo and inserts them as one batch. Each row carries its
 * members as JSON and a non-null nickname. It then posts "getGroupList" with the converted
 * GroupInfo list, unlike insertFriendList, which posts the raw beans.
 */
package com.nortanor.cloud.service

import com.blankj.utilcode.util.GsonUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.GroupBean
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider

suspend fun JWebSocketClientService.insertGroupList(list: List<GroupBean>) {
    val groupList = arrayListOf<GroupInfo>()
    for (item in list) {
        val userList = item.userList
        // No members give an empty string, which insertChat treats as an empty member list when
        // syncing nicknames.
        val localUserList = if (userList.isNullOrEmpty()) "" else GsonUtils.toJson(item.userList)
        // 处理 nickName 为 null 的情况
        if (item.nickName.isNullOrEmpty()) {
            item.nickName = ""
        }
        val groupInfo = GroupInfo(item, CloudApplication.boxUserId, localUserList)
        groupList.add(groupInfo)
    }
    // The event below is posted regardless of the insert result.
    groupRepository.insertGroupList(groupList)
    //插入后更新状态
    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
        .postEvent(ImMessageBean::class.java.name, ImMessageBean("getGroupList", groupList))
}
