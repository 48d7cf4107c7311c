/*
 * Provides one shared instance, built lazily under a lock on first access.
 */
package com.nortanor.cloud.db.web3

class DeviceWalletManager {
    companion object {
        private const val TAG = "DeviceWalletManager"

        val INSTANCE: DeviceWalletManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceWalletManager()
        }
    }
}
