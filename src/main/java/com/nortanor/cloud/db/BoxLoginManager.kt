/*
 * Wraps the login-record DAO from CommonDb in one shared object. Each suspend method forwards a
 * single call, passing the caller's phone, box uid and box user as the DAO's loginPhone, deviceKey
 * and deviceUser arguments. The DAO is looked up again on every call and never kept in a field.
 * Default flags can be cleared for a whole phone or for one box user, and set for one box user.
 */
package com.nortanor.cloud.db

import com.nortanor.cloud.data.BoxLoginInfo

class BoxLoginManager private constructor(): BaseFileManager<BoxLoginInfo>() {
    companion object {
        private const val TAG = "BoxLoginManager"

        /**
         * Built once, on first access. The synchronized lazy lock makes concurrent first callers
         * share that one object, and the private constructor leaves this as the only way to get
         * it.
         */
        val INSTANCE: BoxLoginManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BoxLoginManager()
        }
    }

    /**
     * Overrides the base class hook. It goes through CommonDb.getDb() on each call rather than
     * holding a reference.
     */
    override fun getDao(): BoxLoginDao = CommonDb.getDb().getBoxLoginDao()

    suspend fun getBoxInfoListByPhone(phone: String): List<BoxLoginInfo> {
        return getDao().getBoxInfoListByPhone(loginPhone = phone)
    }

    suspend fun getBoxLoginInfoByPhone(phone: String): BoxLoginInfo? {
        return getDao().getBoxInfoByPhone(loginPhone = phone)
    }

    suspend fun deleteInfo(phone: String, boxUid: String, boxUser: String) {
        getDao().deleteBoxLoginInfo(loginPhone = phone, deviceKey = boxUid, deviceUser = boxUser)
    }

    suspend fun updateUnDefaultByPhone(phone: String) {
        getDao().updateUnDefaultByPhone(loginPhone = phone)
    }

    suspend fun updateUnDefault(phone: String, boxUid: String, boxUser: String) {
        getDao().updateUnDefault(loginPhone = phone, deviceKey = boxUid, deviceUser = boxUser)
    }

    suspend fun updateDefault(phone: String, boxUid: String, boxUser: String) {
        getDao().updateDefault(loginPhone = phone, deviceKey = boxUid, deviceUser = boxUser)
    }

    suspend fun updateAvatar(phone: String, boxUid: String, boxUser: String, avatar: String) {
        getDao().updateAvatar(
            loginPhone = phone,
            deviceKey = boxUid,
            deviceUser = boxUser,
            avatar = avatar
        )
    }

    /**
     * The timestamp is read here at call time, in epoch milliseconds, so callers pass no time of
     * their own.
     */
    suspend fun updateLastLogin(phone: String, boxUid: String, boxUser: String) {
        getDao().updateLastLogin(
            loginPhone = phone,
            deviceKey = boxUid,
            deviceUser = boxUser,
            currentTime = System.currentTimeMillis()
        )
    }

    suspend fun getBoxLoginInfo(phone: String, boxUid: String, boxUser: String): BoxLoginInfo? {
        return getDao().getBoxLoginInfo(
            loginPhone = phone,
            deviceKey = boxUid,
            deviceUser = boxUser
        )
    }

    suspend fun deleteAllByPhone(phone: String) {
        getDao().deleteAllByPhone(loginPhone = phone)
    }

    /**
     * Passes back the Int from the DAO's updateRemark unchanged.
     */
    suspend fun updateBoxLoginInfoRemark(phone: String, boxUid: String, boxUser: String, remark: String): Int {
        return getDao().updateRemark(
            loginPhone = phone,
            deviceKey = boxUid,
            deviceUser = boxUser,
            remark = remark
        )
    }


    suspend fun updatePassword(phone: String, boxUid: String, boxUser: String, password: String): Int {
        return getDao().updatePassword(
            loginPhone = phone,
            deviceKey = boxUid,
            deviceUser = boxUser,
            password = password
        )
    }
}
