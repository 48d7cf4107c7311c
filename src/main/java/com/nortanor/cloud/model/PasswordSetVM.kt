/*
 * Sends registration and password-change requests for a phone number, password and code, and
 * publishes each result to its own LiveData for the screen to observe. Each call starts a
 * coroutine in viewModelScope, waits for the repository, and then stores the returned Result on
 * the main thread.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.nortanor.cloud.data.LoginResponse
import com.nortanor.cloud.data.repository.LoginRepositorySource

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class PasswordSetVM @Inject constructor(private val loginRepository: LoginRepositorySource): ViewModel() {

    private val _registerData by lazy { MutableLiveData<Result<LoginResponse?>>() }
    /**
     * Exposes the same object as read-only LiveData, so only this class can set its value.
     */
    val registerData: LiveData<Result<LoginResponse?>> by lazy {
        _registerData
    }

    private val _modifyPasswordData by lazy { MutableLiveData<Result<Boolean>>() }
    val modifyPasswordData: LiveData<Result<Boolean>> by lazy {
        _modifyPasswordData
    }

    /**
     * 注册
     */
    fun startRegister(phoneNum: String, password: String, code: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed.
            // Each call launches its own job, so with overlapping calls the last one to finish
            // sets the value.
            _registerData.value = loginRepository.register(phoneNum, password, code)
        }
    }

    /**
     * 密码修改
     */
    fun modifyPassword(phoneNum: String, password: String, code: String) {
        viewModelScope.launch {
            // Like registration, the job is cancelled if the view model is cleared before the
            // repository returns.
            _modifyPasswordData.value = loginRepository.modifyPassword(phoneNum, password, code)
        }
    }

    companion object {
        private val TAG = PasswordSetVM::class.java.simpleName
    }

}
