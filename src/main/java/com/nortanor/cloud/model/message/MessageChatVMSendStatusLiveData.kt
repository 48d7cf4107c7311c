/*
 * Factory that returns a new, empty MutableLiveData<String> on every call, so callers never share
 * one instance.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData

internal object MessageChatVMSendStatusLiveData : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData()
    }
}
