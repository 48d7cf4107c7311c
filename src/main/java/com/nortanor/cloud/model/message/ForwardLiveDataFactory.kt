/*
 * Every call creates a separate MutableLiveData for a single MessageChatInfo, with no value posted
 * yet.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData
import com.nortanor.cloud.data.message.MessageChatInfo

internal object ForwardLiveDataFactory : () -> MutableLiveData<MessageChatInfo> {
    override fun invoke(): MutableLiveData<MessageChatInfo> = MutableLiveData()
}
