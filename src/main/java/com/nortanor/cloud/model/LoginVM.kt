/*
 * Runs login checks on viewModelScope and publishes each repository Result through read-only
 * LiveData views of private mutable holders.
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
class LoginVM @Inject constructor(val loginRepository: LoginRepositorySource) : ViewModel() {

    companion object {
        private const val TAG = "LoginVM"
    }

    private val _checkPhoneExist: MutableLiveData<Result<Boolean>> by lazy {
        MutableLiveData<Result<Boolean>>()
    }
    val checkPhoneExist: LiveData<Result<Boolean>> by lazy {
        _checkPhoneExist
    }

    private val _loginResponseData: MutableLiveData<Result<LoginResponse>> by lazy {
        MutableLiveData<Result<LoginResponse>>()
    }
    val loginResponseData: LiveData<Result<LoginResponse>> by lazy {
        _loginResponseData
    }

    /**
     * Each call launches its own coroutine and overwrites the previous value. Assigning value
     * rather than postValue relies on viewModelScope running on the main dispatcher.
     */
    fun checkPhoneValid(phoneNum: String) {
        viewModelScope.launch {
            _checkPhoneExist.value = loginRepository.checkPhoneNumIsRegister(phoneNum)
        }
    }

    /**
     * Success or failure of the password login arrives as a Result in loginResponseData, so
     * observers must handle both cases.
     */
    fun loginByPassword(phoneNum: String, password: String) {
        viewModelScope.launch {
            _loginResponseData.value = loginRepository.loginByPassword(phoneNum, password)
        }

    }
}
