/*
 * Room access to the type 1 rows of the wallet table, the same table that holds type 2 device
 * wallets. Reads and deletes filter on type 1, and WalletManager forwards its calls here.
 */
package com.nortanor.cloud.db.web3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.web3.WalletInfo

@Dao
interface WalletDao {
    companion object {
        private const val TABLE = "wallet"
        private const val PHONE = "phone"
        private const val ADDRESS = "address"
        private const val TYPE = "type"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM wallet WHERE"
        private const val UPDATE_FROM_TABLE = "UPDATE wallet set "
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM wallet WHERE"
        private const val PRIVATEKEY = "privateKey"
        private const val MNEMONICS = "mnemonics"
        private const val PUBLICKEY = "publicKey"
    }

    /**
     * 增加钱包
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWallet(userInfo: WalletInfo): Long

    /**
     * 查找钱包
     */
    @Query(
        SELECT_TABLE_WHERE + " " + PHONE + " = :phone AND type = 1"
    )
    /**
     * Returns null when the phone has no type 1 row. If several rows match, Room returns the first
     * one the query yields.
     */
    fun selectWalletByPhone(phone: String): WalletInfo?

    /**
     * 删除钱包
     */
    @Query(
        DELETE_FROM_TABLE_WHERE + " " + PHONE + " = :phone AND " + ADDRESS + " = :address AND type = 1"
    )
    /**
     * Returns the number of deleted rows, which is 0 when nothing matches.
     */
    fun deleteWalletDevice(phone: String, address: String): Int

}
