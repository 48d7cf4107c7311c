/*
 * Runs box-related repository calls in viewModelScope and publishes each result into LiveData for
 * the UI to observe. Bind checks, binding and password updates each make one repository call and
 * store its Result as it is. Login resets the shared NextCloud client, collects the user-info
 * flow, and saves the box credentials on success before publishing each emitted result. Every
 * method can be called again; each call overwrites the last value of its LiveData.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.UserInfo
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.repository.LoginBoxRepositorySource
import com.nortanor.nextcloud.data.remote.NextCloudServer
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.Result

@HiltViewModel
class LoginBoxVM @Inject constructor(private val mRepository: LoginBoxRepositorySource) : ViewModel() {
    companion object {
        private val TAG = LoginBoxVM::class.java.simpleName
    }

    private val _checkBoxIsBind: MutableLiveData<Result<String>> by lazy { MutableLiveData<Result<String>>() }
    /**
     * Public views return the same instance as the private mutable field, so observers see every
     * value set on it.
     */
    val checkBoxIsBind: LiveData<Result<String>> by lazy {_checkBoxIsBind}

    private val _errorData: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }
    val errorData: LiveData<Throwable> by lazy {_errorData}

    val _loginBoxResult: MutableLiveData<RemoteOperationResult<*>> by lazy { MutableLiveData<RemoteOperationResult<*>>() }
    /**
     * Unlike the other pairs, both properties here are mutable and refer to one LiveData instance.
     */
    val loginBoxResult: MutableLiveData<RemoteOperationResult<*>> by lazy {_loginBoxResult}

    private val _boxBindResult: MutableLiveData<Result<String>> by lazy { MutableLiveData<Result<String>>() }
    val boxBindResult: LiveData<Result<String>> by lazy {_boxBindResult}

    private val _updatePasswordResponse: MutableLiveData<Result<Boolean>> by lazy { MutableLiveData<Result<Boolean>>() }
    val updatePasswordResponse: LiveData<Result<Boolean>> by lazy {_updatePasswordResponse}

    //检查box是否被用户绑定
    fun checkBoxIsBind(uid:String,account:String){
        viewModelScope.launch {
            // The phone is read from the CloudApplication global when the coroutine runs, not when
            // the method is called.
            val checkBoxIsBindEither = mRepository.checkBoxIsBind(CloudApplication.loginPhone, uid, account)
            _checkBoxIsBind.value=checkBoxIsBindEither
            LogUtils.dTag(TAG,"checkBoxIsBind phone:${CloudApplication.loginPhone} uid:$uid account:$account result:"+checkBoxIsBindEither)
        }
    }


    //登陆box
    fun  loginBox(boxUid:String,boxUser:String,password:String){
        viewModelScope.launch {
              LogUtils.dTag(TAG,"loginBox boxUid:$boxUid boxUser:$boxUser")
              NextCloudServer.resetOwnCloudClient(true)
              val getUserInfo = mRepository.getUserInfo(boxUid, boxUser, password)
              // Every value the flow emits is published, so observers may see several results for
              // a single login call.
              getUserInfo.collect { value ->
                  LogUtils.dTag(TAG,"loginBox  userInfoResult:"+GsonUtils.toJson(value))
                  // Credentials are saved only when the result succeeds and carries a UserInfo;
                  // any other value is still published below.
                  if(value.isSuccess) {
                         if(value.resultData is UserInfo){
                             val userInfo =value.resultData as UserInfo
                             mRepository.saveBoxInfo(userInfo,boxUid, boxUser, password)
                         }
                  }
                  // Set after saveBoxInfo returns, so observers reacting to a successful result
                  // find the box info already stored.
                  _loginBoxResult.value=value
              }
        }

    }

    //绑定盒子
    fun bindBox(boxUid:String,boxUser:String,encryptPassword:String){
        viewModelScope.launch {
            // The password is passed through as already encrypted; this method does not encrypt
            // it.
            var result=mRepository.bindBox(boxUid, boxUser, encryptPassword)
            LogUtils.dTag(TAG,"bindBox response:"+result)
            _boxBindResult.value=result
        }
    }

    //更新box密码
    fun updatePassword(boxUid:String,boxUser:String,encryptPassword:String){
        viewModelScope.launch {
            val result = mRepository.updateServerBoxPassword(boxUid, boxUser, encryptPassword)
            LogUtils.dTag(TAG,"updatePassword result:"+result)
            _updatePasswordResponse.value=result
        }
    }
}
