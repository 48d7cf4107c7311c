/*
 * Stores one received group, tagged with CloudApplication.boxUserId. A null bean posts
 * "getGroupInfo" with an empty-string payload and returns, with nothing inserted. Otherwise the
 * member list is stored as a JSON string and a null nickname becomes empty. The event follows only
 * when insertGroup returns a positive value.
 */
package com.nortanor.cloud.service

import com.blankj.utilcode.util.GsonUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.GroupBean
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider

suspend fun JWebSocketClientService.insertGroup(info: GroupBean?,type :Int) {
    val item =info
    if (item==null){
        //获取群信息失败
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(ImMessageBean::class.java.name, ImMessageBean("getGroupInfo", ""))
        return
    }
    val userList = item.userList
    // An empty or null member list is stored as an empty string rather than JSON.
    val localUserList = if (userList.isNullOrEmpty()) "" else GsonUtils.toJson(item.userList)
    // 处理 nickName 为 null 的情况
    if (item.nickName.isNullOrEmpty()) {
        item.nickName = ""
    }
    val inserted = groupRepository.insertGroup(
        GroupInfo(
            item,
            CloudApplication.boxUserId,
            localUserList
        )
    )
    if (inserted > 0) {
        //插入后更新状态
        if (type==1){
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(ImMessageBean::class.java.name, ImMessageBean("getGroupInfo",info))
        }else{
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(ImMessageBean::class.java.name, ImMessageBean("createGroup", info))
        }

    }
}
