/*
 * Connects the cloud-disk screens to three remote sources (a chain service, an HTTP disk API and a
 * P2P storage client) and to the local database managers. Most remote calls are passed straight
 * through. Some results are copied into local state when they succeed: the login token, favorite
 * ids, file rows, and the download and upload queues. Rename and move run in two steps. The P2P
 * source returns a Flow for the remote operation, and a separate completed-action method then
 * changes the file on disk, its row, its descendants and any transfer records. Calls depend on
 * CloudApplication.loginPhone and the app-wide cloud-disk token set here.
 */
package com.nortanor.cloud.data.repository

import android.util.Log
import android.util.SparseArray
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.CDFilesResponse
import com.nortanor.cloud.data.CDFoldersResponse
import com.nortanor.cloud.data.CDLoginResponse
import com.nortanor.cloud.data.CDShareResponse
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.CloudDiskKey
import com.nortanor.cloud.data.CollectionListResponse
import com.nortanor.cloud.data.CollectionResponse
import com.nortanor.cloud.data.ShareUrlCacheData
import com.nortanor.cloud.data.remote.CloudChainService
import com.nortanor.cloud.data.remote.CloudDiskP2PRemoteSource
import com.nortanor.cloud.data.remote.CloudDiskRemoteSource
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.db.CloudDiskFileManager
import com.nortanor.cloud.db.CloudDiskKeyManager
import com.nortanor.cloud.db.DownloadCDFileManager
import com.nortanor.cloud.db.DownloadCDFolderManager
import com.nortanor.cloud.db.FavoriteCDFileManager
import com.nortanor.cloud.db.UploadCDFileManager
import com.nortanor.cloud.db.WebDownloadManager
import com.nortanor.cloud.ui.fragment.CloudDiskFragment
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.web.WebActionController
import com.nortanor.cloud.workers.DownloadCDQueueWorker
import com.nortanor.cloud.workers.WebDownloadWorker
import io.storj.BucketInfo
import io.storj.BucketIterator
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

/**
 * Open class whose managers are protected or internal, so a subclass can reuse the same local
 * tables. Every public operation is either a delegation or a remote call followed by local
 * bookkeeping.
 */
