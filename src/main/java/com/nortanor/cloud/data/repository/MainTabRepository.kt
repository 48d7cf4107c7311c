/*
 * Keeps the local record of the user's box files in step with the server and starts automatic
 * photo backup. preSyncWork runs a full server search. fastSyncWork pulls the file list page by
 * page into the shared remoteList and hands it to updateAllBoxFiles, which turns it into inserts,
 * updates and deletes against BoxFilesManager. Both sync paths share infoMap, which limits syncs
 * per box to one per 30 seconds, and both post SearchAllBoxFileEvent codes 0, 1 or -1 so observers
 * can follow progress. checkAutoUploadFolder makes sure the backup folder exists before queueing
 * photo uploads.
 */
package com.nortanor.cloud.data.repository

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.basic.PictureSelectionQueryModel
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.SearchRemoteOperation
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.AdvertResponse
import com.nortanor.cloud.data.AppVersionResponse
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.CloudAccountResponse
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.data.ad.AdLaunchBean
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.db.BoxFilesManager
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.db.BoxUserManager
import com.nortanor.cloud.db.CloudUserManager
import com.nortanor.cloud.db.UploadFileManager
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.event.SearchAllBoxFileEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.workers.BaseUpDownloader
import com.nortanor.cloud.workers.UploadQueueWorker
import com.nortanor.nextcloud.data.BoxRemoteFile
import com.nortanor.nextcloud.data.remote.NCSRemoteSource
import com.nortanor.nextcloud.data.remote.NextCloudServer
import com.nortanor.nextcloud.operations.OperationIntent
import com.nortanor.nextcloud.operations.SearchOperation
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rxhttp.toDownload
import rxhttp.wrapper.param.RxHttp

