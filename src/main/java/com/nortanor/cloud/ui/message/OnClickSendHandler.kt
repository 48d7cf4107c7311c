package com.nortanor.cloud.ui.message

import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.MessageChatInfo

/**
 * Tap on the failure icon of an own message: the message goes back to pending and is sent again
 * under its own msgId.
 */
class OnClickSendHandler(
    private val activity: MessageChatActivity
) : (MessageChatInfo) -> Unit {
    override fun invoke(data: MessageChatInfo) {
        data.sendStatus = 0
        activity.adapter.notifyDataSetChanged()
        activity.mViewModel.insertChat(ChatInfo(data), isRepeat = true)
    }
}
