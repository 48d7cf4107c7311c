/*
 * Builds a transaction record from the hash, addresses, amount and type, tags it with the
 * logged-in phone, and inserts it through the view model's repository.
 */
package com.nortanor.cloud.model.web3

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.web3.WalletTransactionInfo

/**
 * Title:InsertWalletTransactionInfo
 * Package:com.nortanor.cloud.model.web3
 * Description: 交易记录插入本地数据表中
 */
internal suspend fun insertWalletTransactionInfoJob(
    transactionHash: String,
    type: Int,
    from: String,
    to: String,
    ifiAmount: String,
    vm: WalletVM
) {
    val info = WalletTransactionInfo(
        transactionHash,
        CloudApplication.loginPhone,
        type,
        from,
        to,
        ifiAmount
    )
    val result = vm.mTransactionRepository.insertWalletTransactionInfo(info)
    // A result of zero or less is not logged and has no other effect here.
    if (result > 0) {
        LogUtils.d("web3,", "本地保存：type:${info.type}  $info")
    }
}
