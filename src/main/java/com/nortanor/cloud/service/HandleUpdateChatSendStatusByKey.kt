/*
 * Sets a chat's send status to chatState through updataChatSendStatus and, when that returns a
 * positive count, posts an ImMessageBean on the application-scoped EventBusCore. With a null or
 * empty toUid the key is chatItemBean.msgId and the event is "chat2" carrying the chat. Otherwise
 * toUid itself is the key and the event is "chat_group_error", wrapping toUid in
 * MsgIdResponseBean.
 */
package com.nortanor.cloud.service

import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.MsgIdResponseBean
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider

internal suspend fun JWebSocketClientService.handleUpdateChatSendStatusByKey(toUid: String?, chatState: Int, chatItemBean: ChatInfo?) {
    if (toUid.isNullOrEmpty()) {
        // A null chatItemBean with no toUid leaves the status untouched.
        chatItemBean?.let {
            val res  =   this.updataChatSendStatus(chatState, it.msgId)
            if (res> 0) {
                val messageBean = ImMessageBean(
                    "chat2",
                    chatItemBean
                )
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(
                        ImMessageBean::class.java.name,
                        messageBean
                    )
            }
        }
    } else {
        val res =   this.updataChatSendStatus(chatState, toUid)
        if (res > 0) {
            val messageBean = ImMessageBean(
                "chat_group_error",
                MsgIdResponseBean(toUid)
            )
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(
                    ImMessageBean::class.java.name,
                    messageBean
                )
        }
    }
}
