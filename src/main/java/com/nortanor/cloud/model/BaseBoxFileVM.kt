/*
 * Drives a paged folder browser for remote box files: it reads one page of a folder's children
 * from local storage, asks the repository to sync a folder with the server, and reloads local data
 * when that sync's result comes back as a SyncFolder event on the application-wide event bus. The
 * request and its result are joined only through syncWorkMap, keyed by remote path, so
 * requestRemoteData and onSyncFolder must use the same path string. UI state goes out through
 * LiveData: page data and sync status through fields inherited from FolderVM, action progress
 * through remoteFileActionData and single-item changes through updateItemData. Create, rename,
 * delete and favorite actions call the repository, then re-sync the current folder or post a
 * FileChangeEvent so other screens can update.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.model.RemoteFile
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.RemoteFileAction
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.data.repository.BoxFilesRepositorySource
import com.nortanor.cloud.event.FileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.utils.DirInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onCompletion

abstract class BaseBoxFileVM(
    private val mRepository: BoxFilesRepositorySource
) : FolderVM<BoxFile>() {
    /**
     * Backing field for progress and result states of create, remove and rename actions; only
     * subclasses and this class write to it.
     */
    protected val _remoteFileActionData by lazy {
        MutableLiveData<RemoteFileAction>()
    }
    val remoteFileActionData: LiveData<RemoteFileAction> by lazy { _remoteFileActionData }

    /**
     * Carries a single item whose fields were changed in place, so the list can redraw that one
     * row.
     */
    protected val _updateItemData by lazy {
        MutableLiveData<BoxFile>()
    }
    val updateItemData: LiveData<BoxFile> by lazy { _updateItemData }

    // remotePath -> (isSyncNow, folder) for syncs started by this view model
    protected val syncWorkMap by lazy {
        HashMap<String, Pair<Boolean, BoxFile>>()
    }

    companion object {
        val TAG: String = BaseBoxFileVM::class.java.simpleName
        const val REQUEST_SIZE = 20
        const val DOWNLOADS = "/我的下载/"

        /**
         * Rejects a name containing the path separator, then probes the file system by creating a
         * file or folder of that name in the cache directory and deleting it again; the result of
         * that creation decides validity. It does disk work, which is why renameFile calls it on
         * Dispatchers.IO.
         */
        fun isValidNewName(fileName: String, boxFile: BaseFile): Boolean {
            if (fileName.contains(File.separator)) {
                return false
            }
            val newFile =
                "${DirInfo.CACHE.dirPath}${File.separator}${fileName}"
            val result = if (boxFile.isFolder) {
                FileUtils.createOrExistsDir(newFile)
            } else {
                FileUtils.createOrExistsFile(newFile)
            }
            FileUtils.delete(newFile)
            return result
        }
    }

    /**
     * Subscribes once for the life of the view model to SyncFolder events, which carry the outcome
     * of syncs started through requestRemoteData, from this or any other instance.
     */
    init {
        viewModelScope.launch {
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeWithoutLifecycle(
                    FileChangeEvent.SyncFolder::class.java.name,
                    false,
                ) { syncFolder: FileChangeEvent.SyncFolder ->
                    onSyncFolder(syncFolder)
                }
        }
    }

    /**
     * Compares against this view model's own currentFolder property, not the currentFolder
     * argument.
     */
    override fun isParentFile(currentFolder: BoxFile?, clickFile: BoxFile): Boolean {
        return this.currentFolder?.remotePath == clickFile.parent
    }

    abstract suspend fun getChildrenListByPage(
        remotePath: String,
        currentPageSize: Int,
        pageSize: Int
    ): List<BoxFile>

    abstract suspend fun getChildrenCount(remotePath: String): Long

    /**
     * Builds one page of children for the folder, or for the repository's root when folder is
     * null. For example, with currentPageSize 20, a returned page of 20 and a local count of 45,
     * requestCount is 40, so hasMore is true; a currentPageSize of 0 marks the first load.
     */
    override suspend fun loadLocalData(
        folder: BoxFile?,
        currentPageSize: Int,
        pageSize: Int,
        syncSuccess: Boolean
    ) {
        val newFolder = folder ?: mRepository.getRootFolder()
        val currentPath = newFolder.remotePath
        val localFilesCount = getChildrenCount(currentPath).toInt()
        val localFiles =
            getChildrenListByPage(currentPath, currentPageSize, pageSize)
        val requestCount = currentPageSize + localFiles.size
        val hasMore = requestCount < localFilesCount
        val firstLoad = currentPageSize == 0
        val responseData =
            BaseFiles.LocalFile(newFolder).apply {
                this.firstLoad = firstLoad
                totalCount = localFilesCount
                this.fileList = localFiles
                this.hasMore = hasMore
                this.syncSuccess = syncSuccess
            }
        // The page is published only while it still belongs to the shown folder, so a slow read
        // cannot overwrite the view after the user has moved to another folder.
        val samePage = isSamePage(folder)
        LogUtils.dTag(
            TAG,
            "loadDataFromSql BoxFile path:$currentPath isSamePage:$samePage responseData:$responseData"
        )
        if (samePage) {
            _localResponseData.value = responseData
        }
    }

    /**
     * Starts a server sync only when the folder is out of date, a sync is forced, or the folder is
     * the root. Otherwise it reports OK at once, so the caller does not wait for an event that
     * will never come.
     */
    override suspend fun requestRemoteData(
        folder: BoxFile?,
        isSyncNow: Boolean,
    ) {
        val boxFile = folder ?: mRepository.getRootFolder()
        LogUtils.dTag(
            TAG,
            "syncFolder start：boxFile remotePath:${boxFile.remotePath} isSyncOutDate:${boxFile.isNeedSync()}"
        )
        if (boxFile.isNeedSync() || isSyncNow || boxFile.isRoot) {
            // Records the request before starting the operation, so onSyncFolder can recognise the
            // result event and recover whether the sync was forced.
            syncWorkMap[boxFile.remotePath] = Pair(isSyncNow, boxFile)
            mRepository.syncFolderOperation(boxFile.remotePath)
        } else {
            _remoteResponseData.value = Result.success(RemoteOperationResult.ResultCode.OK)
        }
    }

    /**
     * Handles a sync result only for a folder this instance asked to sync or for the folder now
     * shown; every other event is ignored.
     */
    protected open fun onSyncFolder(syncFolder: FileChangeEvent.SyncFolder) {
        viewModelScope.launch {
            val currentFolderRemotePath = currentFolder?.remotePath ?: BoxFile.ROOT_PATH
            val exists = syncWorkMap.containsKey(syncFolder.remotePath)
            val isCurrentSyncFolder = currentFolderRemotePath == syncFolder.remotePath
            if (exists || isCurrentSyncFolder) {
                LogUtils.dTag(TAG, "onSyncFolder：${syncFolder.remotePath}")
                val newFolderInfo: BoxFile?
                val isSyncNow: Boolean
                if (exists) {
                    // Removing the entry makes each request match one result; a later event for
                    // the same path counts only if that folder is still current.
                    val folderWork = syncWorkMap.remove(syncFolder.remotePath)
                    isSyncNow = folderWork?.first ?: false
                    newFolderInfo = folderWork?.second
                } else {
                    isSyncNow = false
                    newFolderInfo = if (isCurrentSyncFolder) {
                        currentFolder
                    } else {
                        null
                    }
                }
                val result = syncFolder.result
                // The etag held before the sync is compared with the one the server returned, to
                // tell whether the folder's contents changed.
                val oldEtag = newFolderInfo?.etag
                if (result != null) {
                    val remoteFile = getRemoteFile(result)
                    val newFolderInfoEtag = if (remoteFile != null) {
                        updateClickBoxFile(remoteFile)
                        remoteFile.etag
                    } else {
                        ""
                    }
                    if (result.isSuccess) {
                        // For example, old and new etag both equal, no forced sync and five items
                        // already shown: nothing reloads; an empty list or a total count of 0
                        // would reload anyway.
                        val adapterState = _localResponseData.value
                        // reload when the folder changed, a sync was forced or nothing is shown yet
                        val reloadLocal = oldEtag != newFolderInfoEtag || isSyncNow ||
                                ((adapterState?.fileList?.isEmpty() ?: true) || adapterState?.totalCount == 0)
                        LogUtils.dTag(
                            TAG,
                            "remote success reloadLocal:$reloadLocal oldEtag：$oldEtag   newEtag:$newFolderInfoEtag"
                        )
                        if (reloadLocal) {
                            // Reloads from the first page with syncSuccess set, so the view can
                            // tell this page came after a successful sync.
                            loadLocalData(newFolderInfo, 0, syncSuccess = true)
                        }
                    } else {
                        // A failure is shown only if the failed folder is still on screen.
                        if (isSamePage(newFolderInfo)) {
                            onFail(result)
                        }
                    }
                }
            }
        }
    }

    fun onFail(it: RemoteOperationResult<out Any?>) {
        _remoteResponseData.value = Result.failure(it.exception ?: Exception("unknow"))
    }

    /**
     * Finds the clicked folder among the shown items by remote path and fills it from the server's
     * data, marking its etag as synced.
     */
    private fun updateClickBoxFile(remoteFile: RemoteFile): BoxFile? {
        getLastAdapterState()?.fileList?.forEach {
            if (it.remotePath == remoteFile.remotePath) {
                LogUtils.dTag(TAG, "updateClickBoxFile:${it}")
                return BoxFile.fillByRemoteFile(
                    remoteFile,
                    it,
                    isEtagSynced = true,
                )
            }
        }
        return null
    }

    /**
     * Reads the first element of a successful result's data as the RemoteFile; an empty or failed
     * result gives null.
     */
    private fun getRemoteFile(result: RemoteOperationResult<*>): RemoteFile? {
        if (result.isSuccess) {
            if (result.data != null && result.data.size > 0) {
                return result.data[0] as RemoteFile
            }
        }
        return null
    }

    /**
     * Does nothing while no folder is open. The first CreateFolder state shows a loading dialog
     * only when the name is free, so the UI can react to a duplicate name.
     */
    fun createFolder(folderName: String) {
        viewModelScope.launch {
            val folder = currentFolder ?: return@launch
            val isFileExist = mRepository.isFolderNameExist(folder.remotePath, folderName)
            _remoteFileActionData.value = RemoteFileAction.CreateFolder(!isFileExist, showLoadingDialog = !isFileExist)
            if (!isFileExist) {
                // The new path is the parent path followed by the name and a trailing separator,
                // so the parent's remotePath is expected to end with a separator.
                val currentPath =
                    "${folder.remotePath}${folderName}${File.separator}"
                val createFolderOperationFlow =
                    mRepository.createFolderOperation(currentPath, folder.fileId)
                createFolderOperationFlow.collect { result ->
                    LogUtils.dTag(TAG, "result:$result")
                    if (result.isSuccess ||
                        result.code == RemoteOperationResult.ResultCode.FOLDER_ALREADY_EXISTS
                    ) {
                        // An existing folder still triggers a forced re-sync, so a folder created
                        // elsewhere appears in the list.
                        requestRemoteData(folder, isSyncNow = true)
                    }
                    if (RemoteOperationResult.ResultCode.FOLDER_ALREADY_EXISTS == result.code) {
                        ToastUtils.show(R.string.folder_already_exists)
                    }
                    // Each emitted result ends the pending state with a default CreateFolder
                    // value.
                    _remoteFileActionData.value = RemoteFileAction.CreateFolder()
                }
            }
        }
    }

    fun download(list: List<BoxFile>, completedAction: Int = 0) {
        viewModelScope.launch {
            mRepository.startDownload(list, completedAction)
        }
    }

    /**
     * Deletes the whole list in one repository call, so success is all or nothing and the Remove
     * event lists every path in deleteList.
     */
    fun removeBoxFiles(deleteList: List<BoxFile>) {
        viewModelScope.launch {
            _remoteFileActionData.value = RemoteFileAction.Remove(true)
            val success = mRepository.removeFiles(deleteList)
            // The current folder is re-synced before the loading state is cleared, so the list
            // refreshes even when the delete failed.
            currentFolder?.apply { requestRemoteData(this, isSyncNow = true) }
            _remoteFileActionData.value = RemoteFileAction.Remove(false)
            if (BoxFilesRepository.isRemoveFilesSuccess(success)) {
                val filesChangeEvent = FileChangeEvent.Remove(
                    successRemotePathMap = deleteList.map { it.remotePath }.toHashSet()
                )
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(FileChangeEvent.Remove::class.java.name, filesChangeEvent, 0L)
                ToastUtils.show(R.string.delete_success)
            } else {
                ToastUtils.show(R.string.delete_fail)
            }
        }
    }

    /**
     * Deletes each file in its own IO job, and the posted event lists only the paths that
     * succeeded.
     */
    fun removeFiles(deleteList: List<BoxFile>) {
        viewModelScope.launch {
            _remoteFileActionData.value = RemoteFileAction.Remove(true)
            val jobList = mutableListOf<Job>()
            // Filled from several IO threads at once, so every write goes through synchronized on
            // the set itself.
            val resultMap = HashSet<String>()
            deleteList.forEach {
                jobList.add(removeFileJob(this, it, resultMap))
                // Items whose parent is the DOWNLOADS path also get ncDeleteFile by file name,
                // called in the loop beside the delete job.
                if (it.parent == DOWNLOADS) {
                    mRepository.ncDeleteFile(it.fileName)
                }
            }
            // Waits for all delete jobs, so the event, the re-sync and the toast see the final set
            // of successes.
            jobList.joinAll()
            val filesChangeEvent = FileChangeEvent.Remove(successRemotePathMap = resultMap)
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(FileChangeEvent.Remove::class.java.name, filesChangeEvent, 0L)
            currentFolder?.apply { requestRemoteData(this, isSyncNow = true) }
            _remoteFileActionData.value = RemoteFileAction.Remove(false)
            // One successful delete is enough for the success message, even if others failed.
            if (resultMap.isNotEmpty()) {
                ToastUtils.show(R.string.delete_success)
            } else {
                ToastUtils.show(R.string.delete_fail)
            }
        }
    }

    /**
     * Launches on Dispatchers.IO inside the given scope, so the caller's joinAll waits for it and
     * cancelling that scope cancels it.
     */
    private fun removeFileJob(
        scope: CoroutineScope,
        boxFile: BoxFile,
        resultMap: HashSet<String>
    ): Job {
        return scope.launch(Dispatchers.IO) {
            val success = mRepository.removeFile(boxFile)
            if (success.isSuccess) {
                synchronized(resultMap) { resultMap.add(boxFile.remotePath) }
            }
        }
    }

    /**
     * Checks for a name clash among siblings of the same kind in the parent folder, then checks
     * that the name can exist on disk.
     */
    fun renameFile(newName: String, boxFile: BoxFile) {
        viewModelScope.launch {
            val isExist = if (!boxFile.isFolder) {
                mRepository.isFileNameExist(boxFile.parent, newName)
            } else {
                mRepository.isFolderNameExist(boxFile.parent, newName)
            }
            val isValidFileNameDeferred = async(Dispatchers.IO) {
                isValidNewName(newName, boxFile)
            }
            val isValid = isValidFileNameDeferred.await()
            LogUtils.dTag(
                TAG,
                "boxFile.parent:${boxFile.parent} renameFile:${newName}  isExist:${isExist}  isValid:${isValid}"
            )
            if (isExist || !isValid) {
                // A clash takes precedence over an invalid name when choosing the error message.
                val errorMsg = if (isExist) {
                    if (boxFile.isFolder) R.string.exist_folder_name else R.string.exist_file_name
                } else R.string.error_file_name
                _remoteFileActionData.value = RemoteFileAction.Rename(false, errorMsg)
            } else {
                _remoteFileActionData.value =
                    RemoteFileAction.Rename(isValid, 0, isValid, R.string.rename_ing)
                mRepository.renameFile(newName, boxFile)
                    .onCompletion {
                        _remoteFileActionData.value =
                            RemoteFileAction.Rename(true, 0, false)
                    }.collect { result ->
                        if (result.isSuccess) {
                            // Other screens learn of the rename through this event, keyed by
                            // fileId and parent path.
                            val filesChangeEvent = FileChangeEvent.Rename(
                                boxFile.fileId,
                                boxFile.parent,
                                newName
                            )
                            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                                EventBusCore::class.java
                            )
                                .postEvent(FileChangeEvent.Rename::class.java.name, filesChangeEvent, 0L)
                        } else {
                            ToastUtils.show(R.string.rename_fail)
                        }
                    }
            }
        }
    }

    /**
     * Changes on screen happen only on failure: the flag is inverted back and the row redrawn. The
     * message is chosen from the restored value, so a true flag reports that removing the favorite
     * failed.
     */
    fun favoriteSet(boxFile: BoxFile) {
        viewModelScope.launch {
            mRepository.favoriteSet(boxFile)
                .collect {
                    if (!it.isSuccess) {
                        boxFile.favorite = !boxFile.favorite
                        _updateItemData.value = boxFile
                        ToastUtils.show(
                            if (boxFile.favorite) R.string.favorite_cancel_fail else R.string.favorite_set_fail
                        )
                    }

                }
        }
    }


    /**
     * Removes the given remote paths from every cached page state in _adapterStateMap, in place,
     * so cached pages no longer show deleted items. A state's list is replaced only when at least
     * one entry matched; the states themselves stay in the map.
     */
    fun checkAndRemoveLastPageList(removeFileMap: HashSet<String>) {
        val size = _adapterStateMap.size()
        if (size > 0) {
            for (index in 0 until size) {
                val oldData = _adapterStateMap.valueAt(index)
                val removeList = oldData.fileList.filter {
                    removeFileMap.contains(it.remotePath)
                }
                if (removeList.isNotEmpty()) {
                    val list = oldData.fileList.toMutableList()
                    list.removeAll(removeList)
                    oldData.fileList = list
                }
            }
        }
    }

}
