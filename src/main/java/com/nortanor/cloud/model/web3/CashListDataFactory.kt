/*
 * Each invoke returns a new, valueless LiveData holding a mutable list of earnings cash beans.
 */
package com.nortanor.cloud.model.web3

import androidx.lifecycle.MutableLiveData

import com.nortanor.cloud.data.web3.EarningsCashBean

internal object CashListDataFactory : Function0<MutableLiveData<MutableList<EarningsCashBean>>> {
    override fun invoke(): MutableLiveData<MutableList<EarningsCashBean>> = MutableLiveData()
}
