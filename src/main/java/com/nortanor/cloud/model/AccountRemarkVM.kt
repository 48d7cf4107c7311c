/*
 * Sends a remark change for a named account through the account repository and publishes the
 * repository's Result as LiveData. Each call to modifyRemark launches its own coroutine, so
 * several calls can be in flight and the last one to finish sets the value.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortanor.cloud.data.repository.CreateAccountRepositorySource
import com.nortanor.nextcloud.data.OCSUpdateParam
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class AccountRemarkVM @Inject constructor(
    private val mCreateAccountRepository: CreateAccountRepositorySource
) : ViewModel() {
    //修改备注名上传结果
    private val _modifyRemarkResponse by lazy { MutableLiveData<Result<Any?>>() }
    val modifyRemarkResponse by lazy { _modifyRemarkResponse as LiveData<Result<Any?>> }

    companion object {
        private const val TAG = "AccountRemarkVM"
    }

    fun modifyRemark(name: String, remark: String) {
        viewModelScope.launch {
            val response = mCreateAccountRepository.modifyRemark(
                name,
                OCSUpdateParam.OCSRemarkParam(remark)
            )
            // The value is assigned directly because viewModelScope runs on the main dispatcher; a
            // failed Result is passed to observers unchanged.
            _modifyRemarkResponse.value = response
        }
    }
}
