/*
 * Room access to the wallet_transaction table, where records are inserted one at a time and read
 * back by phone.
 */
package com.nortanor.cloud.db.web3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.web3.WalletTransactionInfo

@Dao
interface WalletTransactionDao {
    companion object {
        private const val TABLE = "wallet_transaction"
        private const val PHONE = "phone"
        private const val TRANSACTION_HASH = "transactionHash"
        private const val FROM = "from"
        private const val TO = "to"
        private const val TYPE = "type"
        private const val IFI_AMOUNT = "ifiAmount"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM wallet_transaction WHERE"
        private const val UPDATE_FROM_TABLE = "UPDATE wallet_transaction set "
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM wallet_transaction WHERE"
    }


    /**
     * REPLACE overwrites any row whose primary key or unique index collides with the new one, so
     * inserting the same record twice leaves a single row. Returns the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWalletTransactionInfo(info: WalletTransactionInfo): Long

    /**
     * 查找交易记录
     */
    @Query(
        SELECT_TABLE_WHERE + " " + PHONE + " = :phone"
    )
    /**
     * Returns all transaction rows for the phone in no order that the query sets, or an empty list
     * when there are none.
     */
    fun selectWalletTransactionByPhone(phone: String): List<WalletTransactionInfo>


}
