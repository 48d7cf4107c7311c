/*
 * Keeps the UI's list of stored box accounts and the outcome of switching accounts, both exposed
 * as LiveData. A list request shows the local copy first, asks the repository to refresh from the
 * server, and reads the local copy again only if that refresh succeeds. A switch calls
 * NextCloudServer.resetOwnCloudClient(true), then collects user-info results, saving login details
 * on success and posting every result to loginBoxResult.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.UserInfo
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.repository.MyBoxRepositorySource
import com.nortanor.cloud.utils.ExceptionHandlerUtils
import com.nortanor.nextcloud.data.remote.NextCloudServer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@HiltViewModel
class MyBoxVM @Inject constructor(private val mRepository: MyBoxRepositorySource) :
    ViewModel() {

    private val _boxInfoListData: MutableLiveData<List<BoxLoginInfo>> by lazy { MutableLiveData() }
    val boxInfoListData: LiveData<List<BoxLoginInfo>> by lazy { _boxInfoListData }

    private val _loginBoxResult: MutableLiveData<RemoteOperationResult<*>> by lazy { MutableLiveData() }
    val loginBoxResult: MutableLiveData<RemoteOperationResult<*>> by lazy { _loginBoxResult }

    /**
     * Only switchLoginBox uses this handler, so failures in requestBoxInfoList are not logged or
     * passed to ExceptionHandlerUtils here.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        LogUtils.eTag(TAG, throwable.message.toString())
        ExceptionHandlerUtils.requestErrorHandler(throwable)
    }

    // Show the locally stored accounts first, then refresh them from the server.
    fun requestBoxInfoList() {
        viewModelScope.launch {
            // Runs first so observers get the cached list before the server call returns.
            requestLocalList()
            requestRemoteList()
        }
    }

    private suspend fun requestLocalList() {
        _boxInfoListData.value = mRepository.getLocalAccountList()
    }

    private suspend fun requestRemoteList() {
        val result = mRepository.requestAccountList()
        LogUtils.dTag(TAG,"requestRemoteList:$result")
        // When the refresh fails, the earlier local list stays as it is.
        if (result.isSuccess) {
            requestLocalList()
        }
    }

    /**
     * Null until the first local read has posted a value.
     */
    val accountList get() = boxInfoListData.value

    fun switchLoginBox(switchInfo: BoxLoginInfo) {
        viewModelScope.launch (exceptionHandler){
            NextCloudServer.resetOwnCloudClient(true)
            mRepository.getUserInfo(switchInfo).collect() { result ->
                if (result.isSuccess && result.resultData is UserInfo) {
                    CloudApplication.setBoxLoginInfo(switchInfo, 1)
                    val info = result.resultData as UserInfo
                    mRepository.updateLoginInfo(info, switchInfo)
                }
                _loginBoxResult.value = result
            }
        }
    }

    companion object {
        private const val TAG = "MyBoxVM"
    }

}
