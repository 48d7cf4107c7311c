/*
 * Publishes two LiveData streams for account management: the outcome of unbinding an account, and
 * the list of box login entries. requestBoxInfoList first shows the locally stored list, then
 * requests the remote list and re-reads the local list only if that request succeeds. All work
 * runs in viewModelScope, so it stops when the ViewModel is cleared.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.repository.AccountManagerRepositorySource
import com.nortanor.cloud.data.repository.MyBoxRepositorySource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class AccountManagerVM @Inject constructor(
    private val mRepository: AccountManagerRepositorySource,
    private val mMyBoxRepository: MyBoxRepositorySource
) : ViewModel() {
    //解绑
    private val _accountUnbindData by lazy { MutableLiveData<AccountUnbindData>() }
    /**
     * Observers receive each unbind result paired with the list position that was passed in, so
     * the UI can locate the affected row.
     */
    val accountUnbindData by lazy { _accountUnbindData as LiveData<AccountUnbindData> }

    //单盒列表
    private val _boxInfoListData by lazy { MutableLiveData<List<BoxLoginInfo>>() }
    val boxInfoListData by lazy { _boxInfoListData as LiveData<List<BoxLoginInfo>> }

    companion object {
        private const val TAG = "AccountManagerVM"
    }

    fun unBindAccount(position: Int, phone: String, boxUid: String, boxUser: String) {
        viewModelScope.launch {
            val deleteResponse = mRepository.unbindAccount(phone, boxUid, boxUser)
            _accountUnbindData.value = AccountUnbindData(position, deleteResponse)
        }
    }

    /**
     * 先展示本地列表，后请求远程列表
     */
    fun requestBoxInfoList() {
        viewModelScope.launch {
            // The local list is published before the remote call starts, so the screen has data
            // while the network request is pending.
            requestLocalList()
            requestRemoteList()
        }
    }

    private suspend fun requestLocalList() {
        _boxInfoListData.value = mMyBoxRepository.getLocalAccountList()
    }

    private suspend fun requestRemoteList() {
        val result = mMyBoxRepository.requestAccountList()
        LogUtils.dTag(TAG, "requestRemoteList:$result")
        // On failure nothing is re-published and the local list stays shown; the result is only
        // logged.
        if (result.isSuccess) {
            requestLocalList()
        }
    }

    /* ***************************** 数据结构 ***************************** */
    data class AccountUnbindData(val position: Int, val deleteResponse: Result<Any?>)
}
