/*
 * Room access to cloud_disk_key rows, looked up and deleted by phone; the insert uses Room's
 * default ABORT conflict handling, so a row clashing on a unique key throws.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nortanor.cloud.data.CloudDiskKey

@Dao
interface CloudDiskKeyDao {

    companion object {
        private const val TABLE = "cloud_disk_key"

        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"

        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"

        private const val TOKEN = "token"

        private const val UI_VERSION = "ui_version"

        private const val PHONE = "phone"

        private const val CREATE_TIME = "create_time"

        private const val UPDATE_TIME = "update_time"
    }


    @Insert
    suspend fun insertInfo(info: CloudDiskKey): Long

    /**
     * Returns the first matching row, or null when phone has none.
     */
    @Query("$SELECT_TABLE_WHERE $PHONE = :phone")
    suspend fun queryInfoByPhone(phone: String): CloudDiskKey?

    @Query("$DELETE_FROM_TABLE_WHERE $PHONE = :phone")
    suspend fun deleteAllByPhone(phone: String)

}