open class CloudDiskRepository @Inject constructor(
    @Named("NAME_CLOUD_CHAIN_SERVICE")
    val cloudChainService: CloudChainService,
    val cloudDiskRemote: CloudDiskRemoteSource,
    val cloudRemote: CloudRemoteSource,
    private val cloudDiskP2PRemote: CloudDiskP2PRemoteSource,
) : CloudDiskRepositorySource {
    /**
     * The managers are the shared singletons, looked up lazily, so none is fetched until first
     * used.
     */
    internal val webDownloadManager: WebDownloadManager by lazy(WebDownloadManagerProvider)

    /**
     * The key and file managers are protected, so subclasses can read and write the stored token
     * and the file rows directly.
     */
    protected val cloudDiskKeyManager: CloudDiskKeyManager by lazy(CloudDiskKeyManagerProvider)
    protected val cloudDiskFileManager: CloudDiskFileManager by lazy(CloudDiskFileManagerProvider)
    private val downloadCDFileManager: DownloadCDFileManager by lazy(DownloadCDFileManagerProvider)
    private val uploadCDFileManager: UploadCDFileManager by lazy(UploadCDFileManagerProvider)
    private val downloadCDFolderManager:DownloadCDFolderManager by lazy(DownloadCDFolderManagerProvider)
    val favoriteCDFileManager: FavoriteCDFileManager by lazy(FavoriteCDFileManagerProvider)


    /**
     * Returns at once. The list is processed in a new scope on the IO dispatcher, and this
     * repository is handed to downloadWebFileListTask.
     */
    override fun downloadWebFileList(downloadList: List<WebActionController.WebDownloadParam>) {
        CoroutineScope(Dispatchers.IO).launch {
            downloadWebFileListTask(downloadList, this@CloudDiskRepository)
        }
    }

    /**
     * Looks up the web download stored for the logged-in phone. The worker is started with that
     * record's urlKey and phone only when a record exists.
     */
    override fun checkAndStartWebDownload() {
        CoroutineScope(Dispatchers.IO).launch {
            //异步确保闭包的代码不会因为异常导致程序闪退
            runCatching {
                val info = webDownloadManager.getInfoByPhone(CloudApplication.loginPhone)
                if (info != null) {
                    LogUtils.dTag("NetDiskRepository", "checkAndStartWebDownload start download work:${info.urlKey}")
                    WebDownloadWorker.startWork(info.urlKey, info.phone)
                }
            }
        }

    }

    /**
     * The URL is saved only on success. The stored token is loaded whatever the result, so a valid
     * cached token still reaches CloudApplication when the URL request fails. The returned key is
     * ignored here.
     */
    override suspend fun requestCloudDiskUrl(): Result<String> {
        val result = cloudChainService.getCloudDiskUrl(CloudApplication.loginPhone)
        if (result.isSuccess) {
            MMKVUtils.saveCloudDiskUrl(result.getOrThrow())
        }
        getLocalCloudDiskToken()
        return result
    }

    /**
     * Returns a key only when a row exists for the login phone and isTokenValid holds. In that
     * case the stored token is pushed app-wide with its saved updateTime, not the current time, so
     * its age is preserved. It returns null in every other case.
     */
    override suspend fun getLocalCloudDiskToken(): CloudDiskKey? {
        val phone = CloudApplication.loginPhone
        val localCloudDiskKey = cloudDiskKeyManager.getInfoByPhone(phone)
        LogUtils.dTag(TAG, "phone:$phone  getLocalCloudDiskToken:$localCloudDiskKey")
        if (localCloudDiskKey != null && localCloudDiskKey.isTokenValid) {
            CloudApplication.setCloudDiskToken(localCloudDiskKey.token, localCloudDiskKey.updateTime)
            return localCloudDiskKey
        }
        return null
    }

    override suspend fun loginCloudDisk(
        access: String,
        token: String,
    ): Result<CDLoginResponse> {
        val result = cloudDiskRemote.loginCloudDisk(access, token)
        if (result.isSuccess) {
            val cloudDiskLoginResponse = result.getOrThrow()
            // A fresh login is stamped with the current time. It is persisted as a CloudDiskKey so
            // that getLocalCloudDiskToken can reuse it later. On failure nothing is stored and the
            // failed result is returned unchanged.
            CloudApplication.setCloudDiskToken(cloudDiskLoginResponse.token, System.currentTimeMillis())
            val cloudDiskKey = CloudDiskKey(cloudDiskLoginResponse)
            cloudDiskKeyManager.insertInfo(cloudDiskKey)
        }
        return result
    }

    override suspend fun getCloudDiskFiles(
        bucketName: String,
        prefix: String,
    ): Result<CDFilesResponse> {
        return cloudDiskRemote.getCloudDiskFiles(bucketName, prefix)
    }

    override suspend fun getCloudDiskFolders(): Result<CDFoldersResponse> {
        return cloudDiskRemote.getCloudDiskFolders()
    }

    override suspend fun getAllChildrenCount(parent: String): Int {
        return cloudDiskFileManager.getAllChildrenCount(parent)
    }

    /**
     * Pure pass-through to the file table. The arguments keep the same order, with the page size
     * before the order and currentPageSize last.
     */
    override suspend fun getChildrenListByPage(parent: String, pageSize:Int, order: String,  currentPageSize:Int): List<CloudDiskFile> {
        return cloudDiskFileManager.getChildrenListByPage(parent, pageSize, order, currentPageSize)
    }

    override suspend fun startDownload(
        list: List<CloudDiskFile>,
        completedAction: Int,
        actionPath: String,
    ) {
        // An empty list returns before any table is touched or the worker starts.
        if (list.isEmpty()) return
        // The order matters. File and folder records are inserted first, then the count event is
        // sent, then the queue worker starts, so the worker finds the new rows.
        downloadCDFileManager.insertCDFileList(list, completedAction, actionPath)
        downloadCDFolderManager.insertCDFileList(list)
        CloudDiskFragment.sendStatisticsIngCountEvent()
        DownloadCDQueueWorker.startWork()
    }

    override suspend fun favoriteSet(cdFile: CloudDiskFile): Result<CollectionResponse> {
        // A failed URL request yields no URL and is not treated as an error. The collection call
        // still goes ahead.
        val url = requestFileUrl(cdFile.remotePath, cdFile.bucketName).getOrNull()?.url.orEmpty()
        val resultUrl = if (url.isNotEmpty() && !url.startsWith("http://") && !url.startsWith("https://")) {
            "http://$url"
        } else {
            url
        }
        val result = cloudRemote.collection(cdFile, resultUrl)
        if (result.isSuccess) {
            val collectionResponse = result.getOrThrow()
            // On success the local row found by the response's remotePath is marked with the
            // server id. The response must carry a non-null id, or this line throws.
            cloudDiskFileManager.updateFavorite(collectionResponse.remotePath, collectionResponse.id!!)
        }
        return result
    }

    override suspend fun favoriteCancel(cdFile: CloudDiskFile): Result<Boolean> {
        // Cancels by the stored favoriteId. Only on success is the row's flag cleared and the
        // entry removed from the favorite table; a failure leaves local state as it was.
        val result = cloudRemote.collectionCancel(cdFile.favoriteId)
        if (result.isSuccess) {
            cloudDiskFileManager.updateFavoriteCancel(cdFile.remotePath)
            favoriteCDFileManager.removeByFavoriteIds(longArrayOf(cdFile.favoriteId))
        }
        return result
    }

    override suspend fun isFolderNameExist(parent: String, folderName: String): Boolean {
        return cloudDiskFileManager.isFolderNameExist(parent, folderName)
    }
    override suspend fun isFileNameExist(parent: String, fileName: String): Boolean {
        return cloudDiskFileManager.isFileNameExist(parent, fileName)
    }

    override suspend fun renameFile(newName: String, cdFile:CloudDiskFile): Flow<Result<Boolean>> {
        // Only the remote rename happens here. Local rows, files and transfers are changed by
        // renameFileCompletedAction, which the caller runs afterwards.
        return cloudDiskP2PRemote.renameObject(newName, cdFile)
    }

    override suspend fun renameFileCompletedAction(newName: String, cdFile: CloudDiskFile) {
        LogUtils.dTag(TAG, "renameFile onCompletion")
        // Any exception stops the remaining local steps. It is logged and not rethrown, so changes
        // already made, such as a renamed file on disk, stay in place.
        try {
            if(cdFile.isFolder) {
                renameFolderCompleted(newName, cdFile)
            }else{
                renameFileCompleted(newName, cdFile)
            }
        } catch (e: Throwable) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }
    }

    override suspend fun moveFile(dataList: List<CloudDiskFile>, parentRemotePath: String): Flow<Result<Boolean>> {
        return cloudDiskP2PRemote.moveObject(dataList, parentRemotePath)
    }

    override suspend fun moveFileCompletedAction(dataList: List<CloudDiskFile>, parentRemotePath: String) {
        LogUtils.dTag(TAG, "moveFile onCompletion")
        // One try block wraps the whole loop. An exception on one item therefore skips every later
        // item in dataList.
        try {
            dataList.forEach {
                if(it.isFolder) {
                    moveFolderCompleted(it, parentRemotePath)
                }else{
                    moveFileCompleted(it, parentRemotePath)
                }
            }
        } catch (e: Throwable) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }
    }

    override suspend fun createFolder(bucketName: String, remotePath: String): Result<Any> {
        return cloudDiskRemote.createFolder(bucketName, remotePath)
    }

    override suspend fun removeFiles(
        bucketName: String,
        deleteList: List<CloudDiskFile>,
    ): Result<Any> {
        // The remote delete takes the whole batch as a path array. Local cleanup runs only when
        // the batch call succeeds.
        val remotePathArray=deleteList.map { it.remotePath }.toTypedArray()
        val result = cloudDiskRemote.removeObjects(bucketName, remotePathArray)
        if (result.isSuccess) {
            deleteSuccessAction(deleteList)
        }
        return result
    }

    /**
     * Public because the P2P delete path reuses it as well. Favorites are cancelled first because
     * checkAndCancelCollection reads favorited descendants from the file table, and deleteSqlData
     * removes those rows afterwards.
     */
    suspend fun deleteSuccessAction(deleteList: List<CloudDiskFile>) {
        val folderRemotePaths:Array<String> =deleteList.filter { it.isFolder }.map { it.remotePath }.toTypedArray()
        //检查并取消收藏
        checkAndCancelCollection(deleteList, folderRemotePaths)
        //删除本地文件
        deleteLocalFile(deleteList)
        deleteSqlData(deleteList, folderRemotePaths)
    }

    private suspend fun deleteLocalFile(deleteList: List<CloudDiskFile>) {
        //先删除本地文件
        deleteList.forEach {
            // For a folder, everything inside the storage directory derived from its remotePath
            // and phone is removed. The stored storagePath is not used for this.
            if (it.isFolder) {
                FileUtils.deleteAllInDir(CloudDiskFile.getStoragePath(it.remotePath, it.phone))
            } else {
                // A file with no storagePath has no local copy to delete.
                if (it.storagePath.isNotEmpty()) {
                    FileUtils.delete(it.storagePath)
                }
            }
        }
    }

    private suspend fun deleteSqlData(
        deleteList: List<CloudDiskFile>,
        folderRemotePaths: Array<String>,
    ) {
        //删除sql表
        if (deleteList.isNotEmpty()) {
            // The listed rows are removed first. Descendants of deleted folders are removed next,
            // by folder path.
            cloudDiskFileManager.removeByRemotePaths(deleteList.map { it.remotePath }.toTypedArray())//删除删除项
        }
        if(folderRemotePaths.isEmpty()) return

        cloudDiskFileManager.removeChildren(folderRemotePaths)//删除文件夹子项
    }

    private suspend fun checkAndCancelCollection(deleteList: List<CloudDiskFile>, folderRemotePaths: Array<String>) {
        // Gathers ids from deleted items with a valid favorite, then from favorited descendants of
        // deleted folders. Example: deleting file F (favoriteId 5) and folder D, whose children
        // hold 7 and 9, gives [5, 7, 9].
        var favoriteIds:LongArray =deleteList.filter { it.isFavoriteValid }.map { it.favoriteId }.toLongArray()
        if(folderRemotePaths.isNotEmpty()) {
            val favoriteChildren = cloudDiskFileManager.getAllFavoriteChildren(folderRemotePaths)
            if(favoriteChildren.isNotEmpty()) {
                val array = favoriteChildren.filter{ it.isFavoriteValid }.map { it.favoriteId }.toLongArray()
                favoriteIds += array
            }
        }
        if (favoriteIds.isEmpty()) return
        val result = collectionBatchCancel(favoriteIds)
        LogUtils.dTag(TAG, "checkAndCancelCollection favoriteIds:${favoriteIds.contentToString()} result:$result")
        // Favorite-table entries are removed only if the server batch cancel succeeds. Otherwise
        // they stay, although the file rows are still deleted afterwards.
        if (result.isSuccess) {
            favoriteCDFileManager.removeByFavoriteIds(favoriteIds)
        }
    }

    override suspend fun collectionList(cdFile: CloudDiskFile?): Result<CollectionListResponse> {
        // With no folder given, the H5 collection root and the login phone are used. Only the
        // first page of up to 1000 records is fetched and compared.
        val collectionPath = cdFile?.remotePath ?: CloudDiskFile.getH5CollectionRootPath()
        val collectionPhone = cdFile?.phone ?: CloudApplication.loginPhone
        val result = cloudRemote.collectionList(
            page = 1,
            size = 1000,
            accountName = collectionPhone,
            parent = collectionPath,
        )
        if (result.isSuccess) {
            val collectionList = result.getOrThrow()
            //判断当前本地安卓文件和服务器收藏列表是否有不一致的
            val collectionRemoteMap = hashMapOf<String, CollectionResponse>()
            collectionList.records?.forEach { collectionRemoteMap[it.remotePath] = it }
            val parentPath = cdFile?.remotePath ?: ""
            // Server favorites are compared with the local children of the same folder. Only those
            // children can be corrected below.
            val androidChildren = cloudDiskFileManager.getChildrenList(parentPath)
            val androidFavoriteList = androidChildren.filter { it.isFavoriteValid }

            // The server reports no favorites, so every local favorite in this folder is cancelled
            // in one batch update and change is flagged.
            if (collectionRemoteMap.isEmpty()) {
                if (androidFavoriteList.isEmpty()) {
                    //服务器和本地都是没有收藏
                } else {
                    //本地取消所有收藏
                    collectionList.change = true
                    androidFavoriteList.forEach { it.cancelFavorite() }
                    cloudDiskFileManager.updateList(androidFavoriteList)
                }
            } else {
                //这步是检查本地收藏是否和服务器数据不一致
                val cdList = ArrayList<CloudDiskFile>()
                // The filter both edits rows and selects them. A matching id drops the path from
                // the map and the row is skipped. A different id takes the server id. A path
                // missing on the server cancels the local favorite. Example: local A(1), B(2)
                // against server A(1), B(3), C(4) updates B to 3 and leaves only C in the map.
                androidFavoriteList.filter { androidCDFile ->
                    if (collectionRemoteMap.containsKey(androidCDFile.remotePath)) {
                        val collection = collectionRemoteMap[androidCDFile.remotePath]!!
                        if(androidCDFile.favoriteId == collection.id) {
                            collectionRemoteMap.remove(androidCDFile.remotePath)
                            false
                        }else {
                            //收藏id与服务器不一致，以服务器为准
                            androidCDFile.favorite = true
                            androidCDFile.favoriteId = collection.id!!
                            collectionList.change = true
                            true
                        }
                    } else {
                        androidCDFile.cancelFavorite()
                        collectionList.change = true
                        true //通过服务器mark true 说明本地网盘列表收藏有问题
                    }
                }.run {
                    cdList.addAll(this)
                }

                //这里把没有在本地同步的文件收藏检查本地文件，有就更新，没有就不处理了
                if (collectionRemoteMap.isNotEmpty()) {
                    collectionList.change = true
                    // The map now holds server favorites that were not favorited locally. Any
                    // local child with that path is marked, as C is in the example. A path with no
                    // local child is skipped, but change stays true.
                    val all = androidChildren.filter { collectionRemoteMap.containsKey(it.remotePath) }
                    all.map {
                        it.favorite = true
                        val collectionResponse = collectionRemoteMap[it.remotePath]
                        it.favoriteId = collectionResponse?.id!!
                        it
                    }.run {
                        cdList.addAll(this)
                    }
                }
                // Every correction from both passes is written in a single update.
                if (cdList.isNotEmpty()) {
                    cloudDiskFileManager.updateList(cdList)
                }
            }
        }
        // The server result is always returned. Its change flag tells the caller whether local
        // rows were edited during this call.
        return result
    }

    override suspend fun collectionBatchCancel(favoriteIds: LongArray): Result<Boolean> {
        return cloudRemote.collectionBatchCancel(favoriteIds)
    }

    override suspend fun getUpAndDownloadCount(): Int {
        // Adds the runnable counts of both transfer queues. For example, 2 downloads and 3 uploads
        // give 5.
        val downloadCount = downloadCDFileManager.getCanRunCount()
        val uploadCount = uploadCDFileManager.getCanRunCount()
        return downloadCount + uploadCount
    }

    override suspend fun requestValidShareUrl(remotePath: String, bucketName:String, validTime: Long): Result<CDShareResponse> {
        return cloudDiskRemote.shareFile(remotePath, bucketName, validTime)
    }

    override suspend fun requestFileUrl(remotePath:String, bucketName:String): Result<CDShareResponse> {
        return cloudDiskRemote.requestFileUrl(remotePath, bucketName)
    }

    override suspend fun addShareLink(shareInfoMap: SparseArray<ShareUrlCacheData>): Result<String> {
        return cloudRemote.addShareLink(shareInfoMap)
    }

    override suspend fun getCloudDiskFile(remotePath: String): CloudDiskFile? {
        return cloudDiskFileManager.getFileByRemotePath(remotePath)
    }

    //检查网盘   封装统一对外暴露接口
    override fun p2pGetBuckets(): Flow<BucketIterator?>{
        // Every p2p method down to p2pDeleteBucket only returns the P2P source's Flow and changes
        // nothing locally.
        return cloudDiskP2PRemote.listBuckets()
    }

    override fun ensureBucket(bucketName:String): Flow<Boolean> {
        return cloudDiskP2PRemote.ensureBucket(bucketName)
    }

    override fun createBucket(bucketName:String): Flow<BucketInfo?> {
        return cloudDiskP2PRemote.createBucket(bucketName)
    }

    override fun p2pGetBucketObjs(bucketName:String, prefix:String, syncAll: Boolean): Flow<Result<Boolean>>{
        return cloudDiskP2PRemote.getBucketObjs(bucketName, prefix, syncAll)
    }

    override fun p2pCreateFolder(bucketName:String, remotePath:String): Flow<Result<Boolean>>{
        return cloudDiskP2PRemote.p2pCreateFolder(bucketName, remotePath)
    }

    override fun p2pRemoveFiles(bucketName: String, deleteList: List<CloudDiskFile>): Flow<Result<Boolean>> {
        return cloudDiskP2PRemote.p2pRemoveFiles(bucketName, deleteList)
    }

    override suspend fun p2pRemoveFilesSuccessAction(deleteList: List<CloudDiskFile>) {
        // Runs the same favorite, disk and table cleanup as removeFiles, for deletes done over
        // P2P.
        deleteSuccessAction(deleteList)
    }

    override fun p2pDeleteBucket(bucketName: String): Flow<Result<Boolean>> {
        return cloudDiskP2PRemote.p2pDeleteBucket(bucketName)
    }

    /*****************************************分割线***************************/

    private suspend fun renameFolderCompleted(newName: String, cdFile: CloudDiskFile) {
        // The disk rename must run while remotePath still holds the old value, because the storage
        // path is derived from it. Example: parent a/ and newName c give remotePath a/c/.
        renameLocalFile(cdFile, newName)
        val oldRemotePath = cdFile.remotePath
        cdFile.remotePath = cdFile.parent + newName + File.separator
        cdFile.fileName = newName
        LogUtils.dTag(TAG, "oldRemotePath:${oldRemotePath}=============renameFolder new:$cdFile")
        cloudDiskFileManager.update(cdFile)
        //更新子文件列表
        updateAllChildren(oldRemotePath, cdFile)
        //更新下载
        updateAllDownloadCDFile(oldRemotePath, cdFile)
        updateAllDownloadCDFolder(oldRemotePath, cdFile)
        //更新上传
        updateAllUploadCDFile(oldRemotePath, cdFile)
    }


    private suspend fun updateAllUploadCDFile(oldRemotePath: String, cdFile: CloudDiskFile,) {
        // Swaps the old prefix for the new one in each path; Kotlin's replaceFirst here matches
        // literally. Example: old a/b/, new a/c/ turns a/b/x.txt into a/c/x.txt. Any upload not
        // yet completed is marked failed.
        val loopChildren = uploadCDFileManager.getLoopChildren(oldRemotePath)
        if(loopChildren.isEmpty()) return
        loopChildren.forEach {
            it.remotePath = it.remotePath.replaceFirst(oldRemotePath, cdFile.remotePath)
            it.parent = BaseFile.getParentByRemotePath(it.remotePath)
            if(!it.isCompleted) {
                it.fail()
            }
        }
        uploadCDFileManager.updateList(loopChildren)
    }

    private suspend fun updateAllDownloadCDFolder(oldRemotePath: String, cdFile: CloudDiskFile,) {
        // Folder download records get only the path and parent rewrite. They have no storage path
        // or status to change.
        val folders = downloadCDFolderManager.getLoopChildren(oldRemotePath)
        if(folders.isEmpty()) return
        folders.forEach {
            it.remotePath = it.remotePath.replaceFirst(oldRemotePath, cdFile.remotePath)
            it.parent = BaseFile.getParentByRemotePath(it.remotePath)
        }
        downloadCDFolderManager.updateList(folders)
    }

    private suspend fun updateAllDownloadCDFile(oldRemotePath: String, cdFile: CloudDiskFile,) {
        val loopChildren = downloadCDFileManager.getLoopChildren(oldRemotePath)
        if(loopChildren.isEmpty()) return
        // The storage path is recomputed from the new remotePath only for records that already had
        // one.
        loopChildren.forEach {
            it.remotePath = it.remotePath.replaceFirst(oldRemotePath, cdFile.remotePath)
            it.parent = BaseFile.getParentByRemotePath(it.remotePath)
            if(it.storagePath.isNotEmpty()) {
                it.storagePath = CloudDiskFile.getStoragePath(it.remotePath, it.phone)
            }
        }
        downloadCDFileManager.updateList(loopChildren)
    }

    private suspend fun updateAllChildren(oldRemotePath: String, cdFile: CloudDiskFile) {
        val children = cloudDiskFileManager.getLoopChildren(oldRemotePath)
        // With no descendants the method returns here. In that case the folder's own favorite is
        // not cancelled.
        if(children.isEmpty()) return
        // Favorites of the descendants and of the folder itself are collected before the flags are
        // cleared, so their server ids can still be cancelled.
        var cancelFavoriteIds = children.filter { it.isFavoriteValid }.map { it.favoriteId }.toLongArray()
        if(cdFile.isFavoriteValid) {
            cancelFavoriteIds += cdFile.favoriteId
            cdFile.cancelFavorite()//取消移动文件收藏
            cloudDiskFileManager.update(cdFile)
        }
        children.forEach {
            it.remotePath = it.remotePath.replaceFirst(oldRemotePath, cdFile.remotePath)
            it.parent = BaseFile.getParentByRemotePath(it.remotePath)
            if(it.storagePath.isNotEmpty()) {
                it.storagePath = CloudDiskFile.getStoragePath(it.remotePath, it.phone)
            }
            // The local flags are cleared and saved whatever the server result. The favorite-table
            // entries are removed only if the batch cancel succeeds.
            if(it.favorite) {
                //取消收藏
                it.cancelFavorite()
            }
        }
        cloudDiskFileManager.updateList(children)
        if (cancelFavoriteIds.isEmpty()) return
        val result = collectionBatchCancel(cancelFavoriteIds)
        LogUtils.dTag(TAG, "cancelFavoriteIds:${cancelFavoriteIds.contentToString()} result:$result")
        if (result.isSuccess) {
            favoriteCDFileManager.removeByFavoriteIds(cancelFavoriteIds)
        }
    }


    private suspend fun renameFileCompleted(newName: String, cdFile: CloudDiskFile) {
        val oldRemotePath = cdFile.remotePath
        renameLocalFile(cdFile, newName)
        // A file path has no trailing separator. Example: parent a/ and new.txt give a/new.txt.
        // The download record is found by the old path.
        cdFile.remotePath = cdFile.parent + newName
        cdFile.fileName = newName
        cloudDiskFileManager.update(cdFile)
        //更新下载
        downloadCDFileManager.updateWorkByCDFile(oldRemotePath, cdFile)
    }

    private fun renameLocalFile(cdFile: CloudDiskFile, newName: String) {
        val oldStoragePath = CloudDiskFile.getStoragePath(cdFile.remotePath, cdFile.phone)
        // FileUtils.rename keeps the item in the same directory. On failure storagePath is left
        // unchanged and the method still returns normally.
        val result = FileUtils.rename(oldStoragePath, newName)
        if (result) {
            val suffix = if (cdFile.isFolder) File.separator else ""
            // A folder's storage path ends with a separator, matching its remotePath. The `!!`
            // requires the old storage path to have a parent directory.
            cdFile.storagePath = File(oldStoragePath).parent!! + File.separator + newName + suffix
            LogUtils.dTag(TAG, "renameLocalFile success:$result  ${cdFile.storagePath}")
        }
    }

    private suspend fun moveFileCompleted(cdFile: CloudDiskFile, parentRemotePath: String) {
        val oldRemotePath = cdFile.remotePath
        // The local move also reads the old remotePath, so it runs before the path and parent are
        // rewritten.
        moveLocalFile(cdFile, parentRemotePath)
        cdFile.remotePath = parentRemotePath + cdFile.fileName
        cdFile.parent = parentRemotePath
        cloudDiskFileManager.update(cdFile)
        //更新下载
        downloadCDFileManager.updateWorkByCDFile(oldRemotePath, cdFile)

    }

    private fun moveLocalFile(cdFile: CloudDiskFile, parentRemotePath: String) {
        val oldStoragePath = CloudDiskFile.getStoragePath(cdFile.remotePath, cdFile.phone)
        // The target is built from the new parent and the same fileName. storagePath is replaced
        // only if the move succeeds.
        val newStoragePath = CloudDiskFile.getStoragePath(parentRemotePath + cdFile.fileName, cdFile.phone)
        val result = FileUtils.move(oldStoragePath, newStoragePath)
        if (result) {
            cdFile.storagePath = newStoragePath
            LogUtils.dTag(TAG, "moveLocalFile success:$result  ${cdFile.storagePath}")
        }
    }


    private suspend fun moveFolderCompleted(cdFile: CloudDiskFile, parentRemotePath: String) {
        val oldRemotePath = cdFile.remotePath
        moveLocalFile(cdFile, parentRemotePath)
        // The new remotePath gets a trailing separator, and the same cascade used for a folder
        // rename follows, keyed by the old prefix.
        cdFile.remotePath = parentRemotePath + cdFile.fileName + File.separator
        cdFile.parent = parentRemotePath
        LogUtils.dTag(TAG, "moveFolderCompleted oldRemotePath:$oldRemotePath moveFolder new:$cdFile")
        cloudDiskFileManager.update(cdFile)
        //更新子文件列表
        updateAllChildren(oldRemotePath, cdFile)
        //更新下载
        updateAllDownloadCDFile(oldRemotePath, cdFile)
        updateAllDownloadCDFolder(oldRemotePath, cdFile)
        //更新上传
        updateAllUploadCDFile(oldRemotePath, cdFile)
    }


    companion object {
        /**
         * Built from CloudDiskRepository itself, so every log line is tagged with this class's
         * name, including logs from subclasses.
         */
        private val TAG: String = CloudDiskRepository::class.java.simpleName
    }
}
