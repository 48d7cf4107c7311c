/*
 * Function object that supplies a fresh, empty MutableLiveData of ChatInfo whenever it is called.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData
import com.nortanor.cloud.data.message.ChatInfo

internal object ForwardChatLiveDataFactory : () -> MutableLiveData<ChatInfo> {
    override fun invoke(): MutableLiveData<ChatInfo> = MutableLiveData()
}
