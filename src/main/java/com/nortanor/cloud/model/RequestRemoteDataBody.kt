/*
 * Prepares and sends a remote fetch for a folder. It asks for a cloud disk URL when none is
 * cached, logs in again when the cloud disk token is not valid, and then calls requestP2PRemote.
 */
package com.nortanor.cloud.model

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.utils.HttpInfo

//拉取数据的时候，请求公用数据表单
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun BaseCDFileVM.requestRemoteDataBody(
    remotePath: String,
    folder: CloudDiskFile,
    isSyncNow: Boolean
) {
    val cloudDiskUrl = HttpInfo.URL.getCloudDiskUrl(false)
    // The URL is read once before any request, so the logged value can be the empty one that
    // caused requestCloudDiskUrl to run.
    if (cloudDiskUrl.isEmpty()) {
        //没有缓存的url，先请求url
        requestCloudDiskUrl()
    }
    LogUtils.dTag(
        BaseCDFileVM.TAG,
        "CloudApplication.isCloudDiskTokenValid():${CloudApplication.isCloudDiskTokenValid()} " +
                "cloudDiskUrl:$cloudDiskUrl"
    )
    if (!CloudApplication.isCloudDiskTokenValid()) {
        //token个url失效，请求url
        checkAndLoginCloudDisk()
    }
    requestP2PRemote(remotePath, folder, isSyncNow)

}
