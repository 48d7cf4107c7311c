package com.nortanor.cloud.model.web3

import androidx.lifecycle.MutableLiveData
import com.nortanor.cloud.data.web3.WalletBean

// Lazy initializer for the wallet list live data
internal val walletListDataInitializer: () -> MutableLiveData<List<WalletBean>> = { MutableLiveData() }
