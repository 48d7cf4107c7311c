/*
 * Lazily created singleton, built under a lock, that passes transaction inserts and reads to
 * WalletTransactionDao.
 */
package com.nortanor.cloud.db.web3

import com.nortanor.cloud.data.web3.WalletTransactionInfo
import com.nortanor.cloud.db.CommonDb

class WalletTransactionManager {
    companion object {
        private const val TAG = "WalletTransactionManager"

        val INSTANCE: WalletTransactionManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WalletTransactionManager()
        }
    }

    /**
     * Looked up through CommonDb on every access. Both methods below pass their arguments through
     * unchanged, so callers get the DAO's results and threading rules directly.
     */
    private val dao: WalletTransactionDao
        get() = CommonDb.db.walletTransactionDao

    fun insertWalletTransactionInfo(info: WalletTransactionInfo) = dao.insertWalletTransactionInfo(info)
    fun selectWalletTransactionByPhone(phone: String) = dao.selectWalletTransactionByPhone(phone)
}
