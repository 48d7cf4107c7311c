/*
 * Handles one incoming IM frame: only frames whose code is "message" are parsed, with their obj
 * text read as a BaseMsgResponseBean. A "pong" cmd posts "chat_pong" on the application-scope
 * event bus. Error codes on private or group sends become one of three things: a system chat line,
 * a send-status update by message id, or a "not_admin_authority" event. The bean then goes through
 * getBeanCode twice, first with BaseMsgResponseHandler and then with a block that refetches the
 * message list. All chat writes and refetches go through the owning JWebSocketClientService.
 */
package com.nortanor.cloud.service

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.ChatInfoHelp
import com.nortanor.cloud.data.message.MsgIdResponseBean
import com.nortanor.cloud.data.message.UserMessageBean
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter

/**
 * Implements a plain function of ImMessageBean<String>, so it can be passed wherever such a
 * callback is expected; it keeps the service so it can write chats and refetch lists.
 */
class ImMessageHandler(private val service: JWebSocketClientService) : (ImMessageBean<String>) -> Unit {

    override fun invoke(it: ImMessageBean<String>) {
        // Any parse or handler failure is caught and logged, so one bad frame does not stop later
        // frames from being handled.
        try {
            if (it.code == "message") {
                val baseMsgResponseBean = GsonUtils.fromJson<BaseMsgResponseBean>(
                    it.obj,
                    BaseMsgResponseBean::class.java
                )
                // The pong event is keyed by the String class name, and the frame still falls
                // through to the checks below.
                if (baseMsgResponseBean?.cmd == "pong") {
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
                        String::class.java.name,
                        "chat_pong",
                        0L
                    )
                }
                // Code 403 on a private send means one side has blocked the other. The data is
                // turned back into JSON and parsed again as UserMessageBean to read type and uid.
                // The inner val shadows the outer bean only inside this branch.
                if (baseMsgResponseBean?.cmd == "sendUserMessage" && baseMsgResponseBean?.code == "403") {
                    //和好友的黑名单提示
                    val baseMsgResponseBean = GsonUtils.fromJson(
                        GsonUtils.toJson(baseMsgResponseBean?.data),
                        UserMessageBean::class.java
                    )
                    val s: String

                    val isBlockype: Int
                    // Type 1 picks the text for "you blocked the other side" and the block file
                    // type; any other type picks the other text and file type 0.
                    if (baseMsgResponseBean.type == 1) {
                        s = "你已将对方屏蔽，无法发送消息"
                        isBlockype = MultiItemChatAdapter.FILE_TYPE_BLOCK
                    } else {
                        s = "对方已将你屏蔽，无法发送消息"
                        isBlockype = 0
                    }
                    // The notice is stored as a system line with group id 0, keyed to the friend's
                    // uid, with send status 0.
                    service.insertChat(
                        ChatInfoHelp.chatItemSystem(
                            groupId = 0,
                            friendId = baseMsgResponseBean.uid,
                            text = s,
                            fileType = isBlockype,
                            sendStatus = 0
                        ), true
                    )
                } else if (baseMsgResponseBean?.cmd == "sendUserMessage" && baseMsgResponseBean?.code == "304") {
                    //无权限发送私聊消息
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
                        ImMessageBean::class.java.name,
                        ImMessageBean(
                            "not_admin_authority",
                            ""
                        ),
                        0L
                    )
                } else if (baseMsgResponseBean?.cmd == "sendGroupMessage" && (baseMsgResponseBean?.code == "302" || baseMsgResponseBean?.code == "300")) {
                    // Codes 300 and 302 on a group send carry the failed message's id. The data
                    // goes through JSON again into MsgIdResponseBean, and the matching chat is
                    // then set to send status 2.
                    val baseMsgResponseBean = GsonUtils.fromJson(
                        GsonUtils.toJson(baseMsgResponseBean?.data),
                        MsgIdResponseBean::class.java
                    )
                    //按消息id更新发送状态
                    service.updateChatSendStatusByKey(
                        info = null,
                        newSendStatus = 2,
                        id = baseMsgResponseBean.msgId
                    )
                } else if (baseMsgResponseBean?.cmd == "sendGroupMessage" && baseMsgResponseBean?.code == "305") {
                    //无权限发送群消息
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
                        ImMessageBean::class.java.name,
                        ImMessageBean(
                            "not_admin_authority",
                            ""
                        ),
                        0L
                    )
                }
                // A successful response (code 200) is handled by its cmd.
                baseMsgResponseBean?.getBeanCode(block = BaseMsgResponseHandler(baseMsgResponseBean, service))
                // Runs after the error branches for every cmd. The message list is refetched only
                // for the two send commands, and only when getBeanCode runs its block (code 200).
                baseMsgResponseBean?.getBeanCode(true) {
                    //消息检测正常后刷新消息列表
                    if (baseMsgResponseBean.cmd == "sendGroupMessage"
                        || baseMsgResponseBean.cmd == "sendUserMessage") {
                        service.getMessageList()
                    }
                }
            }
        } catch (e: Throwable) {
            // Throwable, not just Exception, is caught, so even errors thrown by Gson or the
            // handlers end here as a log line.
            Log.e("ImMessageHandler", "Failed to handle IM message", e)
        }
    }
}
