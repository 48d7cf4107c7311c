/*
 * Each call returns a new MutableLiveData<String> that holds no value until one is set or posted.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData

internal object MessageChatVMTitleData : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData()
    }
}
