package com.nortanor.cloud.ui.message

import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.MessageChatInfo
import java.io.File

/**
 * Tap on a received file, media or voice message: the file is downloaded unless a complete local
 * copy (the recorded size) is already there.
 */
class OnStartDownHandler(
    private val activity: MessageChatActivity
) : (MessageChatInfo) -> Unit {
    override fun invoke(data: MessageChatInfo) {
        val localFile = data.localFile
        val complete = !localFile.isNullOrEmpty() && File(localFile).let {
            it.exists() && it.length() == data.localFileSize
        }
        if (!complete) {
            activity.mViewModel.startDownload(ChatInfo(data))
        }
    }
}
