/*
 * Turns one decoded server message into local storage updates, UI events or confirmations, chosen
 * by the message's cmd string. Each branch re-serializes the untyped data payload with GsonUtils
 * and parses it back into a concrete bean. It then hands that bean to the service passed in for
 * inserts, updates, avatar changes or message confirmation. Chat messages get friendId and
 * primaryKey filled in before storage, so private chats are keyed by the other user and group
 * chats by the group id. Some branches also post events to the application-scoped EventBusCore
 * view model so listeners can react.
 */
package com.nortanor.cloud.service

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.FieBean
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.data.message.GroupBean
import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.data.message.MyMessageInfo
import com.nortanor.cloud.data.message.SystemChatInfo
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter
import com.nortanor.cloud.ui.message.GlobalDialogActivity
import com.nortanor.cloud.utils.MMKVUtils

/**
 * A function object that holds the message and the service it acts on; calling it runs exactly one
 * branch, or none when the cmd is not listed.
 */
internal class BaseMsgResponseHandler(private val baseBean: BaseMsgResponseBean,
                                      private val webSocketService: JWebSocketClientService) :
    (BaseMsgResponseBean) -> Unit {
    /**
     * Branches test baseBean.cmd, the bean given to the constructor, in order, and the first match
     * wins; a cmd that matches no branch falls through and nothing happens.
     */
    override fun invoke(it: BaseMsgResponseBean) {
        when {
            baseBean.cmd == "getFriend" -> {
                // Serializing data to JSON and parsing it again converts whatever generic
                // structure the payload holds into a FriendBean.
                val friendBean =
                    GsonUtils.fromJson(GsonUtils.toJson(baseBean.data), FriendBean::class.java)
                // The parsed bean is wrapped in a FriendInfo, and both the wrapped and the raw
                // form go to insertFriendInfo.
                val friendInfoBean = FriendInfo(friendBean)
                webSocketService.insertFriendInfo(friendInfoBean, friendBean)
            }
            baseBean.cmd == "getGroupList" -> {
                // An anonymous TypeToken subclass keeps the List<GroupBean> element type at
                // runtime; a plain class literal would lose it to erasure.
                val type = object : TypeToken<List<GroupBean>>() {}.type
                val list = GsonUtils.fromJson<List<GroupBean>>(GsonUtils.toJson(baseBean.data), type)
                webSocketService.insertGroupList(list)
            }
            baseBean.cmd == "getFriendList" -> {
                val type = object : TypeToken<List<FriendBean>>() {}.type
                val list =
                    GsonUtils.fromJson<List<FriendBean>>(GsonUtils.toJson(baseBean.data), type)
                webSocketService.insertFriendList(list)
            }
            baseBean.cmd == "sendUserMessage" -> {
                val chatInfo =
                    GsonUtils.fromJson(GsonUtils.toJson(baseBean.data), ChatInfo::class.java)
                // A message whose senderId equals the logged-in box user is our own send coming
                // back, so only its send status is set to 1 and no second copy is inserted.
                if (chatInfo.senderId == CloudApplication.boxUserId) {
                    //自己发送的消息
                    webSocketService.updateChatSendStatusByKey(chatInfo, 1)
                } else {
                    //接收消息
                    chatInfo.sendStatus = 1
                    webSocketService.fileType(chatInfo)
                    if (chatInfo.senderId == CloudApplication.boxUserId) {
                        //自己发送的消息
                        chatInfo.let {
                            it.friendId = it.uid
                            it.primaryKey = it.uid
                        }
                    } else {
                        //别人发送的消息
                        chatInfo.friendId = chatInfo.senderId
                        chatInfo.primaryKey = chatInfo.senderId
                    }
                    val field = chatInfo.field
                    // The field string is parsed as a FieBean only when it starts with "{" and
                    // ends with "}"; plain text, null or empty fields are left as they are.
                    if (!field.isNullOrEmpty() && field.startsWith("{")) {
                        if (field.endsWith("}")) {
                            // 以花括号结束
                            val field =
                                GsonUtils.fromJson(chatInfo.field, FieBean::class.java)
                            if (field != null) {
                                // Only a non-empty name and non-zero sizes are copied, so a
                                // FieBean that lacks a value does not overwrite what the ChatInfo
                                // already holds.
                                if (!field.localFileName.isNullOrEmpty()) {
                                    chatInfo.localFileName = field.localFileName
                                }
                                if (field.localFileSize != 0L) {
                                    chatInfo.localFileSize = field.localFileSize
                                }
                                if (field.voiceSize != 0L) {
                                    chatInfo.voiceSize = field.voiceSize
                                }
                            }
                        }
                    }

                    // Both inserts run only for messages from other users, after the keys and file
                    // details above are set.
                    webSocketService.insertChat(chatInfo)
                    webSocketService.insertNewChat(chatInfo)
                }
                // Confirmation is sent with this single msgId whether the message was ours or
                // someone else's.
                webSocketService.confirmMessage(arrayListOf(chatInfo.msgId))
            }
            baseBean.cmd == "sendGroupMessage" -> {
                //接收群消息
                val chatInfo =
                    GsonUtils.fromJson(GsonUtils.toJson(baseBean.data), ChatInfo::class.java)
                if (chatInfo.senderId == CloudApplication.boxUserId) {
                    //自己发送的消息
                    webSocketService.updateChatSendStatusByKey(chatInfo, 1)
                } else {
                    //接收消息
                    chatInfo.sendStatus = 1
                    webSocketService.fileType(chatInfo)
                    // Group messages have no single partner, so friendId is cleared and the
                    // conversation is keyed by the group id as a string; groupId 7 gives
                    // primaryKey "7".
                    chatInfo.friendId = ""
                    chatInfo.primaryKey = chatInfo.groupId.toString()
                    val field = chatInfo.field
                    if (!field.isNullOrEmpty() && field.startsWith("{")) {
                        if (field.endsWith("}")) {
                            // 以花括号结束
                            val field =
                                GsonUtils.fromJson(chatInfo.field, FieBean::class.java)
                            if (field != null) {
                                if (!field.localFileName.isNullOrEmpty()) {
                                    chatInfo.localFileName = field.localFileName
                                }
                                if (field.localFileSize != 0L) {
                                    chatInfo.localFileSize = field.localFileSize
                                }
                                if (field.voiceSize != 0L) {
                                    chatInfo.voiceSize = field.voiceSize
                                }
                            }
                        }
                    }
                    webSocketService.insertChat(chatInfo)
                    webSocketService.insertNewChat(chatInfo)
                }
                webSocketService.confirmMessage(arrayListOf(chatInfo.msgId))
            }
            baseBean.cmd == "getGroupInfo" -> {
                //获取群信息
                val groupBean =
                    GsonUtils.fromJson(GsonUtils.toJson(baseBean.data), GroupBean::class.java)
                // insertGroup gets an extra argument 1 here, while the createGroup branch below
                // calls it without one.
                webSocketService.insertGroup(groupBean, 1)
            }
            baseBean.cmd == "createGroup" -> {
                //创建群聊
                val type = object : TypeToken<GroupBean>() {}.type
                val groupBean =
                    GsonUtils.fromJson<GroupBean>(GsonUtils.toJson(baseBean.data), type)
                webSocketService.insertGroup(groupBean)
            }
            baseBean.cmd == "systemMessage" -> {
                val chatInfoBean =
                    GsonUtils.fromJson(GsonUtils.toJson(baseBean.data), ChatInfo::class.java)
                // System notices are stored as already sent and tagged SYSTEM_HINT for the chat
                // adapter, inside the group conversation keyed by groupId.
                chatInfoBean.sendStatus = 1
                chatInfoBean.itemType = MultiItemChatAdapter.SYSTEM_HINT
                chatInfoBean.friendId = ""
                chatInfoBean.primaryKey = chatInfoBean.groupId.toString()
                webSocketService.insertChat(chatInfoBean)
                webSocketService.insertNewChat(chatInfoBean, 0)
                webSocketService.confirmMessage(arrayListOf(chatInfoBean.msgId))

                // When type is 3 and noticeType is 6, the notice has already been stored and
                // confirmed; listeners then get a "chat_delete_group" event before the local group
                // record is removed.
                if (chatInfoBean.type == 3 && chatInfoBean.noticeType == 6) {
                    //删除群聊
                    val imMessageBean = ImMessageBean("chat_delete_group", chatInfoBean)
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                        EventBusCore::class.java
                    ).postEvent(ImMessageBean::class.java.name, imMessageBean, 0L)
                    // Deletion comes after the event is posted, so listeners receive the notice
                    // while the group is still stored locally.
                    webSocketService.deleteGroupByGroupId(chatInfoBean.groupId)
                }
            }
            baseBean.cmd == "updateChatMode" -> {
                //更新聊天模式
                val meeting =
                    GsonUtils.fromJson(GsonUtils.toJson(baseBean.data), ChatInfo::class.java)
                meeting.friendId = ""
                // Chat mode updates are keyed by their msgId rather than a user or group. The
                // dialog opens only while CloudApplication.isReception is true; otherwise the
                // parsed message is dropped.
                meeting.primaryKey = meeting.msgId
                if (CloudApplication.isReception) {
                    GlobalDialogActivity.start(CloudApplication.appContext, meeting)
                }
            }
            baseBean.cmd == "getSystemMessageList" -> {
                //系统消息
                val type = object : TypeToken<List<SystemChatInfo>>() {}.type
                val list = GsonUtils.fromJson<List<SystemChatInfo>>(
                    GsonUtils.toJson(baseBean.data),
                    type
                )
                // Each system message is keyed by its numeric msgId as a string and given
                // systemType 0 before storage.
                for (chatInfoBean in list) {
                    chatInfoBean.primaryKey = chatInfoBean.msgId.toString()
                    chatInfoBean.systemType = 0
                }
                // A non-empty list goes to insertNewChat with its count and the createTime of its
                // first element; three messages pass 3 and list[0].createTime. An empty list goes
                // to insertSystemChatList instead.
                if (list.isNotEmpty()) {
                    webSocketService.insertNewChat(list.size, list[0].createTime, list)
                } else {
                    webSocketService.insertSystemChatList(list)
                }
            }
            baseBean.cmd == "initInfo" -> {
                //更新聊天模式
                val messageModeInfo =
                    GsonUtils.fromJson(GsonUtils.toJson(baseBean.data), MessageModeInfo::class.java)
                webSocketService.insertMode(messageModeInfo)
            }
            baseBean.cmd == "deleteMessage" -> {
                // No payload is parsed; only the string "deleteMessage" is posted, under the
                // String class name, for listeners to act on.
                ApplicationScopeViewModelProvider
                    .getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(String::class.java.name, "deleteMessage", 0L)
            }
            baseBean.cmd == "getMyInfo" -> {
                //更新自己的头像
                val ime =
                    GsonUtils.fromJson(GsonUtils.toJson(baseBean.data), MyMessageInfo::class.java)
                // The avatar is applied first, then the whole profile is stored.
                webSocketService.setMyAvatar(ime.avatar)
                webSocketService.insertMyMessage(ime)
            }
            baseBean.cmd == "updateMyInfo" -> {
                // No payload is read here; the service refreshes the avatar on its own.
                webSocketService.updateImAvatarByPhone()
            }
            // Listed explicitly so these two commands match and do nothing.
            baseBean.cmd == "confirmMessage" || baseBean.cmd == "readMessage" -> {

            }
            baseBean.cmd == "updateUserInfo" -> {
                val type = object : TypeToken<FriendBean>() {}.type
                val friendBean =
                    GsonUtils.fromJson<FriendBean>(GsonUtils.toJson(baseBean.data), type)
                // An update about the current user changes the local avatar and notifies listeners
                // with "update_my_avatar"; any other user's update goes to updateFriend.
                if (friendBean.uid == CloudApplication.boxUserId) {
                    //更新自己的头像并发送通知
                    webSocketService.setMyAvatar(friendBean.avatar)
                    val imMessageBean = ImMessageBean("update_my_avatar", friendBean)
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                        EventBusCore::class.java
                    ).postEvent(ImMessageBean::class.java.name, imMessageBean, 0L)
                } else {
                    webSocketService.updateFriend(friendBean)
                }
            }
            baseBean.cmd == "getMessageList" -> {
                //历史消息
                val type = object : TypeToken<List<ChatInfo>>() {}.type
                val chatInfoList =
                    GsonUtils.fromJson<List<ChatInfo>>(GsonUtils.toJson(baseBean.data), type)
                // This return leaves invoke entirely, which skips nothing else only because this
                // when is the last statement.
                if (chatInfoList.isNullOrEmpty()) {
                    return
                }
                for (chatInfoBean in chatInfoList) {
                    // A non-zero groupId marks a group message, keyed like live group messages;
                    // groupId 0 marks a private message, keyed by senderId.
                    if (chatInfoBean.groupId != 0) {
                        webSocketService.otherType(chatInfoBean)
                        chatInfoBean.sendStatus = 1
                        chatInfoBean.friendId = ""
                        chatInfoBean.primaryKey = chatInfoBean.groupId.toString()
                        val field = chatInfoBean.field
                        if (!field.isNullOrEmpty() && field.startsWith("{")) {
                            if (field.endsWith("}")) {
                                // 以花括号结束
                                val field2 =
                                    GsonUtils.fromJson(chatInfoBean.field, FieBean::class.java)
                                if (field2 != null) {
                                    if (!field2.localFileName.isNullOrEmpty()) {
                                        chatInfoBean.localFileName = field2.localFileName
                                    }
                                    if (field2.localFileSize != 0L) {
                                        chatInfoBean.localFileSize = field2.localFileSize
                                    }
                                    if (field2.voiceSize != 0L) {
                                        chatInfoBean.voiceSize = field2.voiceSize
                                    }
                                }
                            }
                        }
                    } else {
                        webSocketService.otherType(chatInfoBean)
                        chatInfoBean.friendId = chatInfoBean.senderId
                        chatInfoBean.primaryKey = chatInfoBean.senderId
                        chatInfoBean.sendStatus = 1
                        val field = chatInfoBean.field
                        if (!field.isNullOrEmpty() && field.startsWith("{")) {
                            if (field.endsWith("}")) {
                                // 以花括号结束
                                val field2 =
                                    GsonUtils.fromJson(chatInfoBean.field, FieBean::class.java)
                                if (field2 != null) {
                                    if (!field2.localFileName.isNullOrEmpty()) {
                                        chatInfoBean.localFileName = field2.localFileName
                                    }
                                    if (field2.localFileSize != 0L) {
                                        chatInfoBean.localFileSize = field2.localFileSize
                                    }
                                    if (field2.voiceSize != 0L) {
                                        chatInfoBean.voiceSize = field2.voiceSize
                                    }
                                }
                            }
                        }
                    }
                    // Every history message takes the current imIsDestroy setting from MMKV, 1
                    // when on and 0 when off.
                    chatInfoBean.isDestroy = if (MMKVUtils.imIsDestroy) 1 else 0
                }
                // The whole batch is stored and passed to insertNewChat, and then every msgId in
                // it is confirmed in one call; a list of 20 messages gives one confirmMessage call
                // with 20 ids.
                webSocketService.insertChatList(chatInfoList)
                webSocketService.insertNewChat(chatInfoList)
                webSocketService.confirmMessage(chatInfoList.map {
                    it.msgId
                })
            }
        }
    }
}
