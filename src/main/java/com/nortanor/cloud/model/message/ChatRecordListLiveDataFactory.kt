/*
 * Invoking this object yields a separate MutableLiveData for a list of MessageNewChatInfo,
 * starting with no value.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData
import com.nortanor.cloud.data.message.MessageNewChatInfo

internal object ChatRecordListLiveDataFactory : () -> MutableLiveData<List<MessageNewChatInfo>> {
    override fun invoke(): MutableLiveData<List<MessageNewChatInfo>> = MutableLiveData()
}
