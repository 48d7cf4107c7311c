/*
 * Runs an account deletion through the injected repository and publishes its Result as LiveData:
 * deleteAccount launches in viewModelScope, logs the result and stores it in a private
 * MutableLiveData that observers read through a read-only view.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.repository.CloudAccountInfoRepositorySource

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class CloudAccountInfoVM @Inject constructor(private val mRepository: CloudAccountInfoRepositorySource) : ViewModel() {
    // 私有可变LiveData
    private val _deleteAccountResponseData by lazy { MutableLiveData<Result<Boolean>>() }
    // 公开不可变LiveData
    val deleteAccountResponseData: LiveData<Result<Boolean>> by lazy {_deleteAccountResponseData}
    fun deleteAccount() {
        viewModelScope.launch {
            val result = mRepository.deleteAccount()
            LogUtils.dTag("CloudAccountInfoVM","deleteAccount:"+result)
            // Setting value directly is allowed because viewModelScope resumes on the main thread,
            // and each call overwrites the previous Result.
            _deleteAccountResponseData.value = result
        }
    }

}
