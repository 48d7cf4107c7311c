/*
 * Room DAO that reads one user_settings row for a login phone and an auto-upload account name;
 * other operations come from IDaoOperateIml.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Query
import com.nortanor.cloud.data.UserSettings

@Dao
interface UserSettingsDao : IDaoOperateIml<UserSettings> {
    /**
     * Returns null unless a row matches both phone and account name.
     */
    @Query("SELECT * FROM user_settings WHERE phone = :loginPhone and auto_upload_account_name =:accountName")
    suspend fun getSettings(loginPhone: String, accountName: String): UserSettings?

    companion object {
        private const val TABLE = "user_settings"
        private const val PHONE = "phone"
        private const val ACCOUNT_NAME = "auto_upload_account_name"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM user_settings WHERE"
    }
}
