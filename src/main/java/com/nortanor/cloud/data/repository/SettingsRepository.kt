/*
 * Reads and saves the single user settings record, and checks or clears unfinished auto-upload
 * tasks through the upload file manager.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.UserSettings
import com.nortanor.cloud.db.UploadFileManager
import com.nortanor.cloud.db.UserSettingsManager
import javax.inject.Inject

class SettingsRepository @Inject constructor() : SettingsRepositorySource {

    /**
     * Both managers are resolved on first use, so their singletons are not touched when the
     * repository is injected.
     */
    private val settingsManager by lazy { UserSettingsManager.INSTANCE }
    private val uploadManager by lazy { UploadFileManager.INSTANCE }

    override suspend fun getUserSettings(): UserSettings? {
        return settingsManager.getSettings()
    }

    override suspend fun updateUserSettings(userSettings: UserSettings) {
        // Inserts or updates depending on whether a record can already be read, so callers need
        // not know if one exists.
        val settings = getUserSettings()
        if (settings == null) {
            settingsManager.insert(userSettings)
        } else {
            settingsManager.update(userSettings)
        }
    }

    override suspend fun checkAutoUploadTask(): Boolean {
        return uploadManager.hasUnCompletedAutoUploadTask()
    }

    override suspend fun clearUnCompletedAutoUploadTask() {
        uploadManager.clearUnCompletedAutoUploadTask()
    }
}
