/*
 * Each invoke returns a new, empty LiveData of String.
 */
package com.nortanor.cloud.model.web3

import androidx.lifecycle.MutableLiveData

internal object GasDataFactory : Function0<MutableLiveData<String>> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
