/*
 * Connects login and account screens to LoginRepositorySource: each public method starts a
 * coroutine in viewModelScope, calls one repository operation and stores the returned Result in a
 * private MutableLiveData that the UI observes through a read-only LiveData. The calls share no
 * state and need no set order, and each one writes only its own LiveData. Because viewModelScope
 * is cancelled when the ViewModel is cleared, a request still running at that point never
 * publishes its result.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.LoginResponse
import com.nortanor.cloud.data.repository.LoginRepositorySource
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Hilt supplies the repository through the injected constructor, so instances must come from a
 * Hilt-aware ViewModel provider for the injection to apply.
 */
@HiltViewModel
class VerificationCodeVM @Inject constructor(val loginRepository: LoginRepositorySource) :
    ViewModel() {

    companion object {
        private const val TAG: String = "VerificationCodeVM"
    }

    /**
     * Each private holder is created lazily, and its public twin returns that same instance typed
     * as LiveData, so observers can read values but not set them.
     */
    private val _loginResponseData: MutableLiveData<Result<LoginResponse>> by lazy { MutableLiveData<Result<LoginResponse>>() }
    val loginResponseData: LiveData<Result<LoginResponse>> by lazy {
        _loginResponseData
    }

    private val _verificationCodeData by lazy {
        MutableLiveData<Result<String>>()
    }
    val verificationCodeData: LiveData<Result<String>> by lazy {
        _verificationCodeData
    }

    private val _checkVerificationCodeData by lazy { MutableLiveData<Result<Boolean>>() }
    val checkVerificationCodeData: LiveData<Result<Boolean>> by lazy { _checkVerificationCodeData }

    private val _upAccountData by lazy { MutableLiveData<Result<Boolean>>() }
    val upAccountData: LiveData<Result<Boolean>> by lazy { _upAccountData }

    private val _resetAccountData by lazy { MutableLiveData<Result<Boolean>>() }
    val resetAccountData: LiveData<Result<Boolean>> by lazy { _resetAccountData }

    private val _checkPhoneExist by lazy { MutableLiveData<Result<Boolean>>() }
    val checkPhoneExist: LiveData<Result<Boolean>> by lazy { _checkPhoneExist }

    fun sendVerificationCode(phoneNum: String) {
        viewModelScope.launch {
            loginRepository.getVerificationCode(phoneNum).let { result ->
                LogUtils.dTag(TAG, "sendVerificationCode $phoneNum result:$result")
                // Assigning value directly works because viewModelScope runs on the main thread; a
                // later call overwrites the stored result, and since earlier jobs are not
                // cancelled, overlapping calls leave whichever finished last.
                _verificationCodeData.value = result
            }
        }
    }

    //校验验证码
    fun checkVerificationCode(phoneNum: String, code: String) {
        viewModelScope.launch {
            loginRepository.checkVerificationCode(phoneNum, code).let { result ->
                _checkVerificationCodeData.value = result
            }
        }
    }

    fun verificationCodeLogin(phoneNum: String, code: String) {
        viewModelScope.launch {
            loginRepository.loginByVerificationCode(phoneNum, code).let { result ->
                LogUtils.dTag(
                    TAG,
                    "verificationCodeLogin phoneNum$phoneNum code:$code result:$result"
                )
                // Whatever Result the repository returns for the login is stored as it is, with no
                // unwrapping or error handling here.
                _loginResponseData.value = result
            }
        }
    }

    //更新账号接口
    fun upAccount(newAccountName: String, code: String, newCode: String) {
        viewModelScope.launch {
            loginRepository.upAccountName(newAccountName, code, newCode).let { result ->
                _upAccountData.value = result
            }
        }
    }

    fun resetAccount(
        code: String,
        emailCode: String,
        email: String,
        accountName: String,
        accountPsWord: String
    ) {
        viewModelScope.launch {
            // All five arguments are forwarded in the same order, and the log line below includes
            // each of them except accountPsWord.
            loginRepository.resetAccount(code, emailCode, email, accountName, accountPsWord)
                .let { result ->
                    LogUtils.dTag(
                        TAG,
                        "resetAccount code:$code emailCode:$emailCode " +
                                "email:$email accountName:$accountName"
                    )
                    _resetAccountData.value = result
                }
        }
    }

    /**
     * Whether the number is already registered is reported through checkPhoneExist, whose name
     * differs from this method's.
     */
    fun checkPhoneValid(phoneNum: String) {
        viewModelScope.launch {
            loginRepository.checkPhoneNumIsRegister(phoneNum)
                .let { result ->
                    _checkPhoneExist.value = result
                }
        }
    }
}
