/*
 * Forwards wallet and wallet-transaction storage calls to the WalletManager and
 * WalletTransactionManager singletons. Each manager is fetched lazily on first use. Every override
 * passes its arguments through unchanged and returns the manager's result as is, with no caching,
 * retry or validation of its own.
 */
package com.nortanor.cloud.data.repository.web3

import com.owncloud.android.lib.resources.status.OwnCloudVersion
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.data.web3.WalletInfo
import com.nortanor.cloud.data.web3.WalletTransactionInfo
import com.nortanor.cloud.db.web3.WalletManager
import com.nortanor.cloud.db.web3.WalletTransactionManager
import javax.inject.Inject

class WalletRepository @Inject constructor(
    private val cloudRemote: CloudRemoteSource
) : WalletRepositorySource {

    companion object {

        private val OUTDATED_SERVER_VERSION = OwnCloudVersion.nextcloud_19

        private val TAG = WalletRepository::class.java.simpleName
    }

    /**
     * Resolved on first access rather than at injection time, so building this repository never
     * touches the manager; later calls reuse the same reference.
     */
    private val walletManager: WalletManager by lazy {
        WalletManager.INSTANCE
    }

    private val walletTransactionManager: WalletTransactionManager by lazy {
        WalletTransactionManager.INSTANCE
    }

    override suspend fun insertWallet(info: WalletInfo) = walletManager.insertWallet(info)

    override suspend fun selectWalletByPhone(phone: String) = walletManager.selectWalletByPhone(phone)

    /**
     * Both phone and address are passed through, so deletion is keyed on their combination, not on
     * phone alone.
     */
    override suspend fun deleteWalletDevice(phone: String, address: String) = walletManager.deleteWalletDevice(phone, address)

    override suspend fun insertWalletTransactionInfo(info: WalletTransactionInfo) = walletTransactionManager.insertWalletTransactionInfo(info)

    override suspend fun selectWalletTransactionByPhone(phone: String) = walletTransactionManager.selectWalletTransactionByPhone(phone)

}
