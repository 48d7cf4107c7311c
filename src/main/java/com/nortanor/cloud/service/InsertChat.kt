/*
 * Stores one chat message and then updates the rest of the app from it. Before inserting, it
 * copies the destroy flag from MMKV settings and, for the current user's own non-text, non-system
 * messages, reuses the stored local file path. After inserting, it queues a download for other
 * users' file messages when the insert result is positive. It then posts a "chat2" event. Finally,
 * for other users' non-system messages, it copies the sender's group display name and the message
 * avatar onto that sender's stored messages in the group.
 */
package com.nortanor.cloud.service

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter
import com.nortanor.cloud.utils.MMKVUtils

suspend fun JWebSocketClientService.insertChat(chatInfo: ChatInfo, isSystem: Boolean = true) {

    chatInfo.isDestroy = if (MMKVUtils.getImIsDestroy()) 1 else 0

    //自己发送的文件消息，沿用本地已保存的文件
    if (chatInfo.senderId == CloudApplication.boxUserId && chatInfo.fileType != MultiItemChatAdapter.FILE_TYPE_TEXT && chatInfo.fileType != MultiItemChatAdapter.FILE_TYPE_SYSTEM) {
        val selectChat = chatRepository.selectChatByChatId(chatInfo.msgId)
        if (selectChat != null) {
            chatInfo.localFile = selectChat.localFile
        }
    }

    //1.插入聊天消息
    if (isSystem)
        // With the default isSystem = true, every message is stored with sendStatus 2; callers
        // must pass false to keep the incoming status.
        chatInfo.sendStatus = 2
    val status =    chatRepository.insertChat(chatInfo)
    // The status is written again by primaryKey, so it is set even if insertChat returned 0.
    chatRepository.updateNewChatSendStutasByKey(chatInfo.primaryKey,chatInfo.sendStatus)
    //2.如果是别人发送的收到文件消息，自动添加到下载列表
    if (status > 0&& chatInfo.senderId != CloudApplication.boxUserId && chatInfo.fileType != MultiItemChatAdapter.FILE_TYPE_TEXT && chatInfo.fileType != MultiItemChatAdapter.FILE_TYPE_SYSTEM) {
        uploadDownloadRepository.startDownloadList(arrayListOf(chatInfo))
    }
    //3.聊天消息插入后,发送通知状态
    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
        .postEvent(ImMessageBean::class.java.name, ImMessageBean("chat2", chatInfo))

    //冗余群成员昵称和有变化的头像

        if (chatInfo.senderId != CloudApplication.boxUserId&& chatInfo.fileType != MultiItemChatAdapter.FILE_TYPE_SYSTEM) {
            //在群里群成员昵称有变化
            val group = groupRepository.selectGroupByGid(chatInfo.groupId)
            // A missing group or an empty stored member list skips the sync, because isNullOrEmpty
            // on a null list is true.
            if (!group?.userList.isNullOrEmpty()) {
                val groupUserList = group?.userList

                val mType = object : TypeToken<List<GroupUserBean>>() {
                }.type
                val userList: List<GroupUserBean> =GsonUtils.fromJson(groupUserList, mType)
                val uidList = userList.filter { it.uid == chatInfo.senderId }
                if (uidList.isNotEmpty()) {
                    val item = uidList[0]
                    // The name is chosen as remarks, then name, then uid; for example, remarks ""
                    // and name "Li" give "Li".
                    val element = if (!item.remarks.isNullOrEmpty()) item.remarks!! else if (!item.name.isNullOrEmpty()) item.name!! else item.uid

                    // A null avatar is passed as an empty string here and again in the update
                    // below.
                    val chatList = chatRepository.selectChatNickNameAvatarNot(chatInfo.groupId,  chatInfo.senderId,element, chatInfo.avatar?:"")
                    if (!chatList.isNullOrEmpty()){
                        val msgIdList: ArrayList<String> = arrayListOf()
                        for (item: ChatInfo in chatList){
                            msgIdList.add(item.msgId)
                            item.nickName = element
                            item.avatar = chatInfo.avatar
                        }

                        // Only this call changes the stored rows; the loop above edits in-memory
                        // copies and collects their msgIds.
                        chatRepository.updateChatNickNameAvatar(element, chatInfo.avatar?:"", msgIdList)
                    }
                }
            }
        }


}
