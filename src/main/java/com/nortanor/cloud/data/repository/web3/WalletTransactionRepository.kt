/*
 * Narrower repository that covers only wallet transactions. It offers the same two transaction
 * calls as WalletRepository and delegates them to the same WalletTransactionManager singleton, so
 * records written through either repository are visible to the other. Results come back from the
 * manager unchanged.
 */
package com.nortanor.cloud.data.repository.web3

import com.owncloud.android.lib.resources.status.OwnCloudVersion
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.data.web3.WalletTransactionInfo
import com.nortanor.cloud.db.web3.WalletTransactionManager
import javax.inject.Inject

class WalletTransactionRepository @Inject constructor(
    private val cloudRemote: CloudRemoteSource
) : WalletTransactionRepositorySource {

    companion object {

        private val OUTDATED_SERVER_VERSION = OwnCloudVersion.nextcloud_19

        private val TAG = WalletTransactionRepository::class.java.simpleName
    }

    /**
     * Lazy, so the singleton is first read only when a transaction call is made.
     */
    private val walletTransactionManager: WalletTransactionManager by lazy {
        WalletTransactionManager.INSTANCE
    }

    override suspend fun insertWalletTransactionInfo(info: WalletTransactionInfo) = walletTransactionManager.insertWalletTransactionInfo(info)

    override suspend fun selectWalletTransactionByPhone(phone: String) = walletTransactionManager.selectWalletTransactionByPhone(phone)

}
