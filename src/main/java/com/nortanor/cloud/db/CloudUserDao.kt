/*
 * Room DAO for the cloud_user table that reads user rows by phone, inserts with replace, deletes
 * by phone and updates single columns such as nickname, email, lock settings, backstage time and
 * wallet address. Each SQL string is joined at compile time from the companion's constant table
 * and column names, so a renamed column must be changed there too. Each update returns the number
 * of rows changed, which is 0 when no row has the given phone.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.CloudUserInfo

@Dao
interface CloudUserDao {

    /**
     * Matches any row whose phone is not empty; with several such rows Room returns the first one
     * read, and null when there are none.
     */
    @Query(SELECT_TABLE_WHERE + " $PHONE<>''")
    suspend fun getUserInfo(): CloudUserInfo?


    @Query(SELECT_TABLE_WHERE + " $PHONE=:phone")
    suspend fun getUserInfoByPhone(phone: String): CloudUserInfo?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserInfo(cloudUserInfo: CloudUserInfo): Long

    /**
     * Removes every row with this phone, not just one.
     */
    @Query(DELETE_FROM_TABLE_WHERE + " $PHONE=:phone")
    suspend fun deleteAllByPhone(phone: String)

    @Query("$UPDATE_SET $NICK_NAME=:nick WHERE PHONE=:phone")
    suspend fun updateNick(phone: String, nick: String): Int

    @Query("$UPDATE_SET $EMAIL=:email WHERE PHONE=:phone")
    suspend fun updateEmail(phone: String, email: String): Int

    /**
     * Writes the three lock columns in one statement so they change together.
     */
    @Query("$UPDATE_SET $LOCK_SCREEN_TIME=:lockScreenTime,$IS_LOCK_SCREEN=:isLockScreen,$LOCK_SCREEN_PSWORD=:lockScreenPsWord WHERE $PHONE=:phone")
    suspend fun updateLock(
        phone: String,
        lockScreenTime: Int,
        isLockScreen: Int,
        lockScreenPsWord: String
    ): Int

    @Query("$UPDATE_SET $IS_UN_LOCK=:isLock WHERE $PHONE=:phone")
    suspend fun updateIsUnLock(phone: String, isLock: Int): Int

    /**
     * A null phone compares as NULL in SQL and matches no row, so the call then returns 0.
     */
    @Query("$UPDATE_SET $LOCK_SCREEN_TIME=:lockScreenTime,$IS_LOCK_SCREEN=:isLockScreen,$LOCK_SCREEN_TIMES=:lockScreenTimes,$LOCK_SCREEN_PSWORD=:lockScreenPsWord WHERE $PHONE=:phone")
    suspend fun updateLockTimes(
        phone: String?,
        lockScreenTime: Int,
        isLockScreen: Int,
        lockScreenTimes: String?,
        lockScreenPsWord: String?
    ): Int

    @Query("$UPDATE_SET $BACKSTAGE_TIME=:backstageTime WHERE $PHONE=:phone")
    suspend fun updateBackstageTime(phone: String, backstageTime: Long): Int

    @Query("$UPDATE_SET $WALLET_ADDRESS=:walletAddress WHERE $PHONE=:phone")
    suspend fun updateWalletAddress(phone: String?, walletAddress: String?): Int

    companion object {
        private const val NICK_NAME = "nick_name"
        private const val EMAIL = "email"
        private const val LOCK_SCREEN_TIME = "lock_screen_time"
        private const val IS_LOCK_SCREEN = "is_lock_screen"
        private const val LOCK_SCREEN_PSWORD = "lock_screen_psword"
        private const val IS_UN_LOCK = "IS_UN_LOCK"
        private const val LOCK_SCREEN_TIMES = "lock_screen_times"
        private const val BACKSTAGE_TIME = "backstage_time"
        private const val ACCESS = "access"
        private const val API_KEY = "api_key"
        private const val TOKEN = "token"
        private const val CREATE_TIME = "create_time"
        private const val UPDATE_TIME = "update_time"
        private const val WALLET_ADDRESS = "walletAddress"
        private const val TABLE = "cloud_user"
        private const val PHONE = "phone"
        /**
         * Shared prefixes; each query appends its own columns and WHERE clause after them.
         */
        private const val UPDATE_SET = "UPDATE $TABLE SET"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"
    }
}
