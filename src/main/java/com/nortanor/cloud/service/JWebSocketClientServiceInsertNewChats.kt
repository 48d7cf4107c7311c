/*
 * Collapses a batch of chat records into one summary per conversation and counts the messages per
 * direct sender or group. It saves those summaries through the chat repository and posts a
 * "new_chat" event only when row keys come back.
 */
package com.nortanor.cloud.service

import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider

suspend fun JWebSocketClientService.insertNewChatsCoroutine(list: List<ChatInfo>) {
    // Sorting newest first before grouping makes index 0 of each group its latest chat, so that
    // entry is the one kept; type 1 groups by senderId and all other types by groupId.
    val list = list.sortedByDescending { it.timestamp }.groupBy {
        if (it.type == 1) it.senderId else it.groupId
    }

    // 0. 构造映射：原始 key 类型不同，type==1 => key 是 senderId(String)，否则 key 是 groupId(Int)，统一转为字符串
    val keyToCount = LinkedHashMap<String, Int>()
    list.forEach { (key, chats) ->
        keyToCount[key.toString()] = chats.size
    }

    // 1. over3key/last：每个 senderId（直聊）或 groupId（群聊）只保留最后一条聊天记录
    val over3key = list.filterValues { it.isNotEmpty() }.map {
        val flag = it.value.filter { chat -> chat.at == 1 }.toMutableList()
        if (flag.isNotEmpty()) {
            // If any chat in the group has at == 1, the kept latest chat gets that flag as well,
            // so the mention survives when the older chats are dropped.
            it.value[0].at = 1
        }
        it.value[0]
    }

    // 2. 为每个 chat 构建 NewChatInfo 并插入（含计数）
    val newChatList = over3key.map { chat ->
        val count = if (chat.type == 1) {
            // 直聊使用 senderId 作为主键，senderId 是 String
            keyToCount[chat.senderId] ?: 1
        } else {
            // 群聊使用 groupId 作为主键，groupId 是 Int，需转为字符串再查
            val gid = chat.groupId.toString()
            val cnt = keyToCount[gid] ?: 1
            cnt
        }
        getNewChat(chat, count)
    }

    val primaryKeys = chatRepository.insertNewChatList(newChatList)
    if (primaryKeys.isNullOrEmpty()) {
        return
    }
    val message = ImMessageBean(
        "new_chat",
        ""
    )
    //通知其他界面
    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
        EventBusCore::class.java
    )
        .postEvent(ImMessageBean::class.java.name, message, 0L)
}
