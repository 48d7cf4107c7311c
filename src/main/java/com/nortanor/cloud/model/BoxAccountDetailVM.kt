/*
 * Backs the detail screen for one box account. Each public method launches a coroutine in
 * viewModelScope, calls the repository and posts the returned Result to its own LiveData for the
 * UI to observe. Only modifyGroup attaches the exception handler, which reports uncaught errors
 * through errorResponse. createGroup refreshes the group list after a successful create.
 * modifyEnabled reaches cloudService only after the repository update succeeds.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.AccountGroup
import com.nortanor.cloud.data.AccountQuota
import com.nortanor.cloud.data.BoxAccountInfo
import com.nortanor.cloud.data.EnabledAccountParam
import com.nortanor.cloud.data.remote.CloudService
import com.nortanor.cloud.data.repository.CreateAccountRepositorySource
import com.nortanor.nextcloud.data.OCSBase
import com.nortanor.nextcloud.data.OCSGroups
import com.nortanor.nextcloud.data.OCSUpdateParam

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlin.Result
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@HiltViewModel
class BoxAccountDetailVM @Inject constructor(
    private val mRepository: CreateAccountRepositorySource
) : ViewModel() {
    companion object {
        private const val TAG = "BoxAccountDetailVM"
    }
    /**
     * Read only by modifyEnabled; as a lateinit it throws if read before injection has set it.
     */
    @Inject
    lateinit var cloudService: CloudService


    /**
     * Each backing MutableLiveData is created on first access and stays private, while the public
     * getter exposes it read-only, so only this view model posts values.
     */
    private val _modifyQuotaResponse by lazy { MutableLiveData<Result<Any>>() }
    val modifyQuotaResponse: LiveData<Result<Any>> get() = _modifyQuotaResponse
    private val _groupsResponse by lazy { MutableLiveData<Result<OCSGroups>>() }
    val groupsResponse: LiveData<Result<OCSGroups>> get() = _groupsResponse
    private val _createGroupResponse by lazy { MutableLiveData<Result<Any>>() }
    val createGroupResponse: LiveData<Result<Any>> get() = _createGroupResponse
    private val _modifyGroupResponse by lazy { MutableLiveData<Result<Any>>() }
    val modifyGroupResponse: LiveData<Result<Any>> get() = _modifyGroupResponse
    private val _modifyEnabledResponse by lazy { MutableLiveData<Result<Any>>() }
    val modifyEnabledResponse: LiveData<Result<Any>> get() = _modifyEnabledResponse
    private val _deleteAccountResponse by lazy { MutableLiveData<BoxAccountManagerVM.DeleteAccountResult>() }
    val deleteAccountResponse: LiveData<BoxAccountManagerVM.DeleteAccountResult> get() = _deleteAccountResponse

    private val _errorResponse by lazy { MutableLiveData<OCSBase<Any>>() }
    val errorResponse:LiveData<OCSBase<Any>> get() = _errorResponse


    /**
     * Logs the exception message and posts OCSBase(null), giving observers of errorResponse a
     * failure signal without details.
     */
    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogUtils.dTag(TAG, exception.message.toString())
            _errorResponse.value = OCSBase(null)
        }
    }



    /**
     * The quota is wrapped in an OCSQuotaParam, and the repository's Result is posted unchanged,
     * success or failure.
     */
    fun modifyQuota(name: String, quota: AccountQuota) {
        viewModelScope.launch {
            val param = OCSUpdateParam.OCSQuotaParam(quota)
            val result = mRepository.modifyQuota(name, param)
            _modifyQuotaResponse.value = result
        }
    }

    fun requestGroups() {
        viewModelScope.launch {
            val result = mRepository.requestBoxGroups()
            _groupsResponse.value = result
        }
    }

    fun createGroup(groupName: String) {
        viewModelScope.launch {
            // When the create succeeds, requestGroups starts another coroutine, so groupsResponse
            // updates after createGroupResponse has been posted.
            viewModelScope.launch {
                val result = mRepository.createGroup(groupName)
                _createGroupResponse.value = result
                if (result.isSuccess) {
                    requestGroups()
                }
            }
        }
    }

    fun modifyGroup(name: String, accountGroup: AccountGroup) {
        viewModelScope.launch(exceptionHandler) {
            val accountGroupName = accountGroup.name
            val result: Result<Any>
            // The selected flag picks the call: an AccountGroup named "staff" with selected false
            // removes this account from "staff", while selected true adds it.
            if (!accountGroup.selected) {
                LogUtils.dTag(TAG, "$name deleteAccountGroup:$accountGroupName")
                result = mRepository.deleteAccountGroup(name, accountGroupName)
            } else {
                LogUtils.dTag(TAG, "$name  addAccountGroup:$accountGroupName")
                val param = OCSUpdateParam.OCSGroupAddParam(accountGroupName)
                result = mRepository.addAccountGroup(name, param)
            }
            // Both branches post to the same LiveData, so observers can't tell an add from a
            // removal by the value alone.
            _modifyGroupResponse.value = result
        }
    }

    fun modifyEnabled(name: String, enable: Boolean) {
        viewModelScope.launch {
            val enableField = OCSUpdateParam.getEnableField(enable)
            val result = mRepository.modifyEnabled(name, enableField)
            _modifyEnabledResponse.value = result
            // modifyEnabledResponse has already been posted; on failure the device-side call is
            // skipped, so it runs only after the server change is accepted.
            if (!result.isSuccess) return@launch
            val param = EnabledAccountParam(CloudApplication.getBoxLoginKey(), name)
            param.setStatus(enable)
            val deviceResult = cloudService.handAccountDevice(param)
            // The device call's outcome is only logged and never reaches any LiveData.
            LogUtils.dTag(TAG, "enableAccountResponse:$deviceResult")
        }
    }
    fun deleteAccount(info: BoxAccountInfo) {
        viewModelScope.launch {
            val id = info.id
            // info.id must be non-null, because the !! assertion throws otherwise.
            val result = mRepository.deleteUser(id!!)
            // The id is posted alongside the result so the observer knows which account the
            // outcome refers to.
            _deleteAccountResponse.value = BoxAccountManagerVM.DeleteAccountResult(id, result)
        }
    }
}
