/*
 * Each invoke returns a new MutableLiveData<Boolean> with no initial value.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.MutableLiveData

internal object NoSpaceErrorResultFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
