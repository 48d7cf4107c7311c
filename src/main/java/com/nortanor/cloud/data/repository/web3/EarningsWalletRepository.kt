/*
 * Fetches and records wallet earnings data by passing each EarningsWalletRepositorySource call
 * straight to the injected CloudRemoteSource and returning its Result unchanged. Nothing here
 * caches, maps or validates, so failures and empty lists reach the caller exactly as the remote
 * source produced them. The class keeps no mutable state, and walletManager is resolved only on
 * first access.
 */
package com.nortanor.cloud.data.repository.web3

import com.owncloud.android.lib.resources.status.OwnCloudVersion
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.data.web3.AccountAmountBean
import com.nortanor.cloud.data.web3.EarningsAmountBean
import com.nortanor.cloud.data.web3.EarningsCashBean
import com.nortanor.cloud.db.web3.WalletManager
import javax.inject.Inject

class EarningsWalletRepository @Inject constructor(
    private val cloudRemote: CloudRemoteSource,
) : EarningsWalletRepositorySource {
    companion object {
        private val TAG: String = EarningsWalletRepository::class.java.simpleName
        private val OUTDATED_SERVER_VERSION = OwnCloudVersion.nextcloud_19
    }

    private val walletManager by lazy { WalletManager.INSTANCE }

    override suspend fun getAccountAmount(accountName: String): Result<AccountAmountBean> {
        return cloudRemote.getAccountAmount(accountName)
    }

    override suspend fun getDeviceCash(
        deviceNo: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsCashBean>> {
        return cloudRemote.getDeviceCash(deviceNo, startTime, endTime)
    }

    override suspend fun getAccountCash(
        accountName: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsCashBean>> {
        return cloudRemote.getAccountCash(accountName, startTime, endTime)
    }

    override suspend fun getDeviceIfiAmount(
        address: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsAmountBean>> {
        return cloudRemote.getDeviceIfiAmount(address, startTime, endTime)
    }

    /**
     * Unlike getDeviceIfiAmount, this narrows the query by account name as well as address,
     * forwarding both in the same order.
     */
    override suspend fun getAccountIfiAmount(
        accountName: String,
        address: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsAmountBean>> {
        return cloudRemote.getAccountIfiAmount(accountName, address, startTime, endTime)
    }

    /**
     * Arguments are forwarded by position, so from, to, amount and hash must keep the remote
     * method's parameter order.
     */
    override suspend fun saveIfiSubgiftLog(
        _from: String,
        _to: String,
        ifiAmount: String,
        transactionHash: String
    ): Result<Boolean> {
        return cloudRemote.saveIfiSubgiftLog(_from, _to, ifiAmount, transactionHash)
    }

    /**
     * A failed Result and a successful false are separate outcomes that the caller has to handle
     * separately.
     */
    override suspend fun upAccountWalletAddress(
        accountName: String,
        walletAddress: String
    ): Result<Boolean> {
        return cloudRemote.upAccountWalletAddress(accountName, walletAddress)
    }
}