class MainTabRepository @Inject constructor(
    private val cloudRemote: CloudRemoteSource,
    private val ncsRemote: NCSRemoteSource
) : MainTabRepositorySource {

    /**
     * Holds the time in milliseconds of the last sync start or finish for each box key; isCanSync
     * reads it, and a failed sync writes 0 so the next call is not held back.
     */
    private val infoMap by lazy {
        ConcurrentHashMap<String?, Long>()
    }
    private val boxUserManager by lazy {
        BoxUserManagerFactory()
    }
    private val boxLoginManager by lazy {
        BoxLoginManagerFactory()
    }
    private val boxFilesManager by lazy {
        BoxFilesManagerFactory()
    }
    private val uploadFileManager by lazy {
        UploadFileManagerFactory()
    }
    private val cloudUserManager by lazy {
        CloudUserManagerFactory()
    }
    /**
     * Gathers pages across the recursive fastSyncWork calls; it is cleared when page 1 starts and
     * when a sync throws.
     */
    private val remoteList by lazy {
        mutableListOf<BoxRemoteFile>()
    }

    override suspend fun checkBoxLoginInfoList(): List<BoxLoginInfo> {
        return boxLoginManager.getBoxInfoListByPhone(CloudApplication.loginPhone)
    }


    /**
     * Finds or creates the backup folder, then hands its current server contents to
     * autoUploadList. When the local record exists, the folder is synced and its children become
     * remoteExistList. Otherwise the folder is created on the server and the root is synced so the
     * new folder gets a local record, then re-read; remoteExistList stays empty in that branch.
     */
    override suspend fun checkAutoUploadFolder(
        uploadIds: Set<Long>,
        pictureSelector: PictureSelectionQueryModel
    ) {
        var backupBoxFile = boxFilesManager.getFileByRemotePath("/\u6211\u7684\u624b\u673a/")
        val remoteExistList = mutableListOf<BoxFile>()
        if (backupBoxFile != null) {
            val syncResult = syncFolderOperation(backupBoxFile)
            if (syncResult.isSuccess) {
                remoteExistList.addAll(boxFilesManager.getChildrenList(backupBoxFile.remotePath))
            }
        } else {
            val remoteCreateResult =
                createFolderOperation("/\u6211\u7684\u624b\u673a/")
            // An existing folder counts as success, because only a root sync is needed to pick up
            // its record.
            if (remoteCreateResult.isSuccess || remoteCreateResult.code == RemoteOperationResult.ResultCode.FOLDER_ALREADY_EXISTS) {
                val root = boxFilesManager.getOrCreateRootRemotePath()
                val result = syncFolderOperation(root)
                if (result.isSuccess) {
                    backupBoxFile =
                        boxFilesManager.getFileByRemotePath("/\u6211\u7684\u624b\u673a/")
                }
            }
        }
        LogUtils.dTag(
            TAG,
            "checkBackUpFolder backupBoxFile:${backupBoxFile}"
        )
        // Stops here if creation or the root sync failed, so nothing is queued without a target
        // folder.
        if (backupBoxFile == null) return
        autoUploadList(uploadIds, backupBoxFile, pictureSelector, remoteExistList)
    }


    /**
     * Reads the queued uploads for the folder before asking for album data, then runs
     * AutoUploadListCollector on a fresh IO scope inside the callback. The launched work is not
     * tied to this call, so this call can return before collection finishes.
     */
    private suspend fun autoUploadList(
        uploadIds: Set<Long>,
        myPhoneBoxFile: BoxFile,
        pictureSelector: PictureSelectionQueryModel,
        remoteExistList: List<BoxFile>,
    ) {
        val uploadList =
            uploadFileManager.getFileListByParent(myPhoneBoxFile.remotePath)
        pictureSelector.obtainAlbumData { albumList ->
            CoroutineScope(Dispatchers.IO).launch {
                AutoUploadListCollector(
                    albumList,
                    this@MainTabRepository,
                    myPhoneBoxFile,
                    uploadIds,
                    remoteExistList,
                    uploadList,
                )()
            }
        }
    }


    /**
     * Any exception, including one thrown while getting the login client, becomes a NOT_AVAILABLE
     * result, so callers only need to check isSuccess and code.
     */
    private suspend fun createFolderOperation(remotePath: String): RemoteOperationResult<*> {
        return kotlin.runCatching {
            NextCloudServer.getLoginBoxUserClient().let {
                OperationIntent.CreateFolder(remotePath).operation.execute(it)
            }
        }.getOrElse {
            RemoteOperationResult<Any>(
                RemoteOperationResult.ResultCode.NOT_AVAILABLE
            )
        }
    }

    /**
     * Wraps failures the same way as createFolderOperation, which lets checkAutoUploadFolder treat
     * a throw like an ordinary failed sync.
     */
    private suspend fun syncFolderOperation(folder: BoxFile): RemoteOperationResult<*> {
        return kotlin.runCatching {
            NextCloudServer.getLoginBoxUserClient().let {
                OperationIntent.SyncFolder(folder = folder).operation.execute(it)
            }
        }.getOrElse {
            RemoteOperationResult<Any>(
                RemoteOperationResult.ResultCode.NOT_AVAILABLE
            )
        }
    }

    /**
     * Tags each entry "auto_upload" and stores the batch before starting the worker, so the queue
     * worker finds the rows when it starts.
     */
    internal suspend fun startAutoUploadFile(
        list: List<LocalFile>,
        currentFolder: BoxFile
    ) {
        val uploadFiles = list.map {
            UploadFile(it, currentFolder).apply {
                tag = "auto_upload"
            }
        }.toList()
        uploadFileManager.insertList(uploadFiles)
        UploadQueueWorker.startWorkIfIdle()
    }

    override suspend fun requestAppUpdate(): Result<AppVersionResponse> {
        return cloudRemote.requestAppUpdate()
    }

    /**
     * On success, copies the lock-screen and wallet fields into the cached user info, publishes it
     * on CloudApplication and writes them to the user store. If there is no cached user info, the
     * field copies are skipped and CloudApplication.cloudUserInfo becomes null, but the store
     * updates still run.
     */
    override suspend fun requestCloudAccountInfo(): Result<CloudAccountResponse> {
        val account = CloudApplication.loginPhone
        val result = cloudRemote.getAccount(account)
        if (result.isSuccess) {
            // The !! cannot fail here, because isSuccess guarantees a value.
            val response = result.getOrNull()!!
            LogUtils.dTag(TAG, "requestCloudAccountInfo $response")
            val cloudUserInfo = cloudUserManager.getCloudUserInfo()

            cloudUserInfo?.lockScreenTime = response.lockScreenTime
            cloudUserInfo?.lockScreenTimes = response.lockScreenTimes
            cloudUserInfo?.isLockScreen = response.isLockScreen
            cloudUserInfo?.lockScreenPsWord = response.lockScreenPsWord

            val walletAddress = response.walletAddress
            cloudUserInfo?.walletAddress = walletAddress

            CloudApplication.cloudUserInfo = cloudUserInfo

            val accountName = response.accountName
            val lockScreenTime = response.lockScreenTime
            val lockScreen = response.isLockScreen
            val lockScreenTimes = response.lockScreenTimes
            val lockScreenPsword = response.lockScreenPsWord
            cloudUserManager.updateLockTimes(
                accountName,
                lockScreenTime,
                lockScreen,
                lockScreenTimes,
                lockScreenPsword
            )
            // Only a non-empty wallet address is stored, so an empty response never clears a saved
            // one.
            if (walletAddress.isNullOrEmpty().not()) {
                cloudUserManager.updateWalletAddress(accountName, walletAddress!!)
            }
        }
        return result

    }

    /**
     * Always returns the server result; the image download only refreshes the launch ad cache on
     * the side.
     */
    override suspend fun getAd(): Result<AdvertResponse> {
        val result = cloudRemote.getAd()
        if (result.isSuccess) {
            val adEntity = result.getOrNull() ?: return result
            val url = adEntity.url
            val attachment = adEntity.attachment//图地址
            val luanchAd = MMKVUtils.getLuanchAd()
            // Skips the download when the cached ad has the same link and image and the downloaded
            // file is still on disk.
            if (url == luanchAd?.url
                && attachment == luanchAd?.remotePath
                && luanchAd?.storagePath?.let { File(it).exists() } == true
            ) {
                return result
            }
            if (attachment.isNullOrEmpty()) {
                return result
            }
            val storageImgPath = ImHttpUtils.getStorageImgPath(attachment)
            // Downloads to the storage path, and any download error is caught by runCatching. On
            // success the saved entry records the path the download returns.
            val kotlinResult = RxHttp.get(HttpInfo.URL.getImageUrl(attachment))
                .toDownload(storageImgPath, false).let { kotlin.runCatching { it.await() } }
            kotlinResult.onSuccess {
                val launchResult =
                    AdLaunchBean(url, attachment, it)
                MMKVUtils.saveLuanchAd(launchResult)
                LogUtils.dTag("ad广告", "$it AD: $launchResult")
            }
                .onFailure {
                    LogUtils.dTag("ad广告", "AD错误:$it")
                }
        }
        return result
    }

    /**
     * Full sync through a server file search with an empty query. A pending box failure posts -1
     * and retries up to three times, waiting 10, 20 and then 30 seconds, but only while boxUnique
     * is still the current box.
     */
    override suspend fun preSyncWork(tryTimes: Int, boxUnique: String) {
        try {
            val checkBoxFailResult = BaseUpDownloader.checkBoxFailResult()
            if (checkBoxFailResult != null) {
                LogUtils.eTag(
                    TAG,
                    "start preSyncWork，checkBoxFailResult tryTimes:$tryTimes"
                        .plus(" boxUnique:$boxUnique")
                )
                sendFail()
                if (tryTimes < 3) {
                    if (boxUnique == CloudApplication.boxUniqueName) {
                        val newTime = tryTimes + 1
                        delay(newTime * 10000L)
                        preSyncWork(newTime, boxUnique)
                    }
                }
                return
            }
            if (boxUnique != CloudApplication.boxUniqueName) return
            if (isCanSync(boxUnique).not()) {
                return
            }
            var event = SearchAllBoxFileEvent(0, boxUnique)
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(SearchAllBoxFileEvent::class.java.name, event)
            LogUtils.dTag(
                TAG,
                "start preSyncWork，isCanSync:${isCanSync(boxUnique)}"
                    .plus(" boxUnique:$boxUnique")
            )
            // The timestamp is set before the search runs, so a second call within 30 seconds
            // returns at isCanSync while this search is in flight.
            infoMap[boxUnique] = System.currentTimeMillis()
            val searchOperation =
                SearchOperation("", SearchRemoteOperation.SearchType.FILE_SEARCH, boxUnique)
            val execute =
                searchOperation.execute(NextCloudServer.getLoginBoxUserClient())
            if (execute.isSuccess) {
                event = SearchAllBoxFileEvent(1, boxUnique)
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(SearchAllBoxFileEvent::class.java.name, event)
            } else {
                // On failure the throttle is cleared. Failure is only reported, and retried at
                // once with no delay, when the local root has no children; with cached files
                // present the failure stays silent.
                infoMap[boxUnique] = 0
                if (boxFilesManager.getAllChildrenCount(BoxFile.ROOT_PATH) == 0L) {
                    sendFail()
                    if (tryTimes < 3) preSyncWork(tryTimes + 1, boxUnique)
                }
            }
        } catch (e: Throwable) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
            sendFail()
        }

    }

    private fun sendFail() {
        val event = SearchAllBoxFileEvent(-1, CloudApplication.boxUniqueName)
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(SearchAllBoxFileEvent::class.java.name, event)
    }

    /**
     * True when more than SYNC_OUT_DATE_TIME milliseconds have passed since the stored time. A
     * missing key counts as 0, so a box that has never synced can always sync.
     */
    private fun isCanSync(key: String?) =
        System.currentTimeMillis() - (infoMap[key] ?: 0) > SYNC_OUT_DATE_TIME

    /**
     * Paged sync. Each page appends to remoteList and recursion requests the next page. The final
     * page applies the diff, stamps infoMap and posts 1. Pending box failures retry after 2, 4 and
     * then 6 seconds.
     */
    override suspend fun fastSyncWork(tryTimes: Int, boxUnique: String, pageNumber: Int) {
        try {
            val checkBoxFailResult = BaseUpDownloader.checkBoxFailResult()
            if (checkBoxFailResult != null) {
                LogUtils.eTag(
                    TAG,
                    "start fastSyncWork，checkBoxFailResult tryTimes:${tryTimes}"
                        .plus(" boxUnique:$boxUnique")
                )
                sendFail()
                if (tryTimes < 3) {
                    if (boxUnique == CloudApplication.boxUniqueName) {
                        val newTime = tryTimes + 1
                        delay(newTime * 2000L)
                        fastSyncWork(newTime, boxUnique, pageNumber)
                    }
                }
                return
            }
            if (boxUnique != CloudApplication.boxUniqueName) return
            val firstPage = pageNumber == 1
            // Only page 1 is throttled; later pages belong to a sync already in progress and must
            // not be stopped by it.
            if (firstPage && isCanSync(boxUnique).not()) {
                LogUtils.dTag(TAG, "fastSyncWork $boxUnique not need sync:${infoMap[boxUnique]}")
                return
            }
            var event = SearchAllBoxFileEvent(0, boxUnique)
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(SearchAllBoxFileEvent::class.java.name, event)
            LogUtils.dTag(TAG, "start fastSyncWork boxUnique:$boxUnique pageNumber:$pageNumber")
            if (firstPage) {
                remoteList.clear()
            }
            val requestBoxFiles = ncsRemote.requestBoxFiles(pageNumber)
            val boxFiles = requestBoxFiles.getOrNull()
            if (requestBoxFiles.isSuccess && boxFiles != null && boxFiles.isSuccess) {
                val totalCount = boxFiles.totalCount ?: 0
                val data = boxFiles.data
                if (!data.isNullOrEmpty()) {
                    remoteList.addAll(data)
                }
                // Keeps requesting pages until the gathered count reaches totalCount or a page
                // comes back empty. For example,
                // 250 entries at 100 per page take pages 1, 2 and 3. A missing totalCount counts
                // as 0, so the first page finishes the sync.
                if (remoteList.size < totalCount && !data.isNullOrEmpty()) {
                    fastSyncWork(tryTimes, boxUnique, pageNumber + 1)
                } else {
                    if (remoteList.isNotEmpty()) {
                        updateAllBoxFiles(
                            boxFilesManager, remoteList
                        )
                    }
                    infoMap[boxUnique] = System.currentTimeMillis()
                    event = SearchAllBoxFileEvent(1, boxUnique)
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(SearchAllBoxFileEvent::class.java.name, event)
                }
            } else {
                // On a failed page, when nothing is cached locally, the code falls back to
                // preSyncWork with the same try count.
                infoMap[boxUnique] = 0
                if (boxFilesManager.getAllChildrenCount(BoxFile.ROOT_PATH) == 0L) {
                    sendFail()
                    preSyncWork(tryTimes, boxUnique)
                }
            }
        } catch (e: Throwable) {
            // Clears the throttle and the partial page list, reports failure and falls back to the
            // full search sync.
            infoMap[boxUnique] = 0
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
            sendFail()
            preSyncWork()
            remoteList.clear()
        }

    }

    companion object {
        internal val TAG = MainTabRepository::class.java.simpleName
        private const val SYNC_OUT_DATE_TIME = 30000
        /**
         * Matches the server list against every local search record by remote path. A remote entry
         * with no local match is inserted unless marked filtered. A match whose etag differs is
         * refilled in place and updated. Local entries left unmatched are removed from the store
         * and from storage. Example: local A and B, remote A with a new etag and C, gives update
         * A, insert C, delete B.
         */
        suspend fun updateAllBoxFiles(
            boxFileManager: BoxFilesManager,
            remoteData: MutableList<BoxRemoteFile>
        ) {
            LogUtils.dTag(TAG, "contain filter，remoteData size:${remoteData.size}")
            val map = hashMapOf<String, BoxFile>()
            val allLocalFiles = boxFileManager.getAllSearchList()
            if (allLocalFiles.isNotEmpty()) {
                allLocalFiles.forEach {
                    map[it.remotePath] = it
                }
            }
            val updateFiles = arrayListOf<BoxFile>()
            val newFiles = arrayListOf<BoxFile>()
            val deleteFiles = arrayListOf<BoxFile>()
            remoteData.forEach { boxRemoteFile ->
                val key = boxRemoteFile.boxRemotePath
                val localFile = map[key]
                if (localFile == null) {
                    val desc = BoxFile.fillByBoxRemoteFile(boxRemoteFile)
                    if (desc.isFilterFile.not()) {
                        newFiles.add(desc)
                    }
                } else {
                    val needUpdate = localFile.etag != boxRemoteFile.etag
                    if (needUpdate) {
                        BoxFile.fillByBoxRemoteFile(boxRemoteFile, localFile)
                    }
                    // Removing matched keys here leaves only local entries absent on the server,
                    // and those become the delete list.
                    map.remove(key)
                    if (needUpdate) {
                        updateFiles.add(localFile)
                    }
                }
            }
            if (map.isNotEmpty()) {
                map.values.forEach {
                    deleteFiles.add(it)
                }
            }
            if (deleteFiles.isNotEmpty()) {
                boxFileManager.removeList(deleteFiles)
                BoxFilesStorageUtil.removeBoxFileList(deleteFiles)
                LogUtils.dTag(
                    TAG,
                    "remove local media list size:${map.size}---------:${GsonUtils.toJson(map)}"
                )
            }
            if (newFiles.isNotEmpty()) {
                LogUtils.dTag(
                    TAG,
                    "start insert newList"
                )
                boxFileManager.insertList(newFiles)
                LogUtils.dTag(
                    TAG,
                    "new  list size:${newFiles.size}"
                )
            }
            if (updateFiles.isNotEmpty()) {
                boxFileManager.updateList(updateFiles)
                LogUtils.dTag(
                    TAG,
                    "update size:${updateFiles.size}"
                )
            }
        }

    }
}
