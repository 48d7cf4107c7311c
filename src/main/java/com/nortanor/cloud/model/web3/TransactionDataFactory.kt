package com.nortanor.cloud.model.web3

import androidx.lifecycle.MutableLiveData

/**
 * Each call gives a new holder, and callers also post null into it.
 */
internal object TransactionDataFactory : Function0<MutableLiveData<String>> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
