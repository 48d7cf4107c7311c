/*
 * Suspend contract for inserting and querying wallets and their transactions by phone.
 * WalletRepository implements it by delegating each call to a manager singleton.
 */
package com.nortanor.cloud.data.repository.web3

import com.nortanor.cloud.data.web3.WalletInfo
import com.nortanor.cloud.data.web3.WalletTransactionInfo

interface WalletRepositorySource {

    suspend fun insertWallet(info: WalletInfo): Long

    /**
     * Nullable result: callers must handle a phone that has no stored wallet.
     */
    suspend fun selectWalletByPhone(phone: String): WalletInfo?

    suspend fun deleteWalletDevice(phone: String, address: String): Int


    suspend fun insertWalletTransactionInfo(info: WalletTransactionInfo): Long

    suspend fun selectWalletTransactionByPhone(phone: String): List<WalletTransactionInfo>


}
