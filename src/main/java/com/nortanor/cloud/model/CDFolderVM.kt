/*
 * Backs a cloud-disk folder screen: browsing folders, uploading local files, backing up box files
 * and moving files with a check for name clashes. It runs in two modes. With no initial remote
 * path, navigation and current-folder queries fall through to BaseCDFileVM. Once initRemotePath is
 * set before firstLoad, the VM tracks curFolder itself and resolves folders by remote path through
 * CDFolderRepository. Backup and move checks first post a RemoteFileAction describing any clashes,
 * and only start the work themselves when there are none; otherwise startBackupBoxFile,
 * startMoveFiles or startMoveFilesByOverwrite must be called later.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.data.RemoteFileAction
import com.nortanor.cloud.data.repository.BoxFilesRepositorySource
import com.nortanor.cloud.data.repository.CDFolderRepository
import com.nortanor.cloud.event.CDFileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.workers.SyncCDFolderWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class CDFolderVM @Inject constructor(override val mRepository: CDFolderRepository) : BaseCDFileVM(mRepository) {

    /**
     * Field-injected, so unlike mRepository it is only usable after Hilt has finished injecting
     * this instance.
     */
    @Inject
    lateinit var mBoxRepository: BoxFilesRepositorySource

    /**
     * A non-empty value switches navigation to remote-path mode, as checked by noInitRemotePath.
     */
    private var initRemotePath: String? = null
    /**
     * Folder shown in remote-path mode; null is treated as the root by isRootPath.
     */
    private var curFolder: CloudDiskFile? = null

    /**
     * Set to true once startUploadFile has handed the files to the repository.
     */
    protected val _uploadBackData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val uploadBackData: LiveData<Boolean> by lazy {
        _uploadBackData
    }

    /**
     * Set to true after startBackupBoxFile has passed the box files to the box repository.
     */
    protected val _backupResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val backupResult: LiveData<Boolean> by lazy {
        _backupResult
    }

    override suspend fun getAllChildrenCount(parent: String): Int {
        return mRepository.getAllChildrenCount(parent)
    }

    fun initRemotePath(remotePath: String?) {
        // Null or empty input is ignored, so a path set earlier is kept rather than cleared.
        if (!remotePath.isNullOrEmpty()) {
            initRemotePath = remotePath
        }
    }

    private fun noInitRemotePath(): Boolean {
        return initRemotePath.isNullOrEmpty()
    }


    override fun firstLoad() {
        viewModelScope.launch {
            // In base mode curFolder stays null and loading starts from the root; otherwise the
            // folder is looked up by the stored remote path.
            curFolder = if (noInitRemotePath()) null else mRepository.getCDByRemotePath(initRemotePath!!)
            // Cleared before loading so adapter state from a previous listing is not carried into
            // the new one.
            _adapterStateMap.clear()
            loadSqlAndSyncFolder(curFolder)
        }
    }

    override fun getCurrentFolder(): CloudDiskFile? {
        return if (noInitRemotePath()) super.getCurrentFolder() else curFolder
    }

    override fun onBrowsedDownTo(
        title: String,
        clickFile: CloudDiskFile,
        data: List<CloudDiskFile>,
        position: Int,
        offset: Int,
    ) {
        if (noInitRemotePath()) {
            super.onBrowsedDownTo(title, clickFile, data, position, offset)
        } else {
            // curFolder is set before the coroutine starts, so getCurrentFolder already reports
            // the target while its data loads.
            curFolder = clickFile
            viewModelScope.launch {
                loadSqlAndSyncFolder(clickFile)
            }
        }
    }

    override fun onBrowsedUpTo() {
        if (noInitRemotePath()) {
            super.onBrowsedUpTo()
        } else {
            viewModelScope.launch {
                // If no record matches the parent path, curFolder becomes null and initRemotePath
                // becomes empty, so later calls fall back to base-class navigation. Going up only
                // reloads local data, whereas going down also syncs.
                curFolder = mRepository.getCDByRemotePath(curFolder!!.parent)
                initRemotePath = curFolder?.remotePath ?: ""
                loadLocalData(curFolder)
            }
        }
    }

    override fun isRootPath(): Boolean {
        // In remote-path mode a null folder, or one with an empty remote path, counts as the root.
        return if (noInitRemotePath()) super.isRootPath() else curFolder?.remotePath.isNullOrEmpty()
    }

    override fun isSamePage(curFile: CloudDiskFile?): Boolean {
        // Pages are matched by remote path only, so two null folders count as the same page.
        return if (noInitRemotePath()) super.isSamePage(curFile) else curFolder?.remotePath == curFile?.remotePath
    }

    override suspend fun getChildrenListByPage(parent: String, pageSize: Int, currentPageSize: Int): List<CloudDiskFile> {
        return mRepository.getChildrenListByPage(parent, pageSize, "", currentPageSize)
    }

    /**
     * 上传文件
     */
    fun startUploadFile(list: List<LocalFile>) {
        viewModelScope.launch {
            mRepository.startUploadFile(list, getCurrentFolder())
            _uploadBackData.value = true
        }
    }

    /**
     * Example: backing up a.jpg into a folder that already holds a.jpg posts Backup with that
     * file's remote path and false, and starts nothing; with no clash it posts Backup with an
     * empty list and true, and starts the backup at once.
     */
    fun checkAndStartBackupFile(list: List<BoxFile>) {
        viewModelScope.launch {
            val currentPath = getCurrentFolder()?.remotePath ?: ""
            val currentFiles = mRepository.getSameFileNameList(currentPath,list.map { it.fileName })
            val haveSameFile = currentFiles.isNotEmpty()
            _remoteFileActionData.value = RemoteFileAction.Backup(
                if (!haveSameFile) ArrayList() else currentFiles.map { it.remotePath },
                !haveSameFile
            )
            if(!haveSameFile){
                startBackupBoxFile(list, currentPath)
            }
        }
    }

    fun startBackupBoxFile(list: List<BoxFile>, parent: String = "") {
        viewModelScope.launch {
            // An empty parent means the caller gave no target, so the current folder is used, or
            // the root when there is none.
            val currentPath = if (parent.isNotEmpty()) parent else getCurrentFolder()?.remotePath ?: ""
            LogUtils.dTag(TAG, "parent:${currentPath} startBackupBoxFile :${GsonUtils.toJson(list)}")
            mBoxRepository.startDownload(list, 2, currentPath)
            _backupResult.value = true
        }
    }

    fun startMoveFilesCheck(dataList: ArrayList<CloudDiskFile>) {
        viewModelScope.launch {
            LogUtils.dTag(TAG, "startMoveFilesCheck:${GsonUtils.toJson(dataList)}")
            val currentPath = getCurrentFolder()?.remotePath ?: ""
            // The first item's parent stands for the source folder of the whole list.
            val isSameLocation = currentPath == dataList[0].parent
            val currentFiles = ArrayList<CloudDiskFile>()
            if (!isSameLocation) {
                // 不在同一个位置移动
                val list = mRepository.getAllChildrenList(currentPath)
                for (item in dataList) {
                    for (curItem in list) {
                        // Each name match adds the entry already in the target folder, which the
                        // UI receives in the Move action.
                        if (item.fileName == curItem.fileName) {
                            currentFiles.add(curItem)
                        }
                    }
                }
            }

            val haveSameFile = currentFiles.size != 0
            // Example: moving a.txt from /x to /y when /y already has a.txt gives needCheck false,
            // so no move starts here; a move into the same folder never starts either.
            val needCheck = haveSameFile.not() && isSameLocation.not()
            _remoteFileActionData.value = RemoteFileAction.Move(
                isSameLocation,
                currentFiles,
                needCheck
            )
            if (needCheck) {
                startMoveFiles(dataList)
            }
        }
    }

    fun startMoveFiles(dataList: List<CloudDiskFile>) {
        viewModelScope.launch {
            LogUtils.dTag(TAG, "startMoveFiles:${GsonUtils.toJson(dataList)}")
            if (dataList.isEmpty()) {
                return@launch
            }
            val currentPath = getCurrentFolder()?.remotePath ?: ""
            // Source parents are captured before the move so that listeners can refresh both the
            // old folders and the target.
            val oldParentPathSet = dataList.map { it.parent }.toHashSet()
            mRepository.moveFile(dataList, currentPath)
                .onEach {
                    if (it.isSuccess) {
                        mRepository.moveFileCompletedAction(dataList, currentPath)
                    }
                }.flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs after success, failure or cancellation, so the loading
                    // dialog is dismissed in each case.
                    _remoteFileActionData.value = RemoteFileAction.Move<CloudDiskFile>(showLoadingDialog = false)
                }
                .collect {
                    if (it.isSuccess) {
                        // 通知旧目录和新目录刷新数据
                        LogUtils.dTag(TAG, "oldParentPathSet：$oldParentPathSet  targetParentPath:$currentPath")
                        // Listeners keyed on the Move class name receive the old parent set and
                        // the target path.
                        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(CDFileChangeEvent.Move::class.java.name, CDFileChangeEvent.Move(oldParentPathSet, currentPath), 0)
                        SyncCDFolderWorker.startWorkIfIdle(currentPath)
                    } else {
                        ToastUtils.show(R.string.move_fail)
                    }
                }
        }
    }

    fun startMoveFilesByOverwrite(sameList: List<CloudDiskFile>, dataList: List<CloudDiskFile>) {
        viewModelScope.launch {
            // startMoveFiles is called after each emission whether or not the removal succeeded.
            // It launches its own coroutine, so this collector does not wait for the move to
            // finish.
            mRepository.p2pRemoveFiles("default", sameList).collect {
                if (it.isSuccess) {
                    mRepository.p2pRemoveFilesSuccessAction(sameList)
                }
                startMoveFiles(dataList)
            }
        }
    }
}
