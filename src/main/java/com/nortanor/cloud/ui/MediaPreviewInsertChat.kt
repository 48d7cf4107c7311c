/*
 * Inserts the chosen chat through the activity's mChatViewMode, passing false, then shows the
 * forward-to-friend toast.
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.data.message.ChatInfo

class MediaPreviewInsertChat(private val activity: MediaPreviewActivity) :
    ((ChatInfo) -> Unit) {
    override fun invoke(chatInfo: ChatInfo) {
        activity.mChatViewMode.insertChat(chatInfo, false)
        activity.toastForward2Friend()
    }
}
