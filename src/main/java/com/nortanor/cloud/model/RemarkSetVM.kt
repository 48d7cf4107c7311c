/*
 * Sends remark and nickname updates to the injected repository inside viewModelScope and publishes
 * each returned Result on its own LiveData for observers. The two requests are independent, and
 * each writes only its own stream.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.CloudUserInfo
import com.nortanor.cloud.data.repository.RemarkSetRepositorySource

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class RemarkSetVM @Inject constructor(private val mRepository: RemarkSetRepositorySource): ViewModel() {

    private val _updateRemarkResponse by lazy {
        MutableLiveData<Result<Boolean>>()
    }
    /**
     * Read-only view of the lazily created mutable stream above; both resolve to the same
     * instance.
     */
    val updateRemarkResponse: LiveData<Result<Boolean>> by lazy {
        _updateRemarkResponse
    }

    private val _updateNickResponse by lazy {
        MutableLiveData<Result<Boolean>>()
    }
    val updateNickResponse: LiveData<Result<Boolean>> by lazy {
        _updateNickResponse
    }

    fun requestSetRemark(remarkText: String, loginInfo: BoxLoginInfo) {
        viewModelScope.launch {
            val result = mRepository.updateRemark(loginInfo.phone, loginInfo.deviceNo,
                loginInfo.deviceUser, loginInfo.devicePassword, remarkText)
            // Assigning value directly works because viewModelScope runs on the main thread;
            // overlapping requests each publish when they finish, so the last to complete wins.
            _updateRemarkResponse.value = result
        }
    }

    fun requestSetNick(nick: String, cUserInfo: CloudUserInfo) {
        viewModelScope.launch {
            // Only the phone from cUserInfo is passed along with the new nick.
            val result = mRepository.updateNick(cUserInfo.phone, nick)
            _updateNickResponse.value = result
        }
    }
}
