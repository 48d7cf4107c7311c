/*
 * Room DAO for the cloud_disk table. It adds a phone-keyed lookup and delete to the generic
 * operations inherited from IDaoOperateIml.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Query
import com.nortanor.cloud.data.CloudDiskInfo

@Dao
interface CloudDiskDao : IDaoOperateIml<CloudDiskInfo> {
    companion object {
        private const val TABLE = "cloud_disk"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"

        private const val ID = "_id"
        private const val PHONE = "phone"
        private const val BAND_WIDTH_USED = "band_width_used"
        private const val BAND_WIDTH_LIMIT = "band_width_limit"
        private const val STORAGE_USED = "storage_used"
        private const val STORAGE_LIMIT = "storage_limit"
    }

    /**
     * Phone is the only filter. With no matching row the result is null, and with several rows
     * Room returns the first.
     */
    @Query("$SELECT_TABLE_WHERE $PHONE = :phone;")
    suspend fun queryInfoByPhone(phone: String): CloudDiskInfo?

    @Query("$DELETE_FROM_TABLE_WHERE $PHONE = :phone;")
    suspend fun deleteInfoByPhone(phone: String)
}
