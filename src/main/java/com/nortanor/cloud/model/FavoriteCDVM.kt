/*
 * Backs a favorites screen. Its root level lists favorite entries, and any opened folder lists
 * that folder's cloud-disk children. Local pages are built from the repositories and published to
 * _localResponseData. Remote sync fetches data first and then reloads the local page. For a
 * folder, sync makes sure a cloud-disk URL and login exist, tries a P2P listing and falls back to
 * HTTP. Deletion takes the same P2P-then-HTTP path, broadcasts a remove event and refreshes the
 * view. Login and share-link work is delegated to a lazily built CDFileWrapperVM.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.FavoriteCDFile
import com.nortanor.cloud.data.FileSorts
import com.nortanor.cloud.data.ShareUrlCacheData
import com.nortanor.cloud.data.repository.CloudDiskRepositorySource
import com.nortanor.cloud.data.repository.FavoriteCDRepositorySource
import com.nortanor.cloud.event.CDFileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.utils.HttpInfo
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class FavoriteCDVM @Inject constructor(
    private val mRepository: FavoriteCDRepositorySource,
    private val mCloudDiskRepository: CloudDiskRepositorySource
) : FolderVM<FavoriteCDFile>() {

    /**
     * The wrapper receives this view model, and the three LiveData properties below only expose
     * the wrapper's own fields, so their state lives in the wrapper.
     */
    private val wrapperVM: CDFileWrapperVM<FavoriteCDFile> by lazy {
        CDFileWrapperVM<FavoriteCDFile>(mCloudDiskRepository, this)
    }

    val loginCloudDiskResult: LiveData<String> by lazy {
        wrapperVM.loginCloudDiskResult
    }
    val linkShareResult: MutableLiveData<SparseArray<ShareUrlCacheData>> by lazy {
        wrapperVM.linkShareResult
    }
    val addShareLinResult: MutableLiveData<Result<String>> by lazy {
        wrapperVM.addShareLinResult
    }

    fun loginCloudDisk(access: String, token: String) {
        wrapperVM.loginCloudDisk(access, token)
    }

    override suspend fun loadLocalData(
        folder: FavoriteCDFile?,
        currentPageSize: Int,
        pageSize: Int,
        syncSuccess: Boolean,
    ) {
        // Nothing is published when isSamePage(folder) is false.
        if (!isSamePage(folder)) return
        if (folder != null) {
            val remotePath = folder.remotePath
            val allChildrenCount = getAllChildrenCount(remotePath)
            LogUtils.dTag(TAG, "loadSqlData remotePath:$remotePath getAllChildrenCount:$allChildrenCount")

            // currentPageSize is the number of items already loaded, so it serves as the offset of
            // the next page.
            val sqlChildrenByPage = getChildrenListByPage(remotePath, pageSize, currentPageSize)
            val mFavoriteCDFileList = sqlChildrenByPage.map { FavoriteCDFile(it) }
            // With 40 items loaded, a page of 20 and a total of 75, 60 < 75 gives hasMore true.
            // With a total of 60 it is false.
            val hasMore = sqlChildrenByPage.size + currentPageSize < allChildrenCount
            val favoriteCDFileResponse = BaseFiles.LocalFile(folder).apply {
                // Only a page fetched from offset 0 is marked as the first load.
                this.firstLoad = currentPageSize == 0
                this.totalCount = allChildrenCount
                this.fileList = mFavoriteCDFileList
                this.hasMore = hasMore
                this.syncSuccess = syncSuccess
            }
            LogUtils.dTag(TAG, "FavoriteCDFileResponse:$favoriteCDFileResponse")
            _localResponseData.value = favoriteCDFileResponse
        } else {
            // At the root, the count and the page come from the favorites repository instead of
            // the cloud-disk children.
            val favoriteCDListCount = mRepository.getFavoriteCDListCount()
            val mFavoriteCDFileList = mRepository.getFavoriteCDListByPage(pageSize, currentPageSize)
            val hasMore = mFavoriteCDFileList.size + currentPageSize < favoriteCDListCount
            val favoriteCDFileResponse = BaseFiles.LocalFile<FavoriteCDFile>(folder).apply {
                this.firstLoad = currentPageSize == 0
                this.totalCount = favoriteCDListCount
                this.fileList = mFavoriteCDFileList
                this.hasMore = hasMore
                this.syncSuccess = syncSuccess
            }
            LogUtils.dTag(TAG, "loadSqlData:$favoriteCDFileResponse")
            _localResponseData.value = favoriteCDFileResponse
        }
    }

    private suspend fun getAllChildrenCount(parent: String): Int {
        return mCloudDiskRepository.getAllChildrenCount(parent)
    }

    private suspend fun getChildrenListByPage(
        parent: String,
        pageSize: Int,
        currentPageSize: Int,
    ): List<CloudDiskFile> {
        // Every folder page is fetched with the fixed sort selection 0.
        val sorts = FileSorts.getCDFileSortsType(0)
        return mCloudDiskRepository.getChildrenListByPage(parent, pageSize, sorts, currentPageSize)
    }

    /**
     * A folder goes through syncFolder. The root fetches the favorites list, reloads the local
     * page with syncSuccess set on success, and posts the failure to _remoteResponseData
     * otherwise.
     */
    override suspend fun requestRemoteData(folder: FavoriteCDFile?, isSyncNow: Boolean) {
        if (folder != null) {
            syncFolder(folder, isSyncNow)
            return
        }
        mRepository.requestFavoriteCDList().onSuccess {
            loadLocalData(folder, syncSuccess = true)
        }.onFailure { exception ->
            _remoteResponseData.value = Result.failure(exception)
        }
    }

    private suspend fun syncFolder(parent: FavoriteCDFile, isSyncNow: Boolean = false) {
        // A missing response and a null or empty file list both count as empty local data.
        val localEmpty = if (_localResponseData.value == null) {
            true
        } else {
            val value: BaseFiles<FavoriteCDFile>? = _localResponseData.value
            value?.fileList.isNullOrEmpty()
        }
        // Remote sync runs only when it is forced or nothing is shown. For example, isSyncNow
        // false with 10 local items just reloads the local page.
        val needSyncNow = isSyncNow || localEmpty
        if (!needSyncNow) {
            loadLocalData(parent, syncSuccess = true)
            return
        }

        // Requests the cloud-disk URL first when none is known yet.
        if (HttpInfo.URL.getCloudDiskUrl(false).isEmpty()){
            mCloudDiskRepository.requestCloudDiskUrl()
        }

        // The P2P request below runs whatever the login outcome.
        if (!CloudApplication.isCloudDiskTokenValid()) {
            checkAndLoginCloudDisk(parent, isSyncNow)
        }

        requestP2PRemote(parent, isSyncNow)
    }


    private suspend fun requestP2PRemote(parent: FavoriteCDFile, isSyncNow: Boolean) {
        // Lists the "default" bucket at the parent's remote path. Each emitted result is handled
        // separately, and a failed emission falls back to HTTP.
        val p2pObjs = mCloudDiskRepository.p2pGetBucketObjs("default", parent.remotePath)
        p2pObjs.collect { result ->
            result.onSuccess {
                // The P2P success value is passed straight in as the hasChange flag.
                onSyncFolderSuccess(it, isSyncNow, parent)
            }.onFailure {
                // P2P listing failed, fall back to the HTTP request
                requestHttpRemote(parent, isSyncNow)
            }
        }
    }

    private suspend fun requestHttpRemote(parent: FavoriteCDFile, isSyncNow: Boolean) {
        val remotePath = parent.remotePath
        val result =
            mCloudDiskRepository.getCloudDiskFiles("default", remotePath)
        LogUtils.dTag(TAG, "onSyncFolderSuccess result:$result")
        result.onSuccess {
            // The HTTP response supplies its own hasChange flag.
            onSyncFolderSuccess(it.hasChange, isSyncNow, parent)
        }.onFailure { exception ->
            _remoteResponseData.value = Result.failure(exception)
        }
    }

    private suspend fun onSyncFolderSuccess(
        hasChange: Boolean,
        isSyncNow: Boolean,
        parent: FavoriteCDFile,
    ) {
        // A reload is also needed when the shown data is missing, has an empty list or reports a
        // total of 0.
        val needReloadLocalData = if (_localResponseData.value == null) {
            true
        } else {
            val value = _localResponseData.value
            value?.fileList.isNullOrEmpty()
                    || (_localResponseData.value as BaseFiles<*>?)?.totalCount == 0
        }
        // With 12 items shown, hasChange false and isSyncNow false, nothing is reloaded and the
        // current list stays.
        val reloadLocal = (needReloadLocalData || (hasChange || isSyncNow))
        LogUtils.dTag(TAG, "onSyncFolderSuccess reloadLocal:$reloadLocal")
        if (reloadLocal) {
            // Reloads from offset 0, so the view restarts at the first page.
            loadLocalData(parent, 0, syncSuccess = true)
        }
    }

    fun download(downloadList: List<FavoriteCDFile>, completedAction: Int = 0) {
        viewModelScope.launch {
            // Favorites are converted to CloudDiskFile before they reach the download queue.
            // completedAction passes through unchanged.
            val cloudDiskFileList = downloadList.map { CloudDiskFile(it) }
            mCloudDiskRepository.startDownload(cloudDiskFileList, completedAction)
        }
    }

    private suspend fun checkAndLoginCloudDisk(parent: FavoriteCDFile, isSyncNow: Boolean) {
        // Without cloud user info, no login is attempted.
        val cloudUserInfo = CloudApplication.cloudUserInfo ?: return
        val access = cloudUserInfo.access
        val token = cloudUserInfo.token
        val result = mCloudDiskRepository.loginCloudDisk(access, token)
        result.onSuccess {
            // A successful login re-enters syncFolder. A failure is only logged, and this log line
            // runs in both cases.
            syncFolder(parent, isSyncNow)
        }
        LogUtils.dTag(TAG, "syncFolder onFailure loginCloudDisk:$result")
    }

    fun removeFiles(deleteList: List<FavoriteCDFile>) {
        viewModelScope.launch {
            // Captures the folder shown when the deletion starts, so the later refresh targets
            // that folder.
            val showPath = currentFolder
            val deleteCDSet = HashSet<String>()
            // Remote paths go into a set, so duplicate entries collapse to one path in the remove
            // event.
            deleteList.forEach { deleteCDSet.add(it.remotePath) }
            val deleteCdList = deleteList.map { CloudDiskFile(it) }
            p2pRemoveFiles(showPath, "default", deleteCdList, deleteCDSet)
        }
    }

    private suspend fun p2pRemoveFiles(
        showPath: FavoriteCDFile?,
        bucketName: String,
        deleteCdList: List<CloudDiskFile>,
        deleteCDSet: HashSet<String>,
    ) {
        val p2pRemoveFiles = mCloudDiskRepository.p2pRemoveFiles(bucketName, deleteCdList)
        // On success, the repository's cleanup, the event and the result all run here. On failure,
        // the HTTP fallback publishes its own result.
        p2pRemoveFiles.collect { result ->
            result.onSuccess {
                mCloudDiskRepository.p2pRemoveFilesSuccessAction(deleteCdList)
                removeFileSuccess(showPath, deleteCDSet)
                _removeFilesResult.value = result
            }.onFailure {
                // P2P removal failed, fall back to the HTTP request
                httpRemoveFiles(showPath, bucketName, deleteCdList, deleteCDSet)
            }
        }
    }

    private suspend fun httpRemoveFiles(
        showPath: FavoriteCDFile?,
        bucketName: String,
        deleteCdList: List<CloudDiskFile>,
        deleteCDSet: HashSet<String>,
    ) {
        val removeFilesResult =
            mCloudDiskRepository.removeFiles(bucketName, deleteCdList)
        removeFilesResult.onSuccess {
            removeFileSuccess(showPath, deleteCDSet)
        }.onFailure {
            removeFileFail()
        }
        // The result is posted after both success and failure, so observers see every outcome.
        _removeFilesResult.value = removeFilesResult
    }

    private val _removeFilesResult: MutableLiveData<Result<Any>> by lazy { MutableLiveData() }
    val removeFilesResult: LiveData<Result<Any>> by lazy { _removeFilesResult }

    private fun removeFileFail() {
        ToastUtils.show(R.string.delete_fail)
    }

    private suspend fun removeFileSuccess(
        showPath: FavoriteCDFile?,
        deleteCDSet: HashSet<String>,
    ) {
        // The removed paths reach other listeners through the application-scope event bus, keyed
        // by the event class name with a delay of 0.
        val removeEvent = CDFileChangeEvent.Remove(deleteCDSet)
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(CDFileChangeEvent.Remove::class.java.name, removeEvent, 0L)
        ToastUtils.show(R.string.delete_success)
        // At the root, the favorites page is reloaded from local data. Inside a folder, a forced
        // sync runs instead, and a null showPath there means no refresh.
        if (isRootPath()) {
            loadLocalData()
        } else {
            if (showPath != null) {
                syncFolder(showPath, true)
            }
        }
    }

    fun requestValidShareUrl(cdFileList: List<CloudDiskFile>, expire: Long) {
        wrapperVM.requestValidShareUrl(cdFileList, expire)
    }
    fun addShareLink() {
        wrapperVM.addShareLink()
    }

    fun favoriteCancel(cdFile: FavoriteCDFile) {
        viewModelScope.launch {
            // The favorite is converted to CloudDiskFile for the cancel request.
            val result = mCloudDiskRepository.favoriteCancel(CloudDiskFile(cdFile))
            LogUtils.dTag(
                TAG,
                "remotePath:${cdFile.remotePath}  favoriteCancel:$result"
            )
            // Both outcomes call firstLoad, so the list restarts from its first page either way.
            result.onSuccess {
                ToastUtils.show(R.string.favorite_cancel_success)
                firstLoad()
            }.onFailure {
                ToastUtils.show(R.string.favorite_cancel_fail)
                firstLoad()
            }
        }
    }

    fun favoriteSet(cdFile: FavoriteCDFile) {
        viewModelScope.launch {
            val result = mCloudDiskRepository.favoriteSet(CloudDiskFile(cdFile))
            // Both outcomes call reload, so the view is refreshed even when setting the favorite
            // fails.
            result.onSuccess {
                ToastUtils.show(R.string.favorite_set_success)
                reload()
            }.onFailure {
                ToastUtils.show(R.string.favorite_set_fail)
                reload()
            }
        }
    }

    companion object {
        /**
         * Tag used by every log call in this view model.
         */
        private const val TAG = "MyShareListVM"
    }

}
