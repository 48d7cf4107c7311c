/*
 * Loads storage capacity and account data for a personal screen and handles avatar uploads,
 * publishing results through LiveData that the UI observes. requestDiskInfo first posts cached
 * cloud-disk and box-user values, then refreshes them from remote when the matching login state
 * holds. totalSize combines whatever the two capacity LiveData currently hold. uploadAvatar
 * uploads an image, updates the account avatar, then records it through insertImAvatar, whose
 * callback runs only after the database insert; getUpdateAvatar does the same recording after a
 * WebDAV upload. LiveData writes happen in main-dispatched viewModelScope coroutines, and the
 * IO-dispatched helpers write none.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.BoxUserInfo
import com.nortanor.cloud.data.CloudDiskInfo
import com.nortanor.cloud.data.CloudDiskInfoResponse
import com.nortanor.cloud.data.VipProductResponse
import com.nortanor.cloud.data.message.ImAvatarInfo
import com.nortanor.cloud.data.remote.TzyCloudRemoteSource
import com.nortanor.cloud.data.repository.BoxAccountInfoRepositorySource
import com.nortanor.cloud.data.repository.PersonalRepositorySource
import com.nortanor.cloud.data.repository.message.ImAvatarRepositorySource
import com.nortanor.cloud.data.repository.message.UploadDownloadRepositorySource
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.di.message.RxHttpLoader
import com.nortanor.cloud.service.MessageUrl
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.nextcloud.data.remote.NextCloudServer
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class PersonalVM @Inject constructor(
    private val mRepository: PersonalRepositorySource,
    private val mBoxAccountRepository: BoxAccountInfoRepositorySource,
    private val tzyCloudRemote: TzyCloudRemoteSource,
    private val mImAvatarRepository: ImAvatarRepositorySource,
    private var uploadDownloadRepository: UploadDownloadRepositorySource
) : ViewModel() {

    companion object {
        private const val TAG = "PersonalVM"
    }

    /**
     * Each mutable LiveData is private and is exposed read-only through a lazily created LiveData
     * view of the same object.
     */
    private val _cloudDiskInfoData: MutableLiveData<CloudDiskInfo> by lazy {
        MutableLiveData<CloudDiskInfo>()
    }
    val cloudDiskInfoData: LiveData<CloudDiskInfo> by lazy { _cloudDiskInfoData }

    private val _cloudDiskResponse: MutableLiveData<Result<CloudDiskInfoResponse>> by lazy {
        MutableLiveData<Result<CloudDiskInfoResponse>>()
    }
    val cloudDiskResponse: LiveData<Result<CloudDiskInfoResponse>> by lazy { _cloudDiskResponse }

    private val _boxUserInfoData: MutableLiveData<BoxUserInfo> by lazy { MutableLiveData<BoxUserInfo>() }
    val boxUserInfoData: LiveData<BoxUserInfo> by lazy { _boxUserInfoData }

    private val _uploadAvatarResult: MutableLiveData<Result<String>> by lazy {
        MutableLiveData<Result<String>>()
    }
    val uploadAvatarResult: LiveData<Result<String>> by lazy { _uploadAvatarResult }

    private val _cloudSpaceProductData: MutableLiveData<List<VipProductResponse>> by lazy {
        MutableLiveData<List<VipProductResponse>>()
    }
    val cloudSpaceProductData: LiveData<List<VipProductResponse>> by lazy { _cloudSpaceProductData }

    /**
     * The local reads launch their own coroutines, so the remote requests below do not wait for
     * them. The remote cloud-disk request finishes before the box request starts.
     */
    fun requestDiskInfo() {
        viewModelScope.launch {
            // 1，获取所有数据库缓存的基本容量==========
            getLocalCloudDiskInfo()
            getLocalBoxUserInfo()

            // 2，请求获取远程云盘信息==========
            if (CloudApplication.isCloudLogin()) requestRemoteCloudDiskInfo()
            if (CloudApplication.isLinkBox()) requestRemoteBoxUserInfo()
        }
    }

    /**
     * Posts the whole Result, success or failure, so observers of cloudDiskResponse must handle
     * errors themselves.
     */
    private suspend fun requestRemoteCloudDiskInfo() {
        val result = mRepository.requestCloudDiskInfo()
        LogUtils.dTag(TAG, "requestRemoteCloudDiskInfo:$result")
        _cloudDiskResponse.value = result
    }

    /**
     * Posts nothing when the repository returns null, leaving any earlier value in place.
     */
    fun getLocalCloudDiskInfo() {
        viewModelScope.launch {
            val info = mRepository.getCloudDiskInfo()
            LogUtils.dTag(TAG, "getLocalCloudDiskInfo:$info")
            info?.let { _cloudDiskInfoData.value = it }
        }
    }

    /**
     * Returns at once when there is no box login info. Each successful emission rereads the stored
     * user info instead of using the emitted value, and posts it only when quota is set, since
     * totalSize reads quota.total.
     */
    private suspend fun requestRemoteBoxUserInfo() {
        if (CloudApplication.getBoxLoginInfo() == null) return

        mRepository.requestRemoteBoxUserInfo().collect { result ->
            if (result.isSuccess) {
                // 更新容量数据
                mRepository.getBoxUserInfo()?.let {
                    if (it.quota != null) _boxUserInfoData.value = it
                }
            }
        }
    }

    /**
     * Tries three sources in order and stops at the first non-null one. First the application's
     * in-memory user info, then the repository, then, if a box login is possible, a client login
     * on the IO dispatcher followed by a reread of the application value.
     */
    fun getLocalBoxUserInfo() {
        viewModelScope.launch {
            CloudApplication.getBoxUserInfo()?.let {
                _boxUserInfoData.value = it
                return@launch
            }
            val boxUserInfo = mRepository.getBoxUserInfo()
            LogUtils.dTag(TAG, "queryBoxUserInfo:$boxUserInfo")
            boxUserInfo?.let {
                _boxUserInfoData.value = it
                return@launch
            }

            if (!CloudApplication.isCanLoginBox()) return@launch

            withContext(Dispatchers.IO) { NextCloudServer.getLoginBoxUserClient() }
            CloudApplication.getBoxUserInfo()?.let { _boxUserInfoData.value = it }
        }
    }

    /**
     * Sum in bytes of the cloud-disk limit and the box quota total, each counting as 0 when its
     * LiveData is empty.
     */
    val totalSize: Long get() {
        val cloudDiskTotal = cloudDiskInfoData.value?.storageLimit ?: 0L

        // 单位：Byte（1G = 1073741824.0F Byte = 1024 * 1024 * 1024，1K = 1024L Byte）
        val cloudDisk1024Total = ((cloudDiskTotal / 1000000000.0F) * 1073741824).toLong()
        val personalDiskTotal = boxUserInfoData.value?.quota?.total ?: 0L

        LogUtils.dTag(
            TAG,
            "cloudDiskTotal:$cloudDiskTotal" +
                "  cloudDisk1024Total:$cloudDisk1024Total" +
                " personalDiskTotal:$personalDiskTotal"
        )
        return cloudDisk1024Total + personalDiskTotal
    }

    /**
     * On success posts the upload Result holding the avatar path, after starting the avatar record
     * without waiting for it. An upload failure or an update failure each posts a failure, and the
     * update is skipped when the upload fails.
     */
    fun uploadAvatar(localPath: String, boxLoginInfo: BoxLoginInfo) {
        viewModelScope.launch {
            val result = mBoxAccountRepository.uploadImage(localPath, boxLoginInfo)
            if (result.isSuccess) {
                val avatarPath = result.getOrThrow()
                val updateResult = mBoxAccountRepository.updateAvatar(avatarPath, boxLoginInfo)
                if (updateResult.isSuccess) {
                    updateResult.getOrThrow()
                    val avatarUrl = HttpInfo.URL.getImageUrl(avatarPath)
                    // Type 0 with no remote path; the callback pushes the new URL to MessageUrl
                    // once the record is stored.
                    insertImAvatar(localPath, avatarUrl, "", 0) {
                        MessageUrl.updateMyInfo("", avatarUrl)
                    }
                    _uploadAvatarResult.value = result
                }
                updateResult.exceptionOrNull()?.let { e ->
                    _uploadAvatarResult.value = Result.failure(e)
                }
            }
            result.exceptionOrNull()?.let { e ->
                _uploadAvatarResult.value = Result.failure(e)
            }
        }
    }

    /**
     * Posts the product list only on success; a failed request posts nothing, so observers keep
     * the previous list.
     */
    fun requestCloudSpaceProduct() {
        viewModelScope.launch {
            val productListResult = tzyCloudRemote.getProductList(1)
            LogUtils.dTag(TAG, "requestCloudSpaceProduct result:$productListResult")
            if (productListResult.isSuccess) {
                val list = productListResult.getOrThrow()
                _cloudSpaceProductData.value = if (productListResult.isFailure) {
                    mutableListOf()
                } else {
                    list
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher and calls block only after the insert returns. Because of that,
     * block also runs off the main thread and must not set LiveData values directly.
     */
    fun insertImAvatar(localPath: String, url: String, remotePath: String, type: Int, block: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val info = ImAvatarInfo(CloudApplication.getLoginPhone(), localPath, remotePath, url, type)
            mImAvatarRepository.insertImAvatar(info)
            block()
        }
    }

    fun getUpdateAvatar(localPath: String, url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // 以本地文件名上传头像到WebDAV服务器
            val file = File(localPath)
            // The remote name is the local file name, so uploads of files with the same name
            // target the same WebDAV path.
            val remotePath = FileUtils.getFileName(file)
            val uploadUrl = ImHttpUtils.getImFilesDavUri(remotePath)
            val headers = mutableMapOf("Authorization" to ImHttpUtils.getImAuthorization())
            val result = RxHttpLoader.putBody(uploadUrl, headers, file)
            if (result.isSuccess) {
                val response = result.getOrThrow()
                LogUtils.w(TAG, "上传头像成功：$response")

                // Type 1, this time with the remote path that was just uploaded.
                insertImAvatar(localPath, url, remotePath, 1) {
                    MessageUrl.getUpdateAvatar(remotePath)
                }
            }
            // On failure refreshes the stored token through saveToken and only logs; nothing is
            // posted to observers.
            result.exceptionOrNull()?.let { e ->
                ImHttpUtils.saveToken()
                LogUtils.w(TAG, "上传头像失败：$e")
            }
        }
    }

    fun saveImAuthorization() {
        viewModelScope.launch(Dispatchers.IO) {
            ImHttpUtils.saveImAuthorization()
        }
    }
}
