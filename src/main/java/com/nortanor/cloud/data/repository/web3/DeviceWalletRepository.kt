/*
 * Holds a repository implementing DeviceWalletRepositorySource, which declares no members, with
 * logging and version constants and a lazily resolved WalletManager handle.
 */
package com.nortanor.cloud.data.repository.web3

import com.owncloud.android.lib.resources.status.OwnCloudVersion
import com.nortanor.cloud.db.web3.WalletManager

class DeviceWalletRepository : DeviceWalletRepositorySource {
    companion object {
        private val TAG: String = DeviceWalletRepository::class.java.simpleName
        private val OUTDATED_SERVER_VERSION = OwnCloudVersion.nextcloud_19
    }

    /**
     * Kotlin's lazy delegate reads WalletManager.INSTANCE on first access instead of at
     * construction.
     */
    private val walletManager by lazy { WalletManager.INSTANCE }


}
