/*
 * ViewModel that browses a box's folder tree starting from a chosen folder rather than the root.
 * While curFolder is null or at BoxFile.ROOT_PATH, navigation, paging state and sync handling go
 * to BaseBoxFileVM; otherwise this class moves curFolder itself and loads children through the
 * repository. setEnterFolderPath, directly or via checkTargetFolderExist, must run before
 * firstLoad so that firstLoad opens the chosen folder. autoCreateFolder creates a missing target
 * and syncs its parent, and onSyncFolder then reruns firstLoad so the new folder can be resolved.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.FileSorts
import com.nortanor.cloud.data.repository.BoxFilesRepositorySource
import com.nortanor.cloud.data.repository.BoxFolderDetailRepositorySource
import com.nortanor.cloud.event.FileChangeEvent
import com.nortanor.cloud.utils.MMKVUtils
import kotlinx.coroutines.launch
import javax.inject.Inject

/*
 * description： 盒子文件详情
 */
@HiltViewModel
class BoxFolderDetailVM @Inject constructor(


    private val mRepository: BoxFolderDetailRepositorySource,
    internal val mBoxFileRepository: BoxFilesRepositorySource,

    ) :
    BaseBoxFileVM(mBoxFileRepository) {

    /**
     * Null means root mode, where the base class decides what is shown.
     */
    private var curFolder: BoxFile? = null

    /**
     * Folder that firstLoad opens; setRootPath is the folder treated as the top level once
     * browsing leaves root mode.
     */
    private var initRemotePath: String = BoxFile.ROOT_PATH
    private var setRootPath: String = BoxFile.ROOT_PATH

    fun setEnterFolderPath(folderPath: String, setRootPath: String) {
        initRemotePath = folderPath
        this.setRootPath = setRootPath
    }

    // 当前查看的是否是根目录
    private fun isRootRemotePath(): Boolean {
        return curFolder == null || curFolder?.remotePath == BoxFile.ROOT_PATH
    }

    override fun firstLoad() {
        viewModelScope.launch {
            _adapterStateMap.clear()
            // A non-root path is looked up locally; if it is not found, curFolder stays null and
            // loading falls back to root mode.
            curFolder = if (initRemotePath == BoxFile.ROOT_PATH) {
                null
            } else {
                mBoxFileRepository.getFileByPath(initRemotePath)
            }
            LogUtils.dTag(TAG, "firstLoad curFolder:$curFolder initRemotePath:$initRemotePath")
            loadSqlAndSyncFolder(curFolder)
        }
    }

    override fun getCurrentFolder(): BoxFile? {
        return if (isRootRemotePath()) {
            super.getCurrentFolder()
        } else {
            curFolder
        }
    }

    override fun isRootPath(): Boolean {
        return if (isRootRemotePath()) {
            super.isRootPath()
        } else {
            // For example, with setRootPath "/a" and curFolder at "/a", this returns true, so "/a"
            // counts as the top level.
            curFolder == null || curFolder?.remotePath == setRootPath
        }
    }


    override fun onBrowsedDownTo(
        title: String,
        clickFile: BoxFile,
        data: List<BoxFile>,
        position: Int,
        offset: Int,
    ) {
        if(isRootRemotePath()){
            super.onBrowsedDownTo(title,clickFile,data,  position,offset)
        }else{
            curFolder = clickFile
            viewModelScope.launch {
                loadSqlAndSyncFolder(clickFile)
            }
        }
    }

    override fun onBrowsedUpTo() {
        if (isRootRemotePath()) {
            super.onBrowsedUpTo()
        } else {
            viewModelScope.launch {
                // If the parent is not found, curFolder becomes null and nothing is loaded here;
                // later calls then go to the base class.
                curFolder = mBoxFileRepository.getFileByPath(curFolder!!.parent)
                curFolder?.also {
                    loadLocalData(it)
                }
            }
        }
    }

    override suspend fun getChildrenCount(remotePath: String): Long {
        return mBoxFileRepository.getAllChildrenCount(remotePath)
    }

    override suspend fun getChildrenListByPage(
        remotePath: String,
        currentPageSize: Int,
        pageSize: Int
    ): List<BoxFile> {
        // The sort order is read from the saved preference on every page request, so a changed
        // setting applies to the next page.
        val s = FileSorts.getSortsType(MMKVUtils.fileSort)
        return mBoxFileRepository.getChildrenListByPage(remotePath, currentPageSize, pageSize, s)
    }

    private val _targetFolderExistData by lazy { MutableLiveData<Boolean>() }
    val targetFolderExistData: LiveData<Boolean> by lazy { _targetFolderExistData }

    fun checkTargetFolderExist(folderPath: String, setRootPath: String) {
        viewModelScope.launch {
            val boxFile = mBoxFileRepository.getFileByPath(folderPath)
            // A folder already known locally is accepted at once.
            if (boxFile != null) {
                setEnterFolderPath(folderPath, setRootPath)
                _targetFolderExistData.value = true
            } else {
                // If root has local children, the local data is taken as complete, so a missing
                // target is reported as false. An empty root gives no evidence either way, so the
                // path is accepted.
                val c = mBoxFileRepository.getAllChildrenCount(BoxFile.ROOT_PATH)
                if (c > 0) {
                    _targetFolderExistData.value = false
                } else {
                    setEnterFolderPath(folderPath, setRootPath)
                    _targetFolderExistData.value = true
                }
            }
        }
    }

    fun autoCreateFolder(folderPath: String) {
        viewModelScope.launch {
            val parent = BaseFile.getParentByRemotePath(folderPath)
            val parentFile = mBoxFileRepository.getFileByPath(parent)
            // If the parent is not known locally, 0 is passed as the parent id.
            val pid = parentFile?.fileId ?: 0L
            val flow = mBoxFileRepository.createFolderOperation(
                folderPath,pid
            )
            flow.collect{result->
                LogUtils.dTag(TAG,"autoCreateFolder result:$result")
                // An existing folder counts as success, because the target is there either way.
                if(result.isSuccess || result.code == RemoteOperationResult.ResultCode.FOLDER_ALREADY_EXISTS ){
                    if(parentFile!=null){
                        // Registering the parent lets onSyncFolder recognise when this sync
                        // finishes.
                        syncWorkMap[parent] = Pair(true,parentFile)
                        mBoxFileRepository.syncFolderOperation(parent)
                    }else{
                        firstLoad()
                    }
                }else{
                    firstLoad()
                }
            }
        }
    }

    override fun isSamePage(curFile: BoxFile?): Boolean {
        return if (isRootRemotePath()) {
            super.isSamePage(curFile)
        } else {
            (curFolder?.remotePath == curFile?.remotePath)
        }
    }

    override fun onSyncFolder(syncFolder: FileChangeEvent.SyncFolder) {
        LogUtils.dTag(TAG, "onSyncFolder：" + syncFolder.remotePath+" curFolder:$curFolder initRemotePath:$initRemotePath")
        // A registered sync finishing while still in root mode removes its entry and reruns
        // firstLoad, which looks up initRemotePath again.
        if (syncWorkMap.containsKey(syncFolder.remotePath) && curFolder == null) {
            syncWorkMap.remove(syncFolder.remotePath)
            firstLoad()
        } else {
            super.onSyncFolder(syncFolder)
        }
    }
}
