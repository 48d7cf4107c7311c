/*
 * Provides one shared instance, built lazily under a lock on first access.
 */
package com.nortanor.cloud.db.web3

class EarningsWalletManager {
    companion object {
        private const val TAG = "EarningsWalletManager"

        val INSTANCE: EarningsWalletManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            EarningsWalletManager()
        }
    }
}
