/*
 * Room DAO for the wallet_earings table. It declares only table and column name constants and no
 * query methods.
 */
package com.nortanor.cloud.db.web3

import android.provider.BaseColumns
import androidx.room.Dao

@Dao
interface EarningsWalletDao {
    companion object {
        private const val TABLE = "wallet_earings"
        /**
         * The id column name comes from the Android BaseColumns._ID constant.
         */
        private const val ID = BaseColumns._ID
        private const val PHONE = "phone"
        private const val TYPE = "type"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM wallet_earings WHERE"
        private const val UPDATE_FROM_TABLE = "UPDATE $TABLE set "
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"
    }


}
