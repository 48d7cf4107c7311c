/*
 * Declares suspend operations for reading and saving user settings and for checking or clearing
 * unfinished auto-upload tasks.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.UserSettings

interface SettingsRepositorySource {

    suspend fun getUserSettings(): UserSettings?

    suspend fun updateUserSettings(userSettings: UserSettings)

    suspend fun checkAutoUploadTask(): Boolean

    suspend fun clearUnCompletedAutoUploadTask()
}
