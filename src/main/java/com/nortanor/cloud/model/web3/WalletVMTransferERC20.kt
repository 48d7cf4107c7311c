/*
 * Sends an ERC20 transfer for a WalletVM, converting the amount string with Web3Loader.toWei and
 * taking the sender address and private key from MMKVUtils.
 */
package com.nortanor.cloud.model.web3

import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.utils.MMKVUtils
import java.math.BigInteger
import kotlin.jvm.internal.Ref

internal fun transferERC20Job(number: String, to: String, vm: WalletVM) {
    val value = Web3Loader.toWei(number)
    val fromAddress = MMKVUtils.getWeb3Address()
    val privateKey = MMKVUtils.getWeb3PrivateKey()
    val gasPrice: BigInteger = Web3Loader.ethGasPrice()
    val gasLimit: BigInteger = Web3Loader.ethGasLimit()
    // Gas price and limit are fetched first. TransferERC20Callback gets the view model, the
    // recipient, and Ref.ObjectRef holders for the sender and the converted value.
    Web3Loader.transferERC20(
        fromAddress,
        to,
        privateKey,
        gasPrice,
        gasLimit,
        value,
        callback = TransferERC20Callback(vm, Ref.ObjectRef<String>().apply { element = fromAddress }, to, Ref.ObjectRef<BigInteger>().apply { element = value })
    )
}
