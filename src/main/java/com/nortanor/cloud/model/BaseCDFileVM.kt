/*
 * Lists cloud-disk files page by page from a local store, syncs them with the server and runs file
 * actions: favorite, create folder, delete, share and rename. A sync goes from requestRemoteData
 * to requestP2PRemote, then to the P2P path (requestP2PData) or the HTTP path (requestHttpRemote).
 * Both end in onSyncFolderSuccess or onSyncFolderFail, and a success may reload the first local
 * page through loadLocalData. The p2pSyncAll flag is shared by reload, the sync path and the
 * create and delete handlers. Results reach the UI through LiveData fields, and the login and
 * share work is handed to a lazily built CDFileWrapperVM.
 */
package com.nortanor.cloud.model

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
import com.nortanor.cloud.data.CollectionListResponse
import com.nortanor.cloud.data.CollectionResponse
import com.nortanor.cloud.data.RemoteFileAction
import com.nortanor.cloud.data.ShareUrlCacheData
import com.nortanor.cloud.data.remote.CloudDiskException
import com.nortanor.cloud.data.repository.CloudDiskRepositorySource
import io.storj.StorjException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Subclasses supply only the two paging queries at the bottom of this class. Everything else runs
 * on viewModelScope and posts to LiveData.
 */
abstract class BaseCDFileVM(internal open val mRepository: CloudDiskRepositorySource) :
    FolderVM<CloudDiskFile>() {

    /**
     * Built on first access and given this view model as well as the repository. Login, share
     * links and the run-P2P switch live in it.
     */
    protected val wrapperVM by lazy {
        CDFileWrapperVM(mRepository, this)
    }
    val loginCloudDiskResult by lazy {
        wrapperVM.loginCloudDiskResult
    }

    fun loginCloudDisk(access: String, token: String) {
        wrapperVM.loginCloudDisk(access, token)
    }

    /**
     * The result is only written to the debug log; nothing is posted to observers.
     */
    internal fun requestCloudDiskUrl() {
        viewModelScope.launch {
            val result = mRepository.requestCloudDiskUrl()
            LogUtils.dTag(TAG, "requestCloudDiskUrl result:${result}")
        }
    }

    private suspend fun requestCollectionList(
        cdFile: CloudDiskFile?
    ): Result<CollectionListResponse> {
        return mRepository.collectionList(cdFile)
    }

    /**
     * A reload started at the root path re-enables the full P2P sync; a reload from a subfolder
     * disables it.
     */
    override fun reload() {
        p2pSyncAll = isRootPath()
        super.reload()
    }

    //加载本地数据
    override suspend fun loadLocalData(
        folder: CloudDiskFile?,
        currentPageSize: Int,
        pageSize: Int,
        syncSuccess: Boolean
    ) {
        // A null folder maps to the empty path, which the rest of the class treats as the root.
        val remotePath = folder?.remotePath ?: ""
        val allChildrenCount = getAllChildrenCount(remotePath)
        LogUtils.dTag(TAG, "loadSqlData remotePath:${remotePath} getAllChildrenCount:${allChildrenCount}")
        val list = getChildrenListByPage(remotePath, pageSize, currentPageSize)
        // currentPageSize is the count already loaded. For example, with 20 loaded, 20 returned
        // and 45 in total, 40 < 45 means there are more pages; with 25 returned, 45 < 45 is false.
        val hasMore = (list.size + currentPageSize) < allChildrenCount
        val loadFile = BaseFiles.LocalFile(folder)
        loadFile.firstLoad = currentPageSize == 0
        loadFile.totalCount = allChildrenCount
        loadFile.fileList = list
        loadFile.hasMore = hasMore
        loadFile.syncSuccess = syncSuccess
        LogUtils.dTag(TAG, "cloudDiskFileResponse:$loadFile")
        // The page is posted only when isSamePage(folder) returns true; otherwise the loaded data
        // is dropped.
        if(isSamePage(folder)){
            _localResponseData.value = loadFile
        }
    }

    //请求远程数据刷新列表
    override suspend fun requestRemoteData(folder: CloudDiskFile?, isSyncNow: Boolean) {
        val remotePath = folder?.remotePath ?: ""
        LogUtils.dTag(TAG, "syncFolder remotePath:$remotePath isSyncNow:$isSyncNow needsync:${folder?.isNeedSync() == true} folder:${folder==null}")
        // A null folder makes the left side false, so the root is always synced remotely. A folder
        // that does not need a sync gets only a local reload, marked as successful.
        if (folder?.isNeedSync() == false && !isSyncNow) {
            loadLocalData(folder, syncSuccess = true)
            return
        }
        // The sync runs in its own coroutine, so this method returns before any network result
        // arrives.
        viewModelScope.launch {
            requestP2PRemote(remotePath, folder, isSyncNow)
        }
    }

    internal suspend fun requestP2PRemote(
        remotePath: String,
        folder: CloudDiskFile?,
        isSyncNow: Boolean
    ) {
        val loadList: List<CloudDiskFile>? = _localResponseData.value?.fileList
        // The bucket is ensured only for the root, and only when a local page was already posted
        // with zero items. If nothing has been posted yet, loadList is null and the code goes
        // straight to P2P.
        if (loadList?.isEmpty() == true && (folder == null || remotePath.isEmpty())) {
            mRepository.ensureBucket("default").collect {
                // A null from getRunP2P counts as false and selects the HTTP path.
                if (this.wrapperVM.getRunP2P() == true) {
                    requestP2PData(folder, remotePath, isSyncNow)
                } else {
                    requestHttpRemote(remotePath, folder, isSyncNow)
                }
            }

        } else {
            requestP2PData(folder, remotePath, isSyncNow)
        }
    }

    /**
     * This flag is passed as the third argument to p2pGetBucketObjs. It starts true, and reload,
     * createFolderSuccess and removeFileSuccess reset it.
     */
    private var p2pSyncAll: Boolean = true
    internal suspend fun requestP2PData(
        folder: CloudDiskFile?,
        remotePath: String,
        isSyncNow: Boolean
    ) {
        // The flag can only turn off here, never on. Once a subfolder has been synced, later calls
        // keep passing false until reload sets it again.
        if (p2pSyncAll) {
            p2pSyncAll = folder == null || remotePath.isEmpty()
        }
        LogUtils.dTag(TAG, "requestP2PRemote:${remotePath}  isSyncNow：${isSyncNow} p2pSyncAll:${p2pSyncAll}")
        // Each emitted Result is handled on its own, so a flow that emits several times triggers
        // several success or fail handlers.
        mRepository.p2pGetBucketObjs("default", remotePath, p2pSyncAll).collect {
            LogUtils.dTag(TAG, "请求p2p接口的结果 the result:${it}")
            if (it.isSuccess) {
                val response = it.getOrThrow()
                LogUtils.dTag(TAG, "请求p2p接口的结果 response:${response} remotePath:${remotePath}")
                onSyncFolderSuccess(folder, isSyncNow, response)
            } else {
                onSyncFolderFail(folder, it)
            }
        }
    }


    /**
     * The HTTP path starts with the file list; the bucket list is fetched only if the server
     * reports that the default bucket is missing.
     */
    internal suspend fun requestHttpRemote(
        remotePath: String,
        folder: CloudDiskFile?,
        isSyncNow: Boolean
    ) {
        httpRequestCDFiles(remotePath, folder, isSyncNow)
    }

    //获取服务器的folder
    private suspend fun httpRequestCDFolders(remotePath: String, folder: CloudDiskFile?, isSyncNow: Boolean) {
        val folderResult = mRepository.getCloudDiskFolders()
        LogUtils.dTag(TAG, "getCloudDiskFolders folderResult:${folderResult}")
        if (folderResult.isSuccess) {
            val folderResponse = folderResult.getOrNull()
            val bucketResponseList = folderResponse?.buckets
            val bucketResponse =
                bucketResponseList?.filter { it -> it.name == "default" }
            if (bucketResponse.isNullOrEmpty()) {
                onSyncFolderFail(folder, Result.failure(Exception("default bucket not found")))
                return
            }
            // The file request is repeated once for each matching bucket, and each request gets
            // its own success or fail handling.
            bucketResponse?.forEach {
                httpRequestCDFiles(remotePath, folder, isSyncNow)
            }
        } else if (folderResult.isFailure) {
            onSyncFolderFail(folder, folderResult)
        }
    }

    //获取服务器的files
    private suspend fun httpRequestCDFiles(
        remotePath: String,
        folder: CloudDiskFile?,
        isSyncNow: Boolean,
    ) {
        val result = mRepository.getCloudDiskFiles("default", remotePath)
        LogUtils.dTag(TAG, "httpRequestCDFiles getCloudDiskFiles result:${result}")
        if (result.isSuccess) {
            onSyncFolderSuccess(folder, isSyncNow, result.getOrThrow().hasChange)
        }
        if (result.isFailure) {
            result.exceptionOrNull()?.let {
                LogUtils.dTag(TAG, "defaultBucketNotFound:${CloudDiskException.defaultBucketNotFound(it)}")
                // On an invalid token the user is logged in again and the request is retried once.
                // If the login or the retry fails, the original failed result is what is reported.
                if (CloudDiskException.isTokenInValid(it)) {
                    val loginResult = checkAndLoginCloudDisk()
                    if (loginResult.isFailure) {
                        onSyncFolderFail(folder, result)
                        return
                    }
                    val requestResult =
                        mRepository.getCloudDiskFiles("default", remotePath)
                    if (requestResult.isSuccess) {
                        onSyncFolderSuccess(folder, isSyncNow, requestResult.getOrThrow().hasChange,)
                    }
                    if (requestResult.isFailure) {
                        onSyncFolderFail(folder, result)
                    }
                    return
                }
                // A missing default bucket sends control to the bucket lookup, which then asks for
                // the files again.
                if (CloudDiskException.defaultBucketNotFound(it)) {
                    httpRequestCDFolders(remotePath, folder, isSyncNow)
                    return
                }
                onSyncFolderFail(folder, result)
            }
        }
    }

    /**
     * Before publishing the failure, the collection list is requested, but only when a non-empty
     * local page exists; its result is not used.
     */
    internal suspend fun onSyncFolderFail(folder: CloudDiskFile?, result: Result<Any>) {
        if ((_localResponseData.value?.fileList?.size ?: 0) > 0) {
            requestCollectionList(folder)
        }
        _remoteResponseData.value = result
    }

    /**
     * The login uses the access and token held in CloudApplication.cloudUserInfo and returns the
     * repository's login result unchanged. Without stored user info it fails without any network
     * call.
     */
    internal suspend fun checkAndLoginCloudDisk(): Result<Any> {
        val cloudUserInfo = CloudApplication.cloudUserInfo
        LogUtils.dTag(TAG, "checkAndLoginCloudDisk cloudUserInfo:${cloudUserInfo}")
        if (cloudUserInfo == null) {
            return Result.failure(Exception("loginCloudDisk fail"))
        }
        val cloudDiskAccess = cloudUserInfo.access
        val cloudDiskSecret = cloudUserInfo.token
        val cloudDiskToken =
            mRepository.loginCloudDisk(cloudDiskAccess, cloudDiskSecret)
        return cloudDiskToken
    }


    internal suspend fun onSyncFolderSuccess(
        cdFile: CloudDiskFile? = null,
        isSyncNow: Boolean,
        hasChange: Boolean
    ) {
        val collectionResult = requestCollectionList(cdFile)
        // A failed collection request counts as "no change" rather than failing the sync.
        val isCollectionChanged =
            if (collectionResult.isFailure) false
            else collectionResult.getOrNull()?.isChange == true
        LogUtils.dTag(TAG, "onSyncFolderSuccess result:${collectionResult}")
        val localData = _localResponseData.value
        val localListEmpty = localData?.fileList.isNullOrEmpty()
        // No local data means either an empty or missing list, or a recorded total of zero.
        val noLocalData = localListEmpty || localData?.totalCount == 0
        // A reload is skipped only when all four triggers are false. For example, with no server
        // change, no forced sync, 10 local items and the collection unchanged, the method returns
        // without reloading.
        val needReload = hasChange || isSyncNow || noLocalData || isCollectionChanged
        // The clicked folder's entry is refreshed even when the list itself is not reloaded.
        cdFile?.let {
            updateClickFile(it)
        }
        LogUtils.dTag(
            TAG,
            "onSyncFolderSuccess hasChange：${hasChange} reloadLocal:${needReload}"
        )
        if (!needReload) {
            return
        }
        // The reload always starts from offset 0, so after a sync the list goes back to its first
        // page.
        loadLocalData(cdFile, 0, syncSuccess = true)
    }

    /**
     * The method finds the first entry in the last adapter state whose remotePath matches and for
     * which the repository has a stored file. It copies that file into the entry in place and
     * stops. Entries without a stored file are skipped and the search goes on.
     */
    private suspend fun updateClickFile(cdFile: CloudDiskFile) {
        val localData = getLastAdapterState()
        val localList = localData?.fileList ?: return
        localList.forEach {
            if (it.remotePath == cdFile.remotePath) {
                val remotePath = it.remotePath
                val localFile = mRepository.getCloudDiskFile(remotePath)
                if (localFile != null) {
                    it.updateFile(localFile, localFile.bucketName)
                    return
                }
            }
        }
    }

    //下载
    fun download(list: List<CloudDiskFile>,completedAction:Int=0) {
        // completedAction is passed through to the repository unchanged; the default is 0.
        viewModelScope.launch {
            mRepository.startDownload(list,completedAction)
        }
    }

    //收藏，取消收藏
    fun favoriteSet(cdFile: CloudDiskFile) {
        viewModelScope.launch {
            val result = mRepository.favoriteSet(cdFile)
            // The file is paired with its result so that an observer can tell which item the
            // answer belongs to.
            _favoriteSetResult.value = Pair(cdFile, result)
        }
    }
    val favoriteSetResult : LiveData<Pair<CloudDiskFile, Result<CollectionResponse>>>  by lazy {
        _favoriteSetResult
    }
    protected val _favoriteSetResult : MutableLiveData<Pair<CloudDiskFile, Result<CollectionResponse>>> by lazy {
        MutableLiveData()
    }

    fun favoriteCancel(cdFile: CloudDiskFile) {
        viewModelScope.launch {
            val result = mRepository.favoriteCancel(cdFile)
            // Like favoriteSet, the file is posted with its result.
            _favoriteCancelResult.value = Pair(cdFile, result)
        }
    }
    val favoriteCancelResult : LiveData<Pair<CloudDiskFile, Result<Boolean>>> by lazy {
        _favoriteCancelResult
    }
    protected val _favoriteCancelResult : MutableLiveData<Pair<CloudDiskFile, Result<Boolean>>> by lazy {
        MutableLiveData()
    }

    //创建文件夹，删除文件
    fun createFolder(folderName: String) {
        viewModelScope.launch {
            val currentFolder = getCurrentFolder()
            val remotePath = currentFolder?.remotePath ?: ""
            LogUtils.dTag(TAG, "createFolder currentFolder:$currentFolder  path:${remotePath}")
            // A missing current folder means the root path and the "default" bucket.
            val bucketName = currentFolder?.bucketName ?: "default"

            val isFolderNameExist = mRepository.isFolderNameExist(remotePath, folderName)
            // A duplicate name posts an action with both flags false and stops, so no folder is
            // created and no loading dialog is requested.
            _remoteFileActionData.value = RemoteFileAction.CreateFolder(!isFolderNameExist, showLoadingDialog = !isFolderNameExist)
            if(isFolderNameExist){
                return@launch
            }
            // The new path is the parent path, the name and a trailing separator. For example,
            // "docs/" and "a" give "docs/a/".
            val fileName = "${remotePath}$folderName${File.separator}"
            //使用p2p创建文件夹
            p2pCreateFolder(bucketName, fileName, currentFolder)
            // The action is reset after the result, as the box does, which closes the loading dialog.
            _remoteFileActionData.value = RemoteFileAction.CreateFolder()
        }
    }

    /**
     * This is the HTTP fallback for folder creation. A StorjException flagged as a no-space error
     * posts true to noSpaceErrorResult instead of showing the failure toast.
     */
    internal suspend fun httpCreateFolder(
        bucketName: String,
        remotePath: String,
        currentFolder: CloudDiskFile?
    ) {
        val createFolderResult = mRepository.createFolder(bucketName, remotePath)
        if(createFolderResult.isSuccess){
            createFolderSuccess(currentFolder)
        }
        val isFail = createFolderResult.exceptionOrNull()
        if(isFail!=null){
            if(isFail is StorjException){
                if(isFail.isNoEnoughSpaceError){
                    _noSpaceErrorResult.value = true
                    return
                }
                createFolderFail()
            }else{
                createFolderFail()
            }
        }
    }

    private suspend fun p2pCreateFolder(
        bucketName: String,
        remotePath: String,
        currentFolder: CloudDiskFile?
    ) {
        mRepository.p2pCreateFolder(bucketName, remotePath).collect {
            if (it.isSuccess) {
                createFolderSuccess(currentFolder)
            }
            if (it.isFailure) {
                it.exceptionOrNull()?.let { e ->
                    if (e is P2PRequestException) {
                        // Only a P2PRequestException for which isRustTermPanic is true falls back
                        // to HTTP. After the fallback the run-P2P switch is turned off, which
                        // requestP2PRemote later reads. Any other error shows the failure toast.
                        if (e.isRustTermPanic()) {
                            httpCreateFolder(bucketName, remotePath, currentFolder)
                            wrapperVM.setRunP2P(false)
                            return@collect
                        }
                    }
                    createFolderFail()
                }
            }
        }
    }


    internal suspend fun createFolderSuccess(currentFolder: CloudDiskFile?) {
        ToastUtils.show(R.string.create_success)
        // The flag is cleared before the forced sync, so the refresh after the create passes false
        // to p2pGetBucketObjs.
        p2pSyncAll = false
        requestRemoteData(currentFolder, true)
    }

    private fun createFolderFail() {
        ToastUtils.show(R.string.create_fail)
    }

    /**
     * The UI watches this field to open and close the dialogs for create and delete.
     */
    internal val _remoteFileActionData: MutableLiveData<RemoteFileAction> by lazy {
        MutableLiveData()
    }
    val remoteFileActionData: LiveData<RemoteFileAction> by lazy{
        _remoteFileActionData
    }
    fun removeFiles(deleteList: List<CloudDiskFile>) {
        viewModelScope.launch {
            // The Remove action is posted before the current folder is read and before any request
            // starts.
            _remoteFileActionData.value = RemoteFileAction.Remove(true)
            val currentFolder = getCurrentFolder()
            val bucketName = currentFolder?.bucketName ?: "default"
            p2pRemoveFiles(currentFolder, bucketName, deleteList)
        }
    }

    private suspend fun p2pRemoveFiles(
        currentFolder:CloudDiskFile?,
        bucketName: String,
        deleteList: List<CloudDiskFile>
    ) {
        mRepository.p2pRemoveFiles(
            bucketName,
            deleteList
        ).collect {
            if (it.isSuccess) {
                removeFileSuccess(currentFolder)
            }
            if (it.isFailure) {
                it.exceptionOrNull()?.let { e ->
                    if (e is P2PRequestException) {
                        // As with folder creation, a Rust panic reported over P2P switches to the
                        // HTTP delete and turns off the run-P2P switch. Other errors show the
                        // delete failure toast.
                        if (e.isRustTermPanic()) {
                            httpRemoveFiles(currentFolder, bucketName, deleteList)
                            wrapperVM.setRunP2P(false)
                            return@collect
                        }
                    }
                    removeFileFail()
                }
            }
        }
    }

    /**
     * Any failure of the HTTP delete shows the same toast; no error type is looked at here.
     */
    internal suspend fun httpRemoveFiles(
        currentFolder:CloudDiskFile?,
        bucketName: String,
        deleteList: List<CloudDiskFile>
    ) {
        val removeResult = mRepository.removeFiles(
            bucketName,
            deleteList
        )
        if (removeResult.isSuccess) {
            removeFileSuccess(currentFolder)
        }
        if (removeResult.isFailure) {
            removeFileFail()
        }
    }

    internal suspend fun removeFileSuccess(currentFolder: CloudDiskFile?) {
        ToastUtils.show(R.string.delete_success)
        // As after a create, a successful delete clears the flag and forces a sync of the current
        // folder.
        p2pSyncAll = false
        requestRemoteData(currentFolder, true)
    }

    private fun removeFileFail() {
        ToastUtils.show(R.string.delete_fail)
    }

    //分享链接
    val linkShareResult: MutableLiveData<SparseArray<ShareUrlCacheData>> by lazy {
        // This is the same LiveData object as in wrapperVM, so its values come from
        // requestValidShareUrl and the other share calls.
        wrapperVM.linkShareResult
    }

    fun requestValidShareUrl(cdFileList: List<CloudDiskFile>,validTime:Long) {
        wrapperVM.requestValidShareUrl(cdFileList,validTime)
    }

    fun addShareLink() {
        wrapperVM.addShareLink()
    }

    /**
     * This is also taken from wrapperVM and is filled by addShareLink.
     */
    val addShareLinResult: MutableLiveData<Result<String>> by lazy {
        wrapperVM.addShareLinResult
    }

    fun renameFile(newName: String, cdFile: CloudDiskFile) {
        viewModelScope.launch {
            renameCloudFile(cdFile, newName)
        }
    }

    /**
     * The rename is handed to renameCloudDiskFile, with this view model given as the first
     * argument.
     */
    private suspend fun CoroutineScope.renameCloudFile(cdFile: CloudDiskFile, newName: String) =
        renameCloudDiskFile(this@BaseCDFileVM, cdFile, newName)

    /**
     * This is the same object as _noSpaceErrorResult and is set only by httpCreateFolder.
     */
    val noSpaceErrorResult: MutableLiveData<Boolean> by lazy {
        _noSpaceErrorResult
    }
    val _noSpaceErrorResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    /**
     * Returns the total child count stored locally for a parent path. loadLocalData compares it
     * with the loaded count to set hasMore.
     */
    abstract suspend fun getAllChildrenCount(parent: String): Int
    /**
     * Returns up to pageSize children of the parent, skipping the first currentPageSize entries
     * that are already loaded.
     */
    abstract suspend fun getChildrenListByPage(
        parent: String,
        pageSize: Int,
        currentPageSize: Int
    ): List<CloudDiskFile>

    fun testDeleteDefaultBucket(){

    }

    companion object {
        /**
         * Subclasses share this debug log tag, which is BaseCDFileVM's own simple name.
         */
        val TAG = BaseCDFileVM::class.java.simpleName
    }
}
