/*
 * Loads the user's chat mode and own message profile from repositories into LiveData, and pushes
 * avatar uploads and profile edits outward. Reads run on Dispatchers.IO and publish with
 * postValue. If no local profile exists, getMyInfoDb falls back to MessageUrl.getMyInfo.
 * uploadAvatar chains uploadImage, then updateAvatar, then a local avatar record and
 * MessageUrl.updateMyInfo, and reports the outcome through uploadAvatarResult. getUpdateAvatar
 * instead PUTs the file to an IM DAV URI and records it with type 1 and the file name as remote
 * path.
 */
package com.nortanor.cloud.model.message

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.message.ImAvatarInfo
import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.data.message.MyMessageInfo
import com.nortanor.cloud.data.repository.BoxAccountInfoRepositorySource
import com.nortanor.cloud.data.repository.message.ChatRepositorySource
import com.nortanor.cloud.data.repository.message.ImAvatarRepositorySource
import com.nortanor.cloud.data.repository.message.ModeRepositorySource
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.di.message.RxHttpLoader
import com.nortanor.cloud.service.MessageUrl
import com.nortanor.cloud.utils.HttpInfo
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class ModeVM @Inject constructor(
    val modeRepository: ModeRepositorySource,
    val chatRepository: ChatRepositorySource,
    private val mBoxAccountRepository: BoxAccountInfoRepositorySource,
    internal val mImAvatarRepository: ImAvatarRepositorySource,
) : ViewModel() {

    companion object {
        private val TAG: String = ModeVM::class.java.simpleName
    }

    /**
     * Created on first access; IO-thread code writes to these holders with postValue, while
     * uploadAvatarResult is set directly because its coroutine runs on the main dispatcher.
     */
    val modeInfoListLiveData: MutableLiveData<MessageModeInfo> by lazy {
        MutableLiveData()
    }
    val updateNameLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    val myMeessageInfoLiveData: MutableLiveData<MyMessageInfo> by lazy {
        MutableLiveData()
    }
    val uploadAvatarResult: MutableLiveData<Result<String>> by lazy { MutableLiveData() }


    fun selectMode() {
        viewModelScope.launch(Dispatchers.IO) {
            val id = CloudApplication.getBoxUserId()
            val modeInfo = modeRepository.selectMode(id)
            // A null row posts nothing, so observers keep whatever value they already had.
            modeInfo?.let {
                modeInfoListLiveData.postValue(it)
            }
        }
    }

    fun updateChatMode(mode: Int) {
        MessageUrl.updateChatMode(mode)
    }

    fun getMyInfo() {
        MessageUrl.getMyInfo()
    }

    fun getMyInfoDb() {
        viewModelScope.launch(Dispatchers.IO) {
            val id = CloudApplication.getBoxUserId()
            val myMeessageInfo = chatRepository.selectMyMessage(id)
            myMeessageInfo?.let {
                myMeessageInfoLiveData.postValue(it)
            } ?: getMyInfo()
        }
    }

    fun uploadAvatar(localPath: String, boxLoginInfo: BoxLoginInfo) {
        // Launched without a dispatcher, so it runs on viewModelScope's main dispatcher, which is
        // why uploadAvatarResult.value can be assigned directly.
        viewModelScope.launch {
            mBoxAccountRepository.uploadImage(localPath, boxLoginInfo).apply uploadResult@{
                //如果成功 更新到自己的头像
                if (isSuccess) {
                    val url = getOrThrow()
                    mBoxAccountRepository.updateAvatar(url, boxLoginInfo).apply {
                        if (isSuccess) {
                            val imageUrl = HttpInfo.URL.getImageUrl(url)
                            // This path stores type 0 with an empty remote path, whereas
                            // getUpdateAvatar stores type 1 with the file name.
                            insertImAvatar(localPath, imageUrl, "", 0) {
                                MessageUrl.updateMyInfo("", imageUrl)
                            }
                            // Posts the outer upload Result, so observers get the URL returned by
                            // uploadImage, not the imageUrl built from it.
                            uploadAvatarResult.value = this@uploadResult
                        }
                        // Reports a failed updateAvatar; when the upload itself failed, this block
                        // is skipped and the outer check reports that error.
                        exceptionOrNull()?.run {
                            uploadAvatarResult.value = Result.failure(this)
                        }
                    }
                }
                // Non-null only when uploadImage failed, so each call sets at most one result.
                exceptionOrNull()?.run {
                    uploadAvatarResult.value = Result.failure(this)
                }
            }

        }
    }

    /**
     * The block runs on the IO coroutine only after the insert returns, so callers can rely on the
     * record being stored before their follow-up call.
     */
    fun insertImAvatar(localPath: String, url: String, remotePath: String, type: Int, block: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val avatarInfo = ImAvatarInfo(CloudApplication.getLoginPhone(), localPath, remotePath, url, type)
            mImAvatarRepository.insertImAvatar(avatarInfo)
            block()
        }
    }

    fun getUpdateAvatar(localPath: String, url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val localfile = File(localPath)
            val fileName = FileUtils.getFileName(localfile)
            val imFilesDavUri = ImHttpUtils.getImFilesDavUri(fileName)
            val headers = mutableMapOf(
                "Authorization" to ImHttpUtils.getImAuthorization()
            )
            // Sends the raw file as the PUT body to a URI built from the file name alone, so two
            // files with the same name go to the same URI.
            RxHttpLoader.putBody(imFilesDavUri, headers, localfile).apply {
                if (isSuccess) {
                    LogUtils.w(TAG, "上传头像成功：${getOrThrow()}")
                    insertImAvatar(localPath, url, fileName, 1) {
                        MessageUrl.updateMyInfo("", fileName)
                    }
                }
                exceptionOrNull()?.run {
                    // On failure ImHttpUtils.saveToken is called before logging; no record is
                    // inserted and MessageUrl.updateMyInfo is not called.
                    ImHttpUtils.saveToken()
                    LogUtils.w(TAG, "上传头像失败：$this")
                }
            }
        }
    }

    fun saveImAuthorization() {
        viewModelScope.launch(Dispatchers.IO) {
            ImHttpUtils.saveImAuthorization()
        }
    }

    fun updateMyInfo(name: String, avatar: String) {
        MessageUrl.updateMyInfo(name, avatar)
    }

    fun updateMyMessageName(name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val count = chatRepository.updateMyMessageName(name)
            // A result of zero rows updated posts nothing, so observers of updateNameLiveData only
            // hear of successful renames.
            if (count > 0) {
                updateNameLiveData.postValue(count)
            }
        }
    }
}
