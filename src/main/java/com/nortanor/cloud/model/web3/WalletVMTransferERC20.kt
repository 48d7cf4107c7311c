package com.nortanor.cloud.model.web3

import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.utils.MMKVUtils
import java.math.BigInteger

internal fun WalletVM.transferERC20Body(number: String, to: String) {
    // Converted once with toWei; the transfer and its callback both receive this converted value,
    // not the entered string.
    val value = Web3Loader.toWei(number)
    val fromAddress = MMKVUtils.getWeb3Address()
    val privateKey = MMKVUtils.getWeb3PrivateKey()
    val gasPrice: BigInteger = Web3Loader.ethGasPrice()
    val gasLimit: BigInteger = Web3Loader.ethGasLimit()
    Web3Loader.transferERC20(
        fromAddress,
        to,
        privateKey,
        gasPrice,
        gasLimit,
        value,
        callback = transferERC20Callback(this, fromAddress, to, value)
    )
}
