/*
 * Singleton that reads user settings through the DAO from CommonDb, by default for the logged-in
 * phone and current box account.
 */
package com.nortanor.cloud.db

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.UserSettings

class UserSettingsManager private constructor() : BaseFileManager<UserSettings>() {
    companion object {
        val TAG: String = UserSettingsManager::class.java.simpleName

        val INSTANCE: UserSettingsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserSettingsManager() }
    }

    /**
     * CommonDb.db is used as non-null here, unlike BoxDb in the upload manager.
     */
    override fun getDao(): UserSettingsDao {
        return CommonDb.db.userSettingsDao
    }

    /**
     * Kotlin evaluates the defaults at every call, so they follow the current values on
     * CloudApplication.
     */
    suspend fun getSettings(
        loginPhone: String = CloudApplication.loginPhone,
        accountName: String = CloudApplication.boxUniqueName
    ): UserSettings? {
        return getDao().getSettings(loginPhone, accountName)
    }
}
