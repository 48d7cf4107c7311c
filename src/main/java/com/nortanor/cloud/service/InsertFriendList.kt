/*
 * Wraps each received FriendBean in a FriendInfo and stores them in one batch. It then posts
 * "getFriendList" with the original bean list rather than the converted rows. The event is posted
 * whatever insertFriendList returns.
 */
package com.nortanor.cloud.service

import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider

suspend fun JWebSocketClientService.insertFriendList(list: List<FriendBean>) {
    val friendList = arrayListOf<FriendInfo>()
    for (item in list) {
        val friendInfo = FriendInfo(item)
        friendList.add(friendInfo)
    }
    friendRepository.insertFriendList(friendList)
    //插入后更新状态
    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
        .postEvent(ImMessageBean::class.java.name, ImMessageBean("getFriendList",list))
}
