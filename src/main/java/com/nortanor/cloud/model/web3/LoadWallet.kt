/*
 * Restores a wallet from a mnemonic or a private key and passes the resulting address to the view
 * model.
 */
package com.nortanor.cloud.model.web3

import com.nortanor.cloud.di.web3.Web3Loader

/**
 * Title:loadWallet
 * Package:com.nortanor.cloud.model.web3
 * Description: 加载钱包
 */
internal suspend fun loadWalletJob(
    type: Int,
    key: String,
    vm: WalletVM
) {
    //type 0：助记词，其他：私钥
    if (type == 0) {
        val walletAddress = Web3Loader.loadWalletByMnemonic(key)
        vm.upAccountWalletAddress(walletAddress)
    } else {
        // Any type other than 0 reaches this branch, including negative values.
        val walletAddress = Web3Loader.loadWalletByPrivateKey(key)
        vm.upAccountWalletAddress(walletAddress)
    }
}
