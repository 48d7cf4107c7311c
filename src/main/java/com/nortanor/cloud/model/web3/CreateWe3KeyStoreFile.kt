/*
 * Asks Web3Loader to load a keystore wallet and saves the returned name through MMKVUtils.
 */
package com.nortanor.cloud.model.web3

import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.utils.MMKVUtils

/**
 * Title:CreateWe3KeyStoreFile
 * Package:com.nortanor.cloud.model.web3
 * Description: 生成钱包公私钥文件
 */
internal suspend fun createWe3KeyStoreFileJob() {
    val name = Web3Loader.loadKeystoreWallet()
    // When the loader returns null, saveWeb3Wallet is skipped.
    name?.let {
        MMKVUtils.saveWeb3Wallet(it)
    }
}
