/*
 * Singleton that forwards each user query and update to the cloud user DAO without changing
 * arguments or results. Callers therefore get Room's values directly: a row ID from insert, a
 * changed-row count from each update, and null when no user matches.
 */
package com.nortanor.cloud.db

import com.nortanor.cloud.data.CloudUserInfo

class CloudUserManager private constructor() {

    /**
     * Re-read from CommonDb.getDb on every call, so a closed database is replaced before use and
     * is not held here.
     */
    private val dao: CloudUserDao
        get() = CommonDb.getDb().getCloudUserDao()

    suspend fun getCloudUserInfo(): CloudUserInfo? {
        return dao.getUserInfo()
    }

    suspend fun getUserInfoByPhone(phone: String): CloudUserInfo? {
        return dao.getUserInfoByPhone(phone)
    }

    suspend fun insertUserInfo(cloudUserInfo: CloudUserInfo): Long {
        return dao.insertUserInfo(cloudUserInfo)
    }

    suspend fun deleteAllByPhone(phone: String){
        dao.deleteAllByPhone(phone)
    }

    suspend fun updateNick(phone: String, nick: String): Int {
        return dao.updateNick(phone, nick)
    }

    suspend fun updateEmail(phone: String, email: String): Int {
        return dao.updateEmail(phone, email)
    }

    suspend fun updateLock(
        phone: String,
        lockScreenTime: Int,
        isLockScreen: Int,
        lockScreenPsWord: String
    ): Int {
        return dao.updateLock(phone, lockScreenTime, isLockScreen, lockScreenPsWord)
    }

    suspend fun updateIsUnLock(phone: String, isLock: Int): Int {
        return dao.updateIsUnLock(phone, isLock)
    }

    suspend fun updateLockTimes(
        phone: String?,
        lockScreenTime: Int,
        isLockScreen: Int,
        lockScreenTimes: String?,
        lockScreenPsWord: String?
    ): Int {
        return dao.updateLockTimes(
            phone,
            lockScreenTime,
            isLockScreen,
            lockScreenTimes,
            lockScreenPsWord
        )
    }

    /**
     * lockTime is written to the backstage_time column.
     */
    suspend fun updateBackstageTime(phone: String, lockTime: Long): Int {
        return dao.updateBackstageTime(phone, lockTime)
    }

    suspend fun updateWalletAddress(phone: String?, walletAddress: String?): Int {
        return dao.updateWalletAddress(phone, walletAddress)
    }

    companion object {
        private val TAG = CloudUserManager::class.java.simpleName
        /**
         * SYNCHRONIZED lazy builds the instance once even if several threads ask at the same time,
         * and the private constructor stops other code from making more.
         */
        val INSTANCE: CloudUserManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CloudUserManager()
        }

    }
}
