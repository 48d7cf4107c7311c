/*
 * Each invoke call returns a new LiveData for an account amount bean, with no value set until a
 * caller posts one.
 */
package com.nortanor.cloud.model.web3

import androidx.lifecycle.MutableLiveData

import com.nortanor.cloud.data.web3.AccountAmountBean

/**
 * Title:AccountAmountBeanDataFactory
 * Package:com.nortanor.cloud.model.web3
 * Description: 账户金额
 */
internal object AccountAmountBeanDataFactory : Function0<MutableLiveData<AccountAmountBean>> {
    override fun invoke(): MutableLiveData<AccountAmountBean> = MutableLiveData()
}
