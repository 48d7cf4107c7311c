/*
 * Changes an account's password through the repository and, only when that call succeeds, passes
 * the new password on to the remote device record, the local login store, the cached user info
 * and, for the current box login, the in-memory login info. The result is posted to
 * modifyPasswordResponse only after these follow-up updates have run. The follow-up steps stop
 * quietly when no stored login info exists for the name.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.data.repository.CreateAccountRepositorySource
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.db.BoxUserManager
import com.nortanor.nextcloud.data.OCSUpdateParam
import com.nortanor.nextcloud.data.remote.NextCloudServer
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ModifyAccountPwdVM @Inject constructor(private val mCreateAccountRepository: CreateAccountRepositorySource) : ViewModel() {

    /**
     * Filled by field injection after construction, so it is available to the coroutine work but
     * not during construction.
     */
    @Inject
    lateinit var cloudRemote: CloudRemoteSource

    private val _modifyPasswordResponse by lazy { MutableLiveData<Result<Any>>() }
    val modifyPasswordResponse: LiveData<Result<Any>> by lazy { _modifyPasswordResponse }

    private val boxLoginManager by lazy { BoxLoginManager.INSTANCE }
    private val boxUserManager by lazy { BoxUserManager.INSTANCE }

    fun modifyAccountPassword(name: String, password: String) {
        viewModelScope.launch {
            val data = mCreateAccountRepository.modifyPassword(name, OCSUpdateParam.OCSPasswordParam(password))
            if (data.isSuccess) {
                startUpdateInfo(name, password)
            }
            // Posted on both success and failure, so observers always get the repository's own
            // result.
            _modifyPasswordResponse.value = data
        }
    }

    private suspend fun startUpdateInfo(name: String, password: String) {
        val loginInfo =
            boxLoginManager.getBoxLoginInfo(
                CloudApplication.loginPhone,
                CloudApplication.boxLoginKey,
                name
            )
                ?: return
        updateLocalAndRemotePassword(name, password)
        // The name comparison ignores case. The early return inside updateLocalAndRemotePassword
        // does not stop this branch, so the in-memory login info is still updated when the remote
        // update fails.
        if (loginInfo.deviceUser.equals(CloudApplication.boxLoginName, true)) {
            loginInfo.devicePassword = password
            NextCloudServer.resetOwnCloudClient()
            CloudApplication.setBoxLoginInfo(loginInfo)
        }
    }

    private suspend fun updateLocalAndRemotePassword(name: String, pwd: String) {

        //本地关联的多个存储信息需要修改密码
        val boxAccountBackupBean = this.cloudRemote.upAccountDevice(
            CloudApplication.loginPhone,
            CloudApplication.boxLoginKey,
            name,
            pwd
        )
        // The local login store and cached user info change only after the remote device record
        // accepts the new password.
        if (!boxAccountBackupBean.isSuccess) {
            return
        }

        val index = boxLoginManager.updatePassword(
            CloudApplication.loginPhone,
            CloudApplication.boxLoginKey,
            name,
            pwd
        )
        // Does nothing when no user info is cached.
        CloudApplication.boxUserInfo?.let {
            it.password = pwd
            boxUserManager.updateInfo(it)
        }
        LogUtils.dTag(TAG, "updatePassword name:$name index:$index")
    }


    companion object {
        private const val TAG = "ModifyAccountPwdVM"
    }
}
