/*
 * Runs repository calls for a box connection in viewModelScope and publishes each Result to
 * LiveData for observers. setDefault sends the login info's phone, device number, user and
 * converted default flag to the repository. uploadAvatar chains two calls: it uploads a local
 * image, then updates the avatar with the returned server path.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BoxInfoResponse
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.repository.BoxAccountInfoRepositorySource
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 描述一个连接相关信息的 ViewModel。
 *
 * @property setDefaultResult 设置默认连接的 [LiveData]，其值为 [Result] 的一个实例。
 */
@HiltViewModel
class BoxAccountInfoVM @Inject constructor(
    private val mRepository: BoxAccountInfoRepositorySource
) : ViewModel() {

    companion object {
        private const val TAG = "BoxAccountInfoVM"
    }

    /**
     * 设置默认连接结果。
     */
    private val _setDefaultResult: MutableLiveData<Result<Boolean>> by lazy { MutableLiveData() }
    /**
     * Exposes the mutable holder as read-only, so only this class can set values.
     */
    val setDefaultResult: LiveData<Result<Boolean>> by lazy { _setDefaultResult }

    private val _uploadAvatarResult: MutableLiveData<Result<String>> by lazy { MutableLiveData() }
    val uploadAvatarResult: LiveData<Result<String>> by lazy { _uploadAvatarResult }

    fun setDefault(boxInfo: BoxLoginInfo) {
        viewModelScope.launch {
            val phone: String = boxInfo.phone
            val deviceNo: String = boxInfo.deviceNo
            val deviceUser = boxInfo.deviceUser
            // The flag is converted through BoxInfoResponse.getDefaultType before being sent.
            val isDefault: Int = BoxInfoResponse.getDefaultType(boxInfo.isDefault)

            val result = mRepository.setDefaultBox(
                phoneNum = phone,
                boxUid = deviceNo,
                boxUser = deviceUser,
                isDefault = isDefault,
            )
            LogUtils.dTag(TAG, "setDefaultBox result:$result")

            // Observers receive the repository's success or failure unchanged.
            _setDefaultResult.value = result
        }
    }

    fun uploadAvatar(localPath: String, boxLoginInfo: BoxLoginInfo) {
        viewModelScope.launch {
            //上传头像
            val uploadResult = mRepository.uploadImage(localPath, boxLoginInfo)
            if (uploadResult.isSuccess) {
                // This cannot throw, because isSuccess was checked just above.
                val serverPath = uploadResult.getOrThrow()
                //修改头像
                val updateResult = mRepository.updateAvatar(serverPath, boxLoginInfo)
                if (updateResult.isSuccess) {
                    // On success observers get the upload result, that is, the server path string,
                    // not the update result.
                    _uploadAvatarResult.value = uploadResult
                }
                // An update failure replaces the upload's success with the update's exception.
                updateResult.exceptionOrNull()?.let {
                    _uploadAvatarResult.value = Result.failure(it)
                }
            }
            // An upload failure is passed through as is, and the update step never runs.
            if (uploadResult.isFailure) {
                _uploadAvatarResult.value = uploadResult
            }
        }
    }


}
