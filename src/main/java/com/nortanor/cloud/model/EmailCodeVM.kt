/*
 * Backs the email binding screens. Each public method launches a coroutine in viewModelScope,
 * calls the matching EmailCodeRepositorySource operation and stores its Result in a private
 * MutableLiveData kept for that operation. Observers read each result through a read-only LiveData
 * view of the same object, so UI code cannot write to it. No state is shared between operations,
 * and the class enforces no call order: looking up the account, sending a code, checking it,
 * binding and unbinding are independent requests.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.repository.EmailCodeRepositorySource

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * 绑定邮箱
 */
@HiltViewModel
class EmailCodeVM @Inject constructor(
    private val emailCodeRepository: EmailCodeRepositorySource,
) : ViewModel() {

    companion object {
        private val TAG: String = EmailCodeVM::class.java.simpleName
    }

    /**
     * 获取用户名邮箱之前绑定的用户名信息
     */
    // 使用 val 只读属性，并且只初始化一次
    private val _getAccountByEmailResponse: MutableLiveData<Result<String>> by lazy {
        MutableLiveData<Result<String>>()
    }
    /**
     * Lazily returns the MutableLiveData above typed as LiveData, so observers see every value
     * getAccountNameByEmail sets but cannot set one themselves.
     */
    val getAccountByEmailResponse: LiveData<Result<String>> by lazy {
        _getAccountByEmailResponse
    }

    /**
     * 发送验证码
     */
    // 使用 val 只读属性，并且只初始化一次
    private val _sendEmailResponseData: MutableLiveData<Result<Any>> by lazy {
        MutableLiveData<Result<Any>>()
    }
    val sendEmailResponseData: LiveData<Result<Any>> by lazy {
        _sendEmailResponseData
    }

    /**
     * 验证码验证结果
     */
    // 使用 val 只读属性，并且只初始化一次
    private val _verifyCodeResponseData: MutableLiveData<Result<Any>> by lazy {
        MutableLiveData<Result<Any>>()
    }
    val verifyCodeResponseData: LiveData<Result<Any>> by lazy {
        _verifyCodeResponseData
    }

    /**
     * 绑定邮箱结果
     */
    // 使用 val 只读属性，并且只初始化一次
    private val _bindEmailResponseData: MutableLiveData<Result<Boolean>> by lazy {
        MutableLiveData<Result<Boolean>>()
    }
    val bindEmailResponseData: LiveData<Result<Boolean>> by lazy {
        _bindEmailResponseData
    }

    /**
     * 解绑结果
     */
    // 使用 val 只读属性，并且只初始化一次
    private val _unbindEmailResponseData: MutableLiveData<Result<Boolean>> by lazy {
        MutableLiveData<Result<Boolean>>()
    }
    val unbindEmailResponseData: LiveData<Result<Boolean>> by lazy {
        _unbindEmailResponseData
    }

    /**
     * 获取用户名邮箱之前绑定的用户名信息
     */
    fun getAccountNameByEmail(email: String) {
        // viewModelScope runs on the main dispatcher, so the value assignment below happens on the
        // main thread as LiveData requires; the scope is cancelled when the ViewModel is cleared,
        // so a request still in flight then never publishes.
        viewModelScope.launch {
            val userInfoResult = emailCodeRepository.getAccountNameByEmail(email)
            LogUtils.dTag(TAG, "getAccountNameByEmail email:$userInfoResult")
            // Each call starts its own coroutine, so if two lookups overlap, whichever finishes
            // last leaves its Result in the LiveData.
            _getAccountByEmailResponse.value = userInfoResult
        }
    }

    /**
     * 发送验证码
     */
    fun sendEmail(email: String) {
        viewModelScope.launch {
            val userInfoResult = emailCodeRepository.sendEmail(email)
            _sendEmailResponseData.value = userInfoResult
        }
    }

    /**
     * 验证码验证
     */
    fun checkEmailCode(email: String, code: String) {
        viewModelScope.launch {
            val result = emailCodeRepository.checkEmailCode(email, code)
            // The Result is stored unchanged and nothing here inspects it, so observers must tell
            // success from failure themselves.
            _verifyCodeResponseData.value = result
        }
    }

    /**
     * 绑定邮箱
     */
    fun bindEmail(email: String, code: String) {
        viewModelScope.launch {
            val result = emailCodeRepository.bindEmail(email, code)
            _bindEmailResponseData.value = result
        }
    }

    /**
     * 解除绑定
     */
    fun unbindEmail() {
        viewModelScope.launch {
            // Unlike bindEmail, this repository call gets no email or code; its Boolean Result is
            // published as returned.
            val result = emailCodeRepository.unbindEmail()
            _unbindEmailResponseData.value = result
        }
    }
}
