/*
 * A Hilt view model that serves a paged, header-grouped list of box media from the local
 * repository and, for media type 0 only, also runs a remote media search. setTimeType stores the
 * media type, time grouping and optional location group, and loadLocalData and
 * loadSqlAndSyncFolder read them, so it must be called before loading. Removal and save-to-album
 * go through the repositories on viewModelScope. Removal reports progress through
 * remoteFileActionData and broadcasts a FileChangeEvent when it succeeds.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.RemoteFileAction
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.data.repository.BoxFilesRepositorySource
import com.nortanor.cloud.data.repository.BoxMediaRepositorySource
import com.nortanor.cloud.event.FileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.ui.adapter.BoxMediaAdapter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@HiltViewModel
class BoxMediaVM @Inject constructor(
        private val mRepository: BoxMediaRepositorySource,
        private val mBoxFileRepository: BoxFilesRepositorySource,
): FolderVM<BoxFile>() {

    companion object{
        val TAG: String = BoxMediaVM::class.java.simpleName
    }

    /**
     * Selection state written only by setTimeType. A mediaType of 3 switches the queries to
     * location-based lookups that use locationGroup.
     */
    private var locationGroup: LocationGroup? = null
    private var mediaType: Int = 0
    private var timeType: Int = 0

    /**
     * Set to Remove(true) before a removal starts and Remove(false) after the folder refresh, so
     * observers can show and hide a busy state.
     */
    protected val _remoteFileActionData: MutableLiveData<RemoteFileAction> by lazy {
        MutableLiveData<RemoteFileAction>()
    }
    val remoteFileActionData: LiveData<RemoteFileAction> by lazy {
        _remoteFileActionData
    }

    /**
     * Passed to sortAndAddHeader on every page so it can see the headers added for earlier pages.
     * It is cleared whenever a load starts at offset 0.
     */
    private val currentHeaderSet : HashSet<String> by lazy {
        hashSetOf<String>()
    }

    /**
     * With mediaType 3 and no locationGroup, loadLocalData yields an empty list and a count of 0.
     */
    fun setTimeType(mediaType: Int, timeType: Int, locationGroup: LocationGroup? = null) {
        this.mediaType = mediaType
        this.timeType = timeType
        this.locationGroup = locationGroup
    }

    /**
     * Clears the busy flag only after the current folder has been refreshed, then posts the change
     * event and shows a toast based on the combined removal result.
     */
    fun removeBoxFiles(deleteList: List<BoxFile>) {
        viewModelScope.launch {
            _remoteFileActionData.value = RemoteFileAction.Remove(true)
            val providerResult = mBoxFileRepository.removeFiles(deleteList)
            currentFolder?.let {
                // Passing true forces the remote search even when the local list already has
                // items.
                requestRemoteData(it, true)
            }
            _remoteFileActionData.value = RemoteFileAction.Remove(false)
            if (BoxFilesRepository.isRemoveFilesSuccess(providerResult)) {
                // The event carries the remote path of every file in deleteList, not only the ones
                // confirmed removed.
                val pathSet = deleteList.map { it.remotePath }.toHashSet()
                val fileChangeEvent = FileChangeEvent.Remove(pathSet)
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(FileChangeEvent.Remove::class.java.name, fileChangeEvent, 0L)
                ToastUtils.show(R.string.delete_success)
            } else {
                ToastUtils.show(R.string.delete_fail)
            }
        }
    }

    /**
     * Runs the removal on the IO dispatcher and adds the file's remote path to the shared set only
     * when the repository reports success.
     */
    private fun CoroutineScope.removeFileJob(boxFile: BoxFile, resultMap: HashSet<String>): Job {
        return launch(Dispatchers.IO) {
            val result = mRepository.removeFile(boxFile)
            if (result.isSuccess) {
                resultMap.add(boxFile.remotePath)
            }
        }
    }

    fun save2Album(files: List<BoxFile>) {
        viewModelScope.launch {
            mRepository.startDownload(files, 3)
            // The toast is shown once startDownload returns.
            ToastUtils.show(R.string.save2album_auto)
        }
    }

    override suspend fun loadSqlAndSyncFolder(folder: BoxFile?, syncNow: Boolean) {
        // only media type 0 is synced with the remote search
        val needRemoteSync = mediaType == 0
        loadLocalData(folder, syncSuccess = !needRemoteSync)
        if (!needRemoteSync) {
            return
        }
        requestRemoteData(folder, syncNow)
    }

    override suspend fun loadLocalData(folder: BoxFile?,
                                       currentPageSize: Int,
                                       pageSize: Int,
                                       syncSuccess: Boolean) {
        val fileList: List<BoxFile> = if (mediaType != 3) {
            mRepository.getMediaListByPage(pageSize, currentPageSize, mediaType)
        } else {
            // With no location group set, an empty list is used instead of a query.
            locationGroup?.let { mRepository.getMediaLocationListByPage(pageSize, currentPageSize, locationGroup!!) } ?: arrayListOf()
        }

        val allCount: Int = if (mediaType != 3) {
            mRepository.getMediaCount(mediaType).toInt()
        } else {
            locationGroup?.let { mRepository.getMediaLocationCount(locationGroup!!).toInt() } ?: 0
        }

        val firstLoad = currentPageSize == 0
        // For example, offset 40 with 20 rows and a count of 100 gives 60 < 100, so hasMore is
        // true; with a count of 60 it is false.
        val hasMore = currentPageSize + fileList.size < allCount
        if (firstLoad) {
            currentHeaderSet.clear()
        }

        val newList: List<BoxFile> = BoxMediaAdapter.sortAndAddHeader(fileList,
            currentHeaderSet,
            timeType)

        val localFile = BaseFiles.LocalFile<BoxFile>().apply {
            this.firstLoad = firstLoad
            this.totalCount = allCount
            this.fileList = newList
            this.hasMore = hasMore
            this.syncSuccess = syncSuccess
        }
        _localResponseData.postValue(localFile)
    }

    override suspend fun requestRemoteData(folder: BoxFile?, isSyncNow: Boolean) {
        var isLocalEmpty = true
        // A missing local response counts as empty, so the search still runs.
        localResponseData.value?.let {
            isLocalEmpty = it.fileList?.isEmpty() == true
        }
        // Without a forced sync, the search is skipped once local data is already shown.
        if (!isSyncNow && !isLocalEmpty) {
            return
        }
        val mediaResult = mRepository.searchMediaOperation()
        // Each emitted search result becomes a success or a failure on _remoteResponseData. A
        // failure uses the result's own exception when it has one, otherwise a generic message.
        mediaResult.collect {
            if (it.isSuccess) {
                _remoteResponseData.value = Result.success(it)
            } else {
                if (it.exception != null) {
                    _remoteResponseData.value = Result.failure(it.exception!!)
                } else {
                    _remoteResponseData.value = Result.failure(Exception("search media fail"))
                }
            }
        }
    }

}
