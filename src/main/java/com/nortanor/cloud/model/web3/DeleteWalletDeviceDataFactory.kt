/*
 * Each invoke returns a new, empty LiveData of Int.
 */
package com.nortanor.cloud.model.web3

import androidx.lifecycle.MutableLiveData

internal object DeleteWalletDeviceDataFactory : Function0<MutableLiveData<Int>> {
    override fun invoke(): MutableLiveData<Int> = MutableLiveData()
}
