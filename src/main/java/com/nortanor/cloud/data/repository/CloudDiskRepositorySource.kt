/*
 * Defines what a cloud-disk repository must provide: login and token lookup, paged reads of the
 * stored file list, remote share, link, favorite and file operations, P2P bucket work and web
 * downloads. Rename, move and delete come in pairs: the remote call returns a Result or a Flow of
 * Result, and a separate completed or success action is then called to update local data for the
 * UI. Suspend methods return a Result or a plain value, while the P2P and web methods do not
 * suspend and either return Flows or return Unit.
 */
package com.nortanor.cloud.data.repository

import android.util.SparseArray

import com.nortanor.cloud.data.CDFilesResponse
import com.nortanor.cloud.data.CDFoldersResponse
import com.nortanor.cloud.data.CDLoginResponse
import com.nortanor.cloud.data.CDShareResponse
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.CloudDiskKey
import com.nortanor.cloud.data.CollectionListResponse
import com.nortanor.cloud.data.CollectionResponse
import com.nortanor.cloud.data.ShareUrlCacheData
import com.nortanor.cloud.web.WebActionController

import io.storj.BucketInfo
import io.storj.BucketIterator

import kotlinx.coroutines.flow.Flow

interface CloudDiskRepositorySource {

    /**
     * 登录云盘
     */
    suspend fun loginCloudDisk(access: String, token: String): Result<CDLoginResponse>

    /**
     * Nullable, so callers must handle having no local key.
     */
    suspend fun getLocalCloudDiskToken(): CloudDiskKey?

    suspend fun requestCloudDiskUrl():Result<String>

    suspend fun getCloudDiskFolders():Result<CDFoldersResponse>

    /**
     * Used with getChildrenListByPage, whose currentPageSize is the number of rows skipped: with
     * pageSize 20 the third page is read with currentPageSize 40, and a count of 45 means that
     * page holds the last 5 rows.
     */
    suspend fun getAllChildrenCount(parent:String):Int

    /**
     * parent 排除模式查询 排除掉parent路径，返回子节点
     * currentPageSize 跳过N行 开始分页查询， pageSize一页大小
     * order string:SQL order语句
     */
    suspend fun getChildrenListByPage(
        parent:String,
        pageSize: Int,
        order: String,
        currentPageSize: Int
    ): List<CloudDiskFile>

    /** 根据remotePath查询文件 **/
    suspend fun getCloudDiskFile(remotePath:String):CloudDiskFile?

    /**
     * 查询当前路径下的所有文件(夹)
     * bucketName bucket名称
     * prefix 相对路径 eg"xxx/xxx"
     * 返回 响应结果
     */
    suspend fun getCloudDiskFiles(
        bucketName:String,
        prefix:String
    ):Result<CDFilesResponse>

    /**
     * Same result type as requestFileUrl; this variant also takes a validTime for the share.
     */
    suspend fun requestValidShareUrl(
        remotePath:String,
        bucketName: String,
        validTime:Long
    ):Result<CDShareResponse>

    suspend fun requestFileUrl(
        remotePath:String,
        bucketName: String
    ):Result<CDShareResponse>


    /** 远程创建文件夹 **/
    suspend fun createFolder(bucketName: String, remotePath:String):Result<Any>
    /** 远程删除文件(夹) **/
    suspend fun removeFiles(bucketName: String, deleteList:List<CloudDiskFile>):Result<Any>
    /** 远程重命名文件(夹) **/
    suspend fun renameFile(newName:String, cdFile:CloudDiskFile):Flow<Result<Boolean>>
    /** UI刷新 调用远程后调用 - 重命名文件 完成后调用 **/
    suspend fun renameFileCompletedAction(newName:String, cdFile:CloudDiskFile)
    /** 远程移动文件(夹) **/
    suspend fun moveFile(dataList:List<CloudDiskFile>, parentRemotePath:String):Flow<Result<Boolean>>
    /** UI刷新 调用远程后调用 - 移動文件 成功后調用 **/
    suspend fun moveFileCompletedAction(dataList:List<CloudDiskFile>, parentRemotePath:String)
    /** UI刷新 调用远程后调用 - 删除文件 完成后调用 **/
    suspend fun p2pRemoveFilesSuccessAction(deleteList:List<CloudDiskFile>)

    /**
     * 开始下载文件列表
     * completedAction 下载完成后的动作 actionPath 动作使用的路径
     */
    suspend fun startDownload(list:List<CloudDiskFile>,
                              completedAction:Int = 0,
                              actionPath:String =  ""
    )

    /** 检查parent下文件名是否存在 */
    suspend fun isFileNameExist(parent:String, fileName:String):Boolean
    /** 检查parent下文件夹名是否存在 */
    suspend fun isFolderNameExist(parent:String, folderName:String):Boolean
    /** 查询上传下载个数 **/
    suspend fun getUpAndDownloadCount():Int

    /** 收藏 **/
    suspend fun favoriteSet(cdFile: CloudDiskFile):Result<CollectionResponse>
    /** 取消收藏 **/
    suspend fun favoriteCancel(cdFile: CloudDiskFile):Result<Boolean>
    /**
     * Cancels by favorite ids in one call, unlike favoriteCancel, which takes a file.
     */
    suspend fun collectionBatchCancel(favoriteIds:LongArray):Result<Boolean>
    suspend fun collectionList(cdFile: CloudDiskFile?):Result<CollectionListResponse>



    /** P2P系列 **/
    fun createBucket(bucketName:String):Flow<BucketInfo?>
    /**
     * Emits a Boolean, where createBucket emits a nullable BucketInfo.
     */
    fun ensureBucket(bucketName: String):Flow<Boolean>

    fun p2pGetBuckets():Flow<BucketIterator?>
    fun p2pCreateFolder(bucketName: String, remotePath: String):Flow<Result<Boolean>>
    fun p2pDeleteBucket(bucketName: String):Flow<Result<Boolean>>
    /**
     * syncAll defaults to false, so callers that omit it get the non-sync-all form.
     */
    fun p2pGetBucketObjs(bucketName: String,prefix: String, syncAll:Boolean = false):Flow<Result<Boolean>>
    /**
     * After this succeeds, p2pRemoveFilesSuccessAction is the matching call for the UI refresh.
     */
    fun p2pRemoveFiles(bucketName:String, deleteList:List<CloudDiskFile>):Flow<Result<Boolean>>


    //分享外链功能扩展
    suspend fun addShareLink(shareInfoMap: SparseArray<ShareUrlCacheData>):Result<String>


    //WEB扩展
    fun checkAndStartWebDownload()
    /**
     * Takes an explicit list of WebDownloadParam, whereas checkAndStartWebDownload takes no
     * arguments.
     */
    fun downloadWebFileList(downloadList: List<WebActionController.WebDownloadParam>)

}
