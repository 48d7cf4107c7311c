/*
 * Handles an ERC-20 transfer result. A non-empty hash is inserted as a type-0 record and then
 * passed to transactionReceiptHash, while a null or empty result is posted to transactionData.
 */
package com.nortanor.cloud.model.web3

import java.math.BigInteger

import kotlin.jvm.internal.Ref

/**
 * Title:TransferERC20Callback
 * Package:com.nortanor.cloud.model.web3
 * Description: 转账回调
 */
internal class TransferERC20Callback(
    private val vm: WalletVM,
    private val from: Ref.ObjectRef<String>,
    private val to: String,
    private val num: Ref.ObjectRef<BigInteger>
) : (String?) -> Unit {

    override operator fun invoke(it: String?) {
        if (!it.isNullOrEmpty()) {
            // from.element and num.element are read at call time, not at construction.
            vm.insertWalletTransactionInfo(from.element, to, num.element.toString(), it, 0)
            vm.transactionReceiptHash(from.element, to, num.element.toString(), it)
        } else {
            vm.transactionData.postValue(it)
        }
    }
}
