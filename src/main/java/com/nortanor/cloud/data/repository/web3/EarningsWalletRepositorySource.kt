/*
 * Defines suspend operations that read account and device earnings, both cash and Ifi amounts,
 * over a start-to-end time window. Other operations log a transfer and update an account's wallet
 * address. Each operation returns a Kotlin Result.
 */
package com.nortanor.cloud.data.repository.web3

import com.nortanor.cloud.data.web3.AccountAmountBean
import com.nortanor.cloud.data.web3.EarningsAmountBean
import com.nortanor.cloud.data.web3.EarningsCashBean

interface EarningsWalletRepositorySource {

    suspend fun getAccountAmount(accountName:String):Result<AccountAmountBean>

    suspend fun getDeviceCash(
        deviceNo: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsCashBean>>

    suspend fun getAccountCash(
        accountName:String,
        startTime:String,
        endTime:String
    ):Result<List<EarningsCashBean>>

    suspend fun getDeviceIfiAmount(
        address: String,
        startTime: String,
        endTime: String
    ):Result<List<EarningsAmountBean>>

    /**
     * Unlike getDeviceIfiAmount, this also scopes the query by account name.
     */
    suspend fun getAccountIfiAmount(
        accountName:String,
        address: String,
        startTime: String,
        endTime: String
    ):Result<List<EarningsAmountBean>>

    /**
     * Records a transfer by sender, recipient, amount and transaction hash, and the Boolean inside
     * Result reports the outcome.
     */
    suspend fun saveIfiSubgiftLog(

        _from: String,
        _to: String,
        ifiAmount: String,
        transactionHash: String

    ):Result<Boolean>

    suspend fun upAccountWalletAddress(
        accountName:String,
        walletAddress:String
    ):Result<Boolean>
}
