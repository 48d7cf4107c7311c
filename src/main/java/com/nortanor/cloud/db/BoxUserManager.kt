/*
 * Gives app code one shared object for box_user records, forwarding each call to the BoxUserDao
 * fetched from CommonDb at that moment. The no-argument lookup reads the current login record from
 * CloudApplication and logs what it finds. The three-argument overload lets callers supply the
 * keys directly.
 */
package com.nortanor.cloud.db

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxUserInfo

/**
 * 盒子用户管理类
 */
class BoxUserManager private constructor() {
    companion object {
        private const val TAG = "BoxUserManager"

        /**
         * Created once, under a lock, on first access.
         */
        val INSTANCE: BoxUserManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BoxUserManager()
        }
    }

    private fun getDao(): BoxUserDao = CommonDb.getDb().getBoxUserDao()

    /**
     * 插入一条数据
     */
    suspend fun insertUserInfo(boxUserInfo: BoxUserInfo): Long {
        return getDao().insertUserInfo(boxUserInfo)
    }

    /**
     * 更新数据
     */
    suspend fun updateInfo(boxUserInfo: BoxUserInfo) {
        getDao().updateUserInfo(boxUserInfo)
    }

    /**
     * 查询登录设备用户信息
     */
    suspend fun queryLoginBoxUserInfo(): BoxUserInfo? {
        // Returns null without querying when no box login is recorded. Otherwise its phone,
        // deviceNo and deviceUser become loginPhone, deviceKey and deviceUser, in that order.
        val loginBoxInfo = CloudApplication.boxLoginInfo ?: return null
        val loginBoxUserInfo = getDao().queryLoginBoxUserInfo(
            loginBoxInfo.phone, loginBoxInfo.deviceNo, loginBoxInfo.deviceUser
        )
        LogUtils.dTag(TAG, "queryLoginBoxUserInfo:${loginBoxUserInfo}")
        return loginBoxUserInfo
    }

    suspend fun deleteInfo(phone: String, boxUid: String, boxUser: String) {
        getDao().deleteBoxUserInfo(loginPhone = phone, deviceKey = boxUid, deviceUser = boxUser)
    }

    suspend fun deleteAllByPhone(phone: String) {
        getDao().deleteAllByPhone(loginPhone = phone)
    }

    suspend fun queryLoginBoxUserInfo(phone: String, deviceNo: String, deviceUser: String): BoxUserInfo? {
        return getDao().queryLoginBoxUserInfo(loginPhone = phone, deviceKey = deviceNo, deviceUser = deviceUser)
    }
}
