/*
 * Wraps a remote cloud-disk service for the data layer. Most calls wrap their arguments in a
 * CloudDiskParam (a method name plus a typed params object), send it to the injected service and
 * return its Result unchanged. Listing files also reconciles the response with the locally stored
 * children of the requested prefix through CloudDiskFileManager: it deletes, updates and inserts
 * rows, then flags on the response whether anything changed. Folder creation and upload pass their
 * arguments to the service without this envelope.
 */
package com.nortanor.cloud.data.remote

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.CDFileLinkParam
import com.nortanor.cloud.data.CDFilesResponse
import com.nortanor.cloud.data.CDFoldersResponse
import com.nortanor.cloud.data.CDListParam
import com.nortanor.cloud.data.CDLoginParam
import com.nortanor.cloud.data.CDLoginResponse
import com.nortanor.cloud.data.CDRemoveParam
import com.nortanor.cloud.data.CDRemoveResponse
import com.nortanor.cloud.data.CDShareLinkParam
import com.nortanor.cloud.data.CDShareResponse
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.CloudDiskParam
import com.nortanor.cloud.db.CloudDiskFileManager
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.nextcloud.support.MimeTypeUtil
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import javax.inject.Inject
import javax.inject.Named

class CloudDiskRemote @Inject constructor(@Named("NAME_CLOUD_CHAIN_SERVICE") private val cloudDiskService: CloudDiskService) :
    CloudDiskRemoteSource {

    companion object {
        private const val TAG = "CloudDiskRemote"
    }

    /**
     * Resolved on first use, and only getCloudDiskFiles uses it, so the singleton is untouched
     * until a listing is requested.
     */
    private val cloudDiskFileManager: CloudDiskFileManager by lazy { CloudDiskFileManager.INSTANCE }

    override suspend fun loginCloudDisk(password: String, username: String): Result<CDLoginResponse> {
        val cloudDiskParam = CloudDiskParam(
            params = CDLoginParam(
                password = password,
                username = username
            ),
            method = "web.Login"
        )
        return cloudDiskService.loginCloudDisk(cloudDiskParam)
    }

    override suspend fun getCloudDiskFiles(bucketName: String, prefix: String): Result<CDFilesResponse> {
        val cloudDiskParam = CloudDiskParam(
            params = CDListParam(
                bucketName = bucketName,
                prefix = prefix
            ),
            method = "web.ListObjects"
        )
        val requestResult = cloudDiskService.getCloudDiskFileList(cloudDiskParam)

        // On failure the local store is left as it was and the failed result is returned as is.
        if (!requestResult.isSuccess) {
            //请求云端文件列表失败
            return requestResult
        }

        val cdFilesResponse = requestResult.getOrThrow()
        // The stored row for the prefix itself, if any; it is written back below to record the
        // sync even when none of its children changed.
        val currentFile = cloudDiskFileManager.getFileByRemotePath(prefix)
        // 需要新增的列表
        val newList = arrayListOf<CloudDiskFile>()
        // 对本地需要更改的文件
        val updateList = arrayListOf<CloudDiskFile>()
        // 本地存储的文件列表
        val localList = cloudDiskFileManager.getChildrenListByParent(prefix)
        // A count mismatch alone marks a change, e.g. 3 remote objects against 2 local rows. A
        // null objects list never equals an Int, so it also starts as a change.
        var hasChange = cdFilesResponse.objects?.size != localList.size
        // 制作MAP检索本地存储数据，快速删除
        val localMap: HashMap<String, CloudDiskFile> = hashMapOf()
        // Keyed by remotePath, while remote entries are looked up by name, so a match needs the
        // two to be the same text; with duplicate remotePaths the last row wins.
        localList.forEach {
            localMap[it.remotePath] = it
        }

        //更新当前文件夹的更新同步时间
        currentFile?.let {
            it.folderSync()
            updateList.add(it)
        }

        cdFilesResponse.objects?.forEach {
            val remoteName = it.name ?: ""
            val localFile = localMap[remoteName]
            if (localFile == null) {
                //新增文件信息直接入库
                val cloudDiskFile = CloudDiskFile(it, bucketName, prefix)
                newList.add(cloudDiskFile)
                hasChange = true
            } else {
                //更新文件
                val updateFile = localFile.updateFile(it, bucketName, prefix)
                // Once hasChange is true it stays true; updateFile's answer only matters while no
                // change has been seen.
                if (!hasChange && updateFile) {
                    hasChange = true
                }
                updateList.add(localFile)
                // 从map中删除已经更改成功的文件
                localMap.remove(localFile.remotePath)
            }
        }

        // The response object is changed in place, so the returned requestResult carries the flag.
        cdFilesResponse.hasChange = hasChange

        // Leftovers are local-only files, e.g. local a, b, c against remote a, b leaves c to be
        // removed.
        val deleteList: MutableList<CloudDiskFile> = arrayListOf(*localMap.values.toTypedArray())
        //删除本地存储的远程已经删除文件
        if (deleteList.isNotEmpty()) {
            // Removals run first, then updates, then inserts, and each step runs only when its
            // list is non-empty.
            cloudDiskFileManager.removeList(deleteList)
        }

        if (updateList.isNotEmpty()) {
            cloudDiskFileManager.updateList(updateList)
        }

        if (newList.isNotEmpty()) {
            cloudDiskFileManager.insertList(newList)
        }

        LogUtils.dTag(
            TAG,
            "getCloudDiskFiles hasChange:$hasChange newList size:${newList.size} updateList size:${updateList.size}  removeList size:${deleteList.size}"
        )
        return requestResult
    }

    override suspend fun getCloudDiskFolders(): Result<CDFoldersResponse> {
        // Listing buckets takes no arguments, so a bare Any fills the params slot.
        val cloudDiskParam: CloudDiskParam<Any> = CloudDiskParam(
            params = Any(),
            method = "web.ListBuckets"
        )
        return cloudDiskService.getCloudDiskFolders(cloudDiskParam)
    }

    override suspend fun createFolder(bucketName: String, remotePath: String): Result<Any> {
        return cloudDiskService.createFolder(bucketName, remotePath)
    }

    override suspend fun removeObjects(bucketName: String, objects: Array<String>): Result<CDRemoveResponse> {
        val cloudDiskParam = CloudDiskParam(
            params = CDRemoveParam(
                bucketName = bucketName,
                objects = objects
            ),
            method = "web.RemoveObject"
        )
        return cloudDiskService.remove(cloudDiskParam)
    }

    override suspend fun uploadFile(bucketName: String, remotePath: String, filePath: String): Result<Any> {
        val file = File(filePath)
        // The MIME type is guessed from the file name alone and passed separately, because the
        // request body is built without a media type.
        val contentType = MimeTypeUtil.getBestMimeTypeByFilename(file.name)
        val requestBody = file.asRequestBody()
        return cloudDiskService.uploadFile(bucketName, remotePath, requestBody, contentType)
    }

    override suspend fun shareFile(remotePath: String, bucketName: String, validTime: Long): Result<CDShareResponse> {
        // The host is taken from the configured cloud disk URL and sent inside the params.
        val host = HttpInfo.URL.getUrlHost(HttpInfo.URL.getCloudDiskUrl())
        val cloudDiskParam = CloudDiskParam(
            method = "web.PresignedGet", params = CDShareLinkParam(
                host = host,
                bucket = bucketName,
                `object` = remotePath,
                expiry = validTime
            )
        )
        return cloudDiskService.shareLink(cloudDiskParam)
    }

    /**
     * Same PresignedGet method as shareFile, but with a fixed expiry of 0, short set to 1 and a
     * different service call, instead of a caller-supplied expiry.
     */
    override suspend fun requestFileUrl(remotePath: String, bucketName: String): Result<CDShareResponse> {
        val host = HttpInfo.URL.getUrlHost(HttpInfo.URL.getCloudDiskUrl())
        val cloudDiskParam = CloudDiskParam(
            method = "web.PresignedGet", params = CDFileLinkParam(
                host = host,
                bucket = bucketName,
                `object` = remotePath,
                expiry = 0,
                short = 1
            )
        )
        return cloudDiskService.fileLink(cloudDiskParam)
    }
}
