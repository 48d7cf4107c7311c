/*
 * Creates a fresh MutableLiveData of MessageModeInfo each time it is invoked, with no value set.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData
import com.nortanor.cloud.data.message.MessageModeInfo

internal object ModeLiveDataFactory : () -> MutableLiveData<MessageModeInfo> {
    override fun invoke(): MutableLiveData<MessageModeInfo> = MutableLiveData()
}
