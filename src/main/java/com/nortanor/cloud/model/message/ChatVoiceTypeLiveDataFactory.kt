/*
 * Creates an empty MutableLiveData of Int on every invocation of this object.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData

internal object ChatVoiceTypeLiveDataFactory : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> = MutableLiveData()
}
