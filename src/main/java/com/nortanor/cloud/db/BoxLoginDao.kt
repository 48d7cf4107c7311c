/*
 * Stores saved device logins in the box_login table, one row per combination of phone, device key
 * and device user, which every targeted update and delete uses as its key. A phone's rows are
 * listed newest first by update_time, which updateLastLogin refreshes. The is_default flag is set
 * and cleared per row. updateDefault does not clear other rows, so keeping a single default per
 * phone requires calling updateUnDefaultByPhone first.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Query
import com.nortanor.cloud.data.BoxLoginInfo

@Dao
interface BoxLoginDao : IDaoOperateIml<BoxLoginInfo> {
    companion object {
        const val TABLE = "box_login"

        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"

        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"

        private const val UPDATE_SET = "UPDATE $TABLE SET"


        const val PHONE = "phone"

        const val DEVICE_KEY = "device_key" //设备编号
        const val DEVICE_USER = "device_user" //设备用户名
        const val DEVICE_PASSWORD = "device_password" //设备登录密码

        const val REMARK = "remark"
        const val AVATAR = "avatar"
        const val IS_DEFAULT = "is_default"
        const val ENABLED = "enabled"
        const val CREATE_TIME = "create_time"
        const val UPDATE_TIME = "update_time"
        const val CREATE_BY = "create_by"
    }

    @Query("SELECT * FROM $TABLE WHERE $PHONE = :loginPhone AND $DEVICE_KEY = :deviceKey AND $DEVICE_USER = :deviceUser LIMIT 1")
    suspend fun getBoxLoginInfo(loginPhone: String, deviceKey: String, deviceUser: String): BoxLoginInfo?

    @Query("SELECT * FROM $TABLE WHERE $PHONE = :loginPhone order by $UPDATE_TIME desc")
    suspend fun getBoxInfoListByPhone(loginPhone: String): List<BoxLoginInfo>

    /**
     * Picks the phone's most recently updated row, or null when the phone has none.
     */
    @Query("SELECT * FROM $TABLE WHERE $PHONE = :loginPhone order by $UPDATE_TIME desc LIMIT 1")
    suspend fun getBoxInfoByPhone(loginPhone: String): BoxLoginInfo?

    @Query("UPDATE $TABLE SET $IS_DEFAULT=1 WHERE $PHONE = :loginPhone AND $DEVICE_KEY = :deviceKey AND $DEVICE_USER = :deviceUser")
    suspend fun updateDefault(loginPhone: String, deviceKey: String, deviceUser: String)

    /**
     * Clears is_default on every row for the phone, whatever its device key or user.
     */
    @Query("UPDATE $TABLE SET $IS_DEFAULT=0 WHERE $PHONE = :loginPhone")
    suspend fun updateUnDefaultByPhone(loginPhone: String)

    @Query("UPDATE $TABLE SET $IS_DEFAULT=0 WHERE $PHONE = :loginPhone AND $DEVICE_KEY = :deviceKey AND $DEVICE_USER = :deviceUser")
    suspend fun updateUnDefault(loginPhone: String, deviceKey: String, deviceUser: String)

    /**
     * Returns the number of rows changed, which is 0 when no row has that phone, device key and
     * device user.
     */
    @Query("UPDATE $TABLE SET $REMARK=:remark WHERE $PHONE = :loginPhone AND $DEVICE_KEY = :deviceKey AND $DEVICE_USER = :deviceUser")
    suspend fun updateRemark(loginPhone: String, deviceKey: String, deviceUser: String, remark: String): Int

    @Query("UPDATE $TABLE SET $AVATAR=:avatar WHERE $PHONE = :loginPhone AND $DEVICE_KEY = :deviceKey AND $DEVICE_USER = :deviceUser")
    suspend fun updateAvatar(loginPhone: String, deviceKey: String, deviceUser: String, avatar: String)

    /**
     * Returns the number of rows changed, the same way updateRemark does.
     */
    @Query("UPDATE $TABLE SET $DEVICE_PASSWORD=:password  WHERE $PHONE = :loginPhone AND $DEVICE_KEY = :deviceKey AND $DEVICE_USER = :deviceUser")
    suspend fun updatePassword(loginPhone: String, deviceKey: String, deviceUser: String, password: String): Int

    /**
     * currentTime becomes update_time, which sets this row's place in the newest-first listings.
     */
    @Query("UPDATE $TABLE SET $UPDATE_TIME=:currentTime WHERE $PHONE = :loginPhone AND $DEVICE_KEY = :deviceKey AND $DEVICE_USER = :deviceUser")
    suspend fun updateLastLogin(loginPhone: String, deviceKey: String, deviceUser: String, currentTime: Long)

    /**
     * Removes every device entry for the phone, whatever its device key or user.
     */
    @Query("DELETE FROM $TABLE WHERE $PHONE = :loginPhone")
    suspend fun deleteAllByPhone(loginPhone: String)

    @Query("DELETE FROM $TABLE WHERE $PHONE = :loginPhone AND $DEVICE_KEY = :deviceKey AND $DEVICE_USER = :deviceUser ")
    suspend fun deleteBoxLoginInfo(loginPhone: String, deviceKey: String, deviceUser: String)


}
