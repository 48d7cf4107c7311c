/*
 * Each invoke builds a fresh, empty LiveData for a read-only list of earnings amount beans.
 */
package com.nortanor.cloud.model.web3

import androidx.lifecycle.MutableLiveData

import com.nortanor.cloud.data.web3.EarningsAmountBean

internal object AmountListDataFactory : Function0<MutableLiveData<List<EarningsAmountBean>>> {
    override fun invoke(): MutableLiveData<List<EarningsAmountBean>> = MutableLiveData()
}
