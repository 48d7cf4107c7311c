/*
 * Lazily created singleton that passes wallet inserts, lookups and deletes straight to WalletDao.
 */
package com.nortanor.cloud.db.web3

import com.nortanor.cloud.data.web3.WalletInfo
import com.nortanor.cloud.db.CommonDb

class WalletManager {
    /**
     * Looked up through CommonDb on every access rather than cached.
     */
    private val dao: WalletDao
        get() = CommonDb.db.walletDao

    companion object {
        private const val TAG = "WalletManager"

        val INSTANCE: WalletManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WalletManager()
        }
    }

    fun insertWallet(info: WalletInfo) = dao.insertWallet(info)
    fun selectWalletByPhone(phone: String) = dao.selectWalletByPhone(phone)
    fun deleteWalletDevice(phone: String, address: String) = dao.deleteWalletDevice(phone, address)
}
