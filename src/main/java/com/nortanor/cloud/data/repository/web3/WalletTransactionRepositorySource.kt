/*
 * Suspend contract for inserting wallet transactions and listing them by phone number.
 */
package com.nortanor.cloud.data.repository.web3

import com.nortanor.cloud.data.web3.WalletTransactionInfo

interface WalletTransactionRepositorySource {

    suspend fun insertWalletTransactionInfo(info: WalletTransactionInfo): Long

    suspend fun selectWalletTransactionByPhone(phone: String): List<WalletTransactionInfo>

}
