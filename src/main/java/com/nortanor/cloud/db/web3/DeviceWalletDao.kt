/*
 * Room access to device wallets, which share the wallet table with other wallets but are marked by
 * type 2. Every read and delete here filters on type 2, while the insert writes whatever type the
 * given row carries.
 */
package com.nortanor.cloud.db.web3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.web3.WalletInfo

@Dao
interface DeviceWalletDao {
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
        SELECT_TABLE_WHERE + " " + PHONE + " = :phone AND " + ADDRESS + " = :address AND " + PRIVATEKEY + " = :privatekey" + " AND " + TYPE + " = 2"
    )
    /**
     * A row comes back only when phone, address, private key and type 2 all match at once.
     */
    fun selectWalletByPrivatekey(
        phone: String,
        address: String,
        privatekey: String
    ): WalletInfo

    @Query(
        SELECT_TABLE_WHERE + " " + PHONE + " = :phone AND " + TYPE + " = 2"
    )
    /**
     * Returns all type 2 rows for the phone, or an empty list when there are none.
     */
    fun selectWalletDeviceListByPhone(phone: String): List<WalletInfo>


    /**
     * 删除钱包
     */
    @Query(
        DELETE_FROM_TABLE_WHERE + " " + PHONE + " = :phone AND " + ADDRESS + " = :address AND type = 2"
    )
    /**
     * Returns the number of deleted rows, which is 0 when no type 2 row matches both the phone and
     * the address.
     */
    fun deleteWalletDevice(phone: String, address: String): Int
}
