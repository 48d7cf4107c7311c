/*
 * Creates or updates the summary row keyed "getSystemMessageList" with an unread count and a
 * has-new or no-new text. The system chat list is saved only after that row write reports a
 * positive row count.
 */
package com.nortanor.cloud.service

import com.nortanor.cloud.data.message.NewChatInfo
import com.nortanor.cloud.data.message.SystemChatInfo

suspend fun JWebSocketClientService.insertSystemChatCoroutine(
    size: Int,
    create: String?,
    list: List<SystemChatInfo>
) {
    // Sizes of zero or below clamp to 0; for example, size -2 gives count 0 and the no-new text.
    val count = if (size > 0) size else 0
    val content = if (size > 0) "您有新的消息" else "没有新消息"
    val select = chatRepository.selectNewChat("getSystemMessageList")
    if (select == null) {
        val insertNewChat = NewChatInfo(
            "getSystemMessageList",
            count,
            content,
            create,
        )
        val row = chatRepository.insertNewChat(insertNewChat)
        if (row > 0) {
            insertSystemChatList(list)
        }
    } else {
        select.count = count
        select.content = content
        if (!create.isNullOrEmpty()) {
            select.createTime = create
        }
        val row = chatRepository.insertNewChat(select)
        if (row > 0) {
            insertSystemChatList(list)
        }
    }
}
