/*
 * A function object that creates a new, empty MutableLiveData holding a list of MessageChatInfo on
 * every invoke.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData
import com.nortanor.cloud.data.message.MessageChatInfo

internal object ChatInfoListLiveDataFactory : () -> MutableLiveData<List<MessageChatInfo>> {
    override fun invoke(): MutableLiveData<List<MessageChatInfo>> = MutableLiveData()
}
