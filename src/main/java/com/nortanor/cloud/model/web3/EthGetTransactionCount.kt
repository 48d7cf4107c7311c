/*
 * Converts number to wei, calls ethGetTransactionCount for the recipient and posts the callback
 * value to vm.transactionData.
 */
package com.nortanor.cloud.model.web3

import com.nortanor.cloud.di.web3.Web3Loader

internal suspend fun ethGetTransactionCountJob(number: String, to: String, vm: WalletVM) {
    val toWei = Web3Loader.toWei(number)
    Web3Loader.ethGetTransactionCount(to, toWei) {
        vm.transactionData.postValue(it)
    }
}
