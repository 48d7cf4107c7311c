/*
 * Waits unless running in the background, then checks the receipt for the hash. Status 1 saves a
 * gift log, and status 2 inserts a type-2 record and posts null.
 */
package com.nortanor.cloud.model.web3

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.di.web3.Web3Loader

import kotlinx.coroutines.delay

internal suspend fun transactionReceiptHashJob(
    isBackstage: Boolean,
    transactionHash: String,
    vm: WalletVM,
    from: String,
    to: String,
    ifiAmount: String
) {
    if (!isBackstage) {
        // 10 * 1000 milliseconds, so foreground calls wait 10 seconds before the lookup.
        delay(10 * 1000)
    }
    Web3Loader.transactionReceiptHash(transactionHash) {
        LogUtils.d("web3", "转账记录:$it")
        // Any other status is only logged.
        when (it) {
            1 -> {
                vm.saveIfiSubgiftLog(from, to, ifiAmount, transactionHash)
            }
            2 -> {
                vm.insertWalletTransactionInfo(from, to, ifiAmount, transactionHash, 2)
                vm.transactionData.postValue(null)
            }
        }
    }
}
