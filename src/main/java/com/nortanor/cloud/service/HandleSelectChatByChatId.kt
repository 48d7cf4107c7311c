/*
 * Finishes an uploaded chat attachment: it loads the stored chat whose id is info.fileId, records
 * info.remotePath as its file, sets sendStatus to 2 and saves it back through chatRepository. For
 * state 4 the saved chat is then sent through sendGroupMessage or sendUserMessage. For state 5 a
 * "chat2" ImMessageBean carrying the chat is posted on the application-scoped EventBusCore
 * instead. Any other state, a missing chat, or a save that returns zero or less does nothing.
 */
package com.nortanor.cloud.service

import com.blankj.utilcode.util.GsonUtils
import com.nortanor.cloud.data.message.FieBean
import com.nortanor.cloud.data.message.MessageUploadFileInfo
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter

internal suspend fun JWebSocketClientService.handleSelectChatByChatId(info: MessageUploadFileInfo) {
    if (info.state == 4) {
        val chatTmp = this.chatRepository.selectChatByChatId(info.fileId)
        chatTmp?.let {
            it.file = info.remotePath
            it.sendStatus = 2
            val res = this.chatRepository.insertChat(it)
            // Only continue when insertChat reports a positive result; otherwise nothing is sent.
            if (res > 0) {
                // Local file details are serialized to JSON for the message, and a null
                // localFileName becomes an empty string so the bean always gets a non-null name.
                val filebean = FieBean(
                    if (it.localFileName == null) "" else it.localFileName as String,
                    it.localFileSize,
                    it.voiceSize
                )
                val localfielJsonData = GsonUtils.toJson(filebean)
                // Text messages send the content with an empty file field, while every other type
                // sends empty content and the remote path just stored in it.file.
                if (it.fileType == MultiItemChatAdapter.FILE_TYPE_TEXT) {
                    // A nonzero groupId routes to the group; zero means a one-to-one chat
                    // addressed to friendId.
                    if (it.groupId != 0) {
                        this.sendGroupMessage(
                            it.groupId,
                            it.content,
                            "",
                            it.fileType,
                            localfielJsonData,
                            it.msgId,
                            info.thumb
                        )
                    } else {
                        this.sendUserMessage(
                            it.friendId,
                            it.content,
                            "",
                            it.fileType,
                            localfielJsonData,
                            it.msgId,
                            info.thumb
                        )
                    }
                } else {
                    if (it.groupId != 0) {
                        sendGroupMessage(
                            it.groupId,
                            "",
                            it.file,
                            it.fileType,
                            localfielJsonData,
                            it.msgId,
                            info.thumb
                        )
                    } else {
                        sendUserMessage(
                            it.friendId,
                            "",
                            it.file,
                            it.fileType,
                            localfielJsonData,
                            it.msgId,
                            info.thumb
                        )
                    }
                }

            }
        }


    } else if (info.state == 5) {
        // State 5 repeats the same lookup and save but sends nothing; it only notifies listeners.
        val chatTmp = this.chatRepository.selectChatByChatId(info.fileId)
        chatTmp?.let {
            it.file = info.remotePath
            it.sendStatus = 2
            val res = this.chatRepository.insertChat(it)
            if (res > 0) {
                val messageBean = ImMessageBean(
                    "chat2",
                    it
                )
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(
                        ImMessageBean::class.java.name,
                        messageBean
                    )
            }
        }


    }
}
