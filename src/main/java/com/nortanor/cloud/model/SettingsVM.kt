/*
 * Bridges the settings screen and the injected settings repository, launching each call as a
 * coroutine in viewModelScope so pending work is cancelled when the view model is cleared. Reads
 * publish into LiveData that callers observe after calling getUserSettings or checkAutoUploadTask.
 * Updates and clears publish nothing, so a caller needing fresh state must fetch again.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortanor.cloud.data.UserSettings
import com.nortanor.cloud.data.repository.SettingsRepositorySource
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsVM @Inject constructor(val settingsRepository: SettingsRepositorySource) : ViewModel() {

    /**
     * The mutable holder stays private, and the public property hands out the same instance typed
     * as read-only LiveData.
     */
    private val _userSettingsResponse by lazy { MutableLiveData<UserSettings>() }
    val userSettingsResponse: LiveData<UserSettings> by lazy { _userSettingsResponse }

    private val _hasUploadTaskResponse by lazy { MutableLiveData<Boolean>() }
    val hasUploadTaskResponse: LiveData<Boolean> by lazy { _hasUploadTaskResponse }
    fun getUserSettings() {
        viewModelScope.launch {
            val userSettings = settingsRepository.getUserSettings()
            // Assigning value directly relies on viewModelScope running on the main dispatcher.
            _userSettingsResponse.value = userSettings
        }
    }

    fun updateUserSettings(userSettings: UserSettings) {
        viewModelScope.launch {
            settingsRepository.updateUserSettings(userSettings)
        }
    }

    fun checkAutoUploadTask() {
        viewModelScope.launch {
            _hasUploadTaskResponse.value = settingsRepository.checkAutoUploadTask()
        }
    }

    fun clearUnCompletedAutoUploadTask() {
        viewModelScope.launch {
            settingsRepository.clearUnCompletedAutoUploadTask()
        }
    }
}
