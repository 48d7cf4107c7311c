/*
 * Wraps cloud-disk repository calls for a FolderVM: each public call launches on that view model's
 * viewModelScope and reports its outcome through LiveData fields. Login publishes the
 * application's cloud-disk token, or an empty string on failure. Share-URL requests fill a
 * per-call SparseArray and publish it as linkShareResult. addShareLink later reads that published
 * value, so requestValidShareUrl must have finished first for it to upload anything. Every
 * requestValidShareUrl call reads and writes cacheShareUrlArray, always under a lock on that
 * array.
 */
package com.nortanor.cloud.model

import android.util.SparseArray
import androidx.core.util.putAll
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.ShareUrlCacheData
import com.nortanor.cloud.data.repository.CloudDiskRepositorySource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class CDFileWrapperVM<T : BaseFile>(
    private val mRepository: CloudDiskRepositorySource ,
   private val folderVM: FolderVM<T>
) {
   private val _loginCloudDiskResult: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    val loginCloudDiskResult: LiveData<String> by lazy {
        _loginCloudDiskResult
    }

    /**
     * 分享网盘链接
     **/
    private val _linkShareResult: MutableLiveData<SparseArray<ShareUrlCacheData>> by lazy {
        MutableLiveData()
    }
    val linkShareResult: MutableLiveData<SparseArray<ShareUrlCacheData>> by lazy {
        _linkShareResult
    }

    /**
     * 临时缓存分享url 还未上传的
     **/
    private val cacheShareUrlArray: SparseArray<ShareUrlCacheData> by lazy {
        SparseArray()
    }

    private val _addShareLinResult: MutableLiveData<Result<String>> by lazy {
        MutableLiveData()
    }
    val addShareLinResult: MutableLiveData<Result<String>> by lazy {
        _addShareLinResult
    }

     /**
      * If a local token already exists, the network login is skipped and the current
      * CloudApplication token is published as is. A failed login publishes "" instead.
      */
     fun loginCloudDisk(access: String, token: String) {
        folderVM.viewModelScope.launch {
            val cloudDiskKey = mRepository.getLocalCloudDiskToken()
            LogUtils.dTag(TAG, "cloudDiskKey:$cloudDiskKey")
            //已经登录
            if (cloudDiskKey != null) {
                _loginCloudDiskResult.value = CloudApplication.cloudDiskToken
                return@launch
            }
            val result = mRepository.loginCloudDisk(access, token)
            LogUtils.dTag(TAG, "loginCloudDisk result:$result")
            if (result.isSuccess) {
                _loginCloudDiskResult.value = CloudApplication.cloudDiskToken
            }
            result.exceptionOrNull()?.run {
                _loginCloudDiskResult.value = ""
            }
        }
    }

    fun requestValidShareUrl(cdFileList: List<CloudDiskFile>, validTime: Long) {
        LogUtils.dTag(TAG, "requestValidShareUrl cdFileList:${GsonUtils.toJson(cdFileList)}")
        folderVM.viewModelScope.launch {
            if (cdFileList.isEmpty()) return@launch
            val currentArray = SparseArray<ShareUrlCacheData>()
            // Each file gets its own IO coroutine, so requests run concurrently. runCatching keeps
            // one failing file from cancelling the rest, and joinAll waits for all of them before
            // publishing.
            cdFileList.map { cdFile ->
                CoroutineScope(Dispatchers.IO).async {
                    kotlin.runCatching {
                        requestShareUrl(cdFile, validTime, currentArray)
                    }
                }
            }.run { if (isNotEmpty()) joinAll() }
            // Results are merged into the long-lived cache only after every request has finished;
            // an empty batch leaves the cache unchanged.
            if (currentArray.size() != 0) synchronized(cacheShareUrlArray) { cacheShareUrlArray.putAll(currentArray) }
            // The batch is published even when it is empty, so observers always get an answer.
            _linkShareResult.value = currentArray
        }
    }

    /**
     * Adds one entry to currentArray, and the array is locked because sibling coroutines write to
     * it at the same time.
     */
    private suspend fun requestShareUrl(
        cdFile: CloudDiskFile,
        validTime: Long,
        currentArray: SparseArray<ShareUrlCacheData>
    ) {
        // The key depends on both path and validTime, so the same file asked for with two
        // lifetimes is cached and fetched separately.
        val key = ShareUrlCacheData.getKey(cdFile.remotePath , validTime)
        val local = synchronized(cacheShareUrlArray) { cacheShareUrlArray.get(key) }
        // A cached entry is reused only while isValidUrl holds. Otherwise it is evicted and
        // fetched again.
        if (local != null && local.isValidUrl()) {
            synchronized(currentArray) { currentArray.put(key, local) }
            return
        } else {
            synchronized(cacheShareUrlArray) { cacheShareUrlArray.remove(key) }
            val bucketName = cdFile.bucketName
            val path = cdFile.remotePath
            val result = mRepository.requestValidShareUrl(path, bucketName, validTime)
            LogUtils.dTag(TAG, "requestValidShareUrl key:$key remote:${cdFile.remotePath}  result:$result")
            // A failed request still stores an entry, with a null url, because getOrNull turns the
            // failure into null.
            val url = result.getOrNull()?.url
            synchronized(currentArray) {
                currentArray.put(
                    key,
                    ShareUrlCacheData(cdFile, validTime, System.currentTimeMillis(), url)
                )
            }
        }

    }

    /**
     * P2P mode starts on; a request that ends in a P2P-layer panic switches it off, and the cloud
     * disk then goes over HTTP.
     */
    private var runP2P: Boolean? = true

    /**
     * Nullable, though setRunP2P only ever stores true or false.
     */
    fun getRunP2P(): Boolean? = runP2P

    fun setRunP2P(run: Boolean) {
        runP2P = run
    }

    fun addShareLink() {
        folderVM.viewModelScope.launch {
            val shareInfoMap = _linkShareResult.value
            // With nothing fetched, success("") is published and the repository is not called.
            if (shareInfoMap == null || shareInfoMap.size() == 0) {
                _addShareLinResult.value = Result.success("")
                return@launch
            }
            val result = mRepository.addShareLink(shareInfoMap)
            LogUtils.dTag(TAG, "addShareLink shareInfoMap:$shareInfoMap result:$result")
            _addShareLinResult.value = result
        }

    }

    companion object {
        val TAG: String = "BaseCDFileVM"
    }
}
