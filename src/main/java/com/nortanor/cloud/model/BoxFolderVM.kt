/*
 * A view model for browsing box folders that can open at a given remote path instead of the root.
 * While no non-root start path is set, navigation, the current folder and the root check go to the
 * base class; otherwise the folder is tracked here in curFolder and reloaded through the base
 * loaders. Upload, backup from the cloud disk, and copy or move all run in viewModelScope and
 * report through LiveData and _remoteFileActionData. Copy and move first check for name clashes,
 * then run one IO job per file, wait for all of them, schedule a folder sync and post a change
 * event.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.data.RemoteFileAction
import com.nortanor.cloud.data.repository.BoxFolderRepository
import com.nortanor.cloud.data.repository.CloudDiskRepositorySource
import com.nortanor.cloud.event.FileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.workers.SyncFolderWorker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class BoxFolderVM @Inject constructor(private val mRepository:BoxFolderRepository): BaseBoxFileVM(mRepository){

    /**
     * Field-injected cloud disk repository, used here only to start backup downloads into a box
     * folder.
     */
    @Inject
    lateinit var mCDRepository: CloudDiskRepositorySource



    private var initRemotePath:String? = null
    /**
     * Null, empty or root values are ignored, so the view model stays in base-class mode;
     * firstLoad reads this value, so it must be set before firstLoad to take effect.
     */
    fun initRemotePath(remotePath:String?){
        if(!remotePath.isNullOrEmpty() && remotePath != BoxFile.ROOT_PATH){
            initRemotePath = remotePath
        }
    }

    // Without a non-root start path, navigation is handled by the base class
    private fun noInitRemotePath():Boolean{
        return initRemotePath.isNullOrEmpty() || initRemotePath == BoxFile.ROOT_PATH
    }

    /**
     * Used only in start-path mode; firstLoad sets it to whatever the repository returns for the
     * start path, which may be null.
     */
    private var curFolder:BoxFile?=null

    /**
     * Set to true once the upload request has been handed off, even when there was no current
     * folder and nothing was uploaded.
     */
    protected val _UploadBackData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val uploadBackData: LiveData<Boolean> by lazy { _UploadBackData }

    protected val _backupResult: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val backupResult: LiveData<Boolean> by lazy { _backupResult }

    /**
     * Adapter state is cleared before loading, so positions from an earlier folder are not reused.
     */
    override fun firstLoad() {
        viewModelScope.launch {
            val folder = if (noInitRemotePath()) null else {
                mRepository.getFolderByRemotePath(initRemotePath!!)
            }
            curFolder = folder
            _adapterStateMap.clear()
            loadSqlAndSyncFolder(curFolder)
        }
    }

    override fun getCurrentFolder(): BoxFile? {
        return if(noInitRemotePath()){
            super.getCurrentFolder()
        }else{
            curFolder
        }
    }

    override fun onBrowsedDownTo(
        title: String,
        clickFile: BoxFile,
        data: List<BoxFile>,
        position: Int,
        offset: Int
    ) {
        if(noInitRemotePath()){
            super.onBrowsedDownTo(title, clickFile, data, position, offset)
        }else{
            // Set before the launch, so getCurrentFolder returns the new folder while it is still
            // loading.
            curFolder = clickFile
            viewModelScope.launch {
                loadSqlAndSyncFolder(clickFile)
            }
        }
    }

    override fun onBrowsedUpTo() {
        if(noInitRemotePath()){
            super.onBrowsedUpTo()
        }else{
            viewModelScope.launch {
                // Looks up the parent by its path; if the lookup returns null, curFolder becomes
                // null and nothing is reloaded.
                val des = curFolder!!.parent
                val folder = mRepository.getFolderByRemotePath(des)
                curFolder = folder
                curFolder?.let {
                    // Moving the start path up keeps this mode while below the root; once the
                    // parent is ROOT_PATH, noInitRemotePath becomes true and later calls go to the
                    // base class.
                    initRemotePath = it.remotePath
                    loadLocalData(it)
                }
            }
        }
    }

    override fun isRootPath(): Boolean {
        // A null curFolder gives false here.
        return if (noInitRemotePath()) super.isRootPath() else curFolder?.remotePath == BoxFile.ROOT_PATH
    }

    override fun isSamePage(curFile: BoxFile?): Boolean {
        return if (noInitRemotePath()) super.isSamePage(curFile) else curFolder?.remotePath == curFile?.remotePath
    }

    override suspend fun getChildrenCount(remotePath: String): Long {
        return mRepository.getAllFolderChildrenCount(remotePath)
    }

    override suspend fun getChildrenListByPage(
        remotePath: String,
        currentPageSize: Int,
        pageSize: Int
    ): List<BoxFile> {
       return mRepository.getFolderChildrenListByPage(remotePath, currentPageSize,pageSize)
    }

    fun startUploadFile(list:List<LocalFile>){
        viewModelScope.launch(Dispatchers.IO){
            getCurrentFolder()?.let {
                mRepository.startUploadFile(list,it)
            }
            withContext(Dispatchers.Main){
                _UploadBackData.value = true
            }
        }
    }

    /**
     * Clashes are found by file name only. With none, Backup is posted and backup starts at once
     * into the current folder; otherwise the clashing names are posted and nothing is started
     * here.
     */
    fun checkAndStartBackupFile(list:List<CloudDiskFile>){
        viewModelScope.launch{
            val fileNameList = list.map { it.fileName }
            val folder = getCurrentFolder()?:return@launch
            val sameNameFiles = mRepository.getSameFileNameList(folder.remotePath,fileNameList)
            val hasSameNameFiles = sameNameFiles.isNotEmpty()
            _remoteFileActionData.value = RemoteFileAction.Backup(sameNameFiles,!hasSameNameFiles)
            if(!hasSameNameFiles) startBackupCloudDiskFile(list,folder.remotePath)
        }
    }

    fun startBackupCloudDiskFile(list:List<CloudDiskFile>,remotePath:String = ""){
        viewModelScope.launch{
            // An empty remotePath means the current folder, or ROOT_PATH when there is none.
            val des = if(remotePath.isEmpty()) getCurrentFolder()?.remotePath?:BoxFile.ROOT_PATH else remotePath
            LogUtils.dTag(TAG,"parent:${des} startBackupCloudDiskFile :${GsonUtils.toJson(list)}")
            mCDRepository.startDownload(list, 1,des)
            // Posted right after startDownload returns.
            _backupResult.value = true
        }
    }

    fun startCopyMoveFilesCheck(dataList:ArrayList<BoxFile>,isMove:Boolean = false){
        viewModelScope.launch{
            LogUtils.dTag(TAG,"startCopyMoveFilesCheck:${GsonUtils.toJson(dataList)}")
            val folder = getCurrentFolder()?:return@launch
            val curPath = folder.remotePath
            // Only the first item's parent is compared, so the whole selection is treated as
            // coming from one folder.
            val itemPath = dataList[0].parent
            val isSamePath = curPath == itemPath
            val sameNameFileList:ArrayList<BoxFile> = arrayListOf()
            if(!isSamePath){
                // A source file is added once for each target child with the same name.
                val curFileList = mRepository.getAllChildrenList(folder)
                dataList.forEach {
                    val curFile = it
                    curFileList.forEach {
                        if(curFile.fileName == it.fileName){
                            sameNameFileList.add(curFile)
                        }
                    }
                }

            }
            // True only for a different folder with no clashes. For example, moving a.txt from /x
            // into /y that holds only b.txt starts the move with override false. Moving within /x
            // posts isSamePath and starts nothing.
            val emptyFile = (sameNameFileList.size == 0) && !isSamePath
            _remoteFileActionData.value = if(isMove) RemoteFileAction.Move(isSamePath,sameNameFileList,emptyFile) else RemoteFileAction.Copy(isSamePath,sameNameFileList, emptyFile)
            if(emptyFile){
                startCopyOrMoveFiles(dataList, false, isMove)
            }
        }

    }


    fun startCopyOrMoveFiles(dataList:ArrayList<BoxFile>,override:Boolean,isMove:Boolean = false){
        viewModelScope.launch{
            LogUtils.dTag(TAG,"isMove：$isMove override：$override startCopyOrMoveFiles:${dataList.size}")
            if(dataList.isEmpty()) return@launch
            val folder = getCurrentFolder()?:return@launch
            val finishFileList = arrayListOf<Job>()
            // Holds the remote paths of items whose copy or move succeeded.
            val resultMap = hashSetOf<String>()
            dataList.forEach {
                finishFileList.add(moveOrCopyFileJob(it,folder,override,resultMap,isMove))
            }
            // Waiting for every job ensures resultMap is complete before the sync and the event.
            finishFileList.joinAll()
            SyncFolderWorker.startWorkIfIdle(folder.remotePath)
            // The event is posted only when at least one item succeeded.
            if(resultMap.isNotEmpty()){
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                    EventBusCore::class.java).postEvent(
                    FileChangeEvent.MoveOrCopy::class.java.name,
                    FileChangeEvent.MoveOrCopy(resultMap,folder,isMove),
                    0L
                )
            }
            // A Move or Copy action with no arguments is posted after the batch finishes.
            _remoteFileActionData.value = if(isMove) RemoteFileAction.Move<BoxFile>() else RemoteFileAction.Copy()
        }

    }

    /**
     * Launched on the caller's scope, so each job is a child of the batch coroutine. Jobs run in
     * parallel on IO threads, so adds to the shared set are synchronized.
     */
    private fun CoroutineScope.moveOrCopyFileJob(boxFile:BoxFile, targetFolder:BoxFile, override:Boolean, resultMap:HashSet<String>, isMove:Boolean):Job{
        return launch (Dispatchers.IO){
            val result = if(!isMove) mRepository.copyFile(boxFile,targetFolder,override) else mRepository.moveFile(boxFile,targetFolder,override)
            if(result.isSuccess){
                synchronized(resultMap){ resultMap.add(boxFile.remotePath) }
            }
        }
    }

    companion object{
        val TAG: String = BoxFolderVM::class.java.simpleName
    }


}
