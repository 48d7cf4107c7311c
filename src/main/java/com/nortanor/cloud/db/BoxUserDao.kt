/*
 * Declares Room's SQL for the box_user table. Rows are matched by login phone, device key and the
 * id column, and writes use whole-entity insert and update. The query text is built from
 * compile-time constants, which must be const vals because annotation arguments have to be
 * constants.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nortanor.cloud.data.BoxUserInfo

@Dao
interface BoxUserDao {
    companion object {
        private const val TABLE = "box_user"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"

        private const val LOGIN_PHONE = "login_phone"
        private const val DEVICE_KEY = "device_key"
        /** 设备当前投入使用的用户名称 */
        private const val ID = "id"
        private const val DISPLAY_NAME = "displayName"
        private const val GROUPS = "groups"
        private const val ENABLED = "enabled"
        private const val EMAIL = "email"
        private const val PHONE = "phone"
        private const val TWITTER = "twitter"
        private const val WEBSITE = "website"
        private const val ADDRESS = "address"
        private const val QUOTA = "quota"
        private const val CREATE_TIME = "create_time"
        private const val UPDATE_TIME = "update_time"
    }


    /**
     * REPLACE deletes any row that clashes on a unique key and then inserts this one. The Long
     * returned is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserInfo(userInfo: BoxUserInfo): Long

    @Update
    suspend fun updateUserInfo(userInfo: BoxUserInfo)

    /**
     * The deviceUser argument is compared with the id column. If no row matches, the result is
     * null.
     */
    @Query("${SELECT_TABLE_WHERE} ${LOGIN_PHONE} = :loginPhone AND ${DEVICE_KEY} = :deviceKey AND ${ID} = :deviceUser")
    suspend fun queryLoginBoxUserInfo(
        loginPhone: String, deviceKey: String, deviceUser: String
    ): BoxUserInfo?

    @Query("${DELETE_FROM_TABLE_WHERE} ${LOGIN_PHONE} = :loginPhone AND ${DEVICE_KEY} = :deviceKey AND ${ID} = :deviceUser")
    suspend fun deleteBoxUserInfo(loginPhone: String, deviceKey: String, deviceUser: String)

    /**
     * Removes every row for the phone, across all device keys.
     */
    @Query("${DELETE_FROM_TABLE_WHERE} ${LOGIN_PHONE} = :loginPhone")
    suspend fun deleteAllByPhone(loginPhone: String)
}
