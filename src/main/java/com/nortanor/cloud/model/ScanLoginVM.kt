/*
 * Runs a scan-to-login flow for two targets, web and PC, by launching each remote call in
 * viewModelScope. Each call publishes its Result through a private MutableLiveData exposed as a
 * read-only LiveData. The web pair sends an action, then fetches login info, and the PC pair does
 * the same keyed by a session id. sendLoginPc keeps the last session id and action for callers to
 * read.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.nextcloud.data.BaseResponse
import com.nortanor.nextcloud.data.remote.NCSExRemote
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class ScanLoginVM @Inject constructor(
    private val ncsExRemote: NCSExRemote
) : ViewModel() {

    companion object {
        private val TAG = "ScanLoginVM"
    }

    //web
    private val _loginWebData by lazy { MutableLiveData<Result<BaseResponse<Any>>>() }
    private val _loginWebInfoData by lazy { MutableLiveData<Result<BaseResponse<Any>>>() }

    // 对外暴露 LiveData
    val loginWebData: LiveData<Result<BaseResponse<Any>>> by lazy { _loginWebData }
    val loginWebInfoData: LiveData<Result<BaseResponse<Any>>> by lazy { _loginWebInfoData }

    //pc
    private val _loginPcData by lazy { MutableLiveData<Result<BaseResponse<Any>>>() }
    private val _loginPcInfoData by lazy { MutableLiveData<Result<BaseResponse<Any>>>() }

    // 对外暴露 LiveData
    val loginPcData: LiveData<Result<BaseResponse<Any>>> by lazy { _loginPcData }
    val loginPcInfoData: LiveData<Result<BaseResponse<Any>>> by lazy { _loginPcInfoData }

    //需要记录的值
    var pcSessionId: String = ""
        private set

    var pcAction: String = ""
        private set

    fun sendLoginWeb(action: String) {
        viewModelScope.launch {
            val res = ncsExRemote.scanLoginWeb(action)
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed.
            _loginWebData.value = res
        }
    }

    fun getLoginInfo() {
        viewModelScope.launch {
            val res = ncsExRemote.getLoginWebInfo()
            _loginWebInfoData.value = res
        }
    }

    fun sendLoginPc(sessionId: String, action: String) {
        viewModelScope.launch {
            // Stored before the request, so these reflect this call even while the request is
            // pending.
            pcSessionId = sessionId
            pcAction = action
            val res = ncsExRemote.scanLoginPc(sessionId, action)
            _loginPcData.value = res
        }
    }

    fun getLoginPcInfo(sessionId: String) {
        viewModelScope.launch {
            // Waits five seconds before querying; if the ViewModel is cleared meanwhile, the
            // cancelled coroutine sends no request.
            delay(5000L)
            val res = ncsExRemote.getLoginPcInfo(sessionId)

            _loginPcInfoData.value = res
            LogUtils.dTag(TAG, "getLoginPcInfo:" + res.toString())
        }
    }
}
