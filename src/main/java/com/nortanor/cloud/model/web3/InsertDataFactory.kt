/*
 * Each invoke creates a separate empty LiveData for a wallet secret bean, so holders from
 * different calls share no value.
 */
package com.nortanor.cloud.model.web3

import androidx.lifecycle.MutableLiveData

import com.nortanor.cloud.data.web3.WalletSecretBean

/**
 * Title:InsertDataFactory
 * Package:com.nortanor.cloud.model.web3
 */
internal object InsertDataFactory : Function0<MutableLiveData<WalletSecretBean>> {
    override fun invoke(): MutableLiveData<WalletSecretBean> = MutableLiveData()
}
