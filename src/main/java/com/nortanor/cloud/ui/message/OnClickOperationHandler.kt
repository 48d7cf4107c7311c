package com.nortanor.cloud.ui.message

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter

/**
 * Item chosen in a message's long-press popup: 0 forward, 1 copy (text) or backup (file and
 * media), 2 delete.
 */
class OnClickOperationHandler(
    private val activity: MessageChatActivity
) : (Int, Int, MessageChatInfo) -> Unit {
    override fun invoke(type: Int, position: Int, data: MessageChatInfo) {
        when (type) {
            0 -> {
                // The recent-chat list comes back through chatRecordListLiveData, whose observer
                // opens the forward dialog for operationChatInfo.
                activity.operationChatInfo = data
                val key = if (activity.groupId != 0) activity.groupId.toString() else activity.friendId
                activity.mViewModel.selectNewChatForward(key)
            }
            1 -> {
                if (data.itemType == MultiItemChatAdapter.OWN_TEXT || data.itemType == MultiItemChatAdapter.OTHER_TEXT) {
                    ClipboardUtils.copyText(data.content)
                    ToastUtils.showShort("已复制")
                } else {
                    activity.copyDialog(data)
                }
            }
            2 -> {
                val adapter = activity.adapter
                val wasLast = adapter.data.lastOrNull() == data
                activity.mViewModel.deleteChatByChat(data.msgId)
                adapter.remove(data)
                // The conversation summary follows the newest message left.
                if (wasLast && adapter.data.isNotEmpty()) {
                    activity.mViewModel.updateNewChatContent(adapter.data[adapter.data.size - 1])
                }
            }
        }
    }
}
