package com.nortanor.cloud.ui.adapter

import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.utils.NextCloudHttpUtil

/**
 * Base of the pages of the media preview pager. Video and audio pages play from the local copy
 * when it exists, otherwise from the file's remote address with the headers its source needs.
 */
abstract class BasePreviewItem : BaseItemProvider<BaseFile>() {

    /**
     * Local copy first; then box WebDAV, cloud-disk download (media play) or IM WebDAV address.
     */
    protected fun getPlayUrl(item: BaseFile): String {
        if (item.storagePath.isNotEmpty() && FileUtils.isFileExists(item.storagePath)) {
            return item.storagePath
        }
        return when {
            item.isBoxFile() -> NextCloudHttpUtil.getFilesDavUri(item.remotePath)
            item.isCDFile() -> CloudDiskFile.getDownloadUrl(
                item.remotePath,
                (item as? CloudDiskFile)?.bucketName?.ifEmpty { null } ?: CloudDiskFile.BUCKET_DEFAULT_NAME,
                isMediaPlay = true
            )
            item.isIMFile() -> ImHttpUtils.getImFilesDavUri(item.remotePath)
            else -> item.storagePath
        }
    }

    /**
     * Box and IM addresses need their auth headers; local files and cloud-disk urls (token in the
     * query) need none.
     */
    protected fun getPlayHeaders(item: BaseFile, url: String): Map<String, String>? {
        if (!url.startsWith("http")) return null
        return when {
            item.isBoxFile() -> NextCloudHttpUtil.glideAuthHeaders?.headers
            item.isIMFile() -> ImHttpUtils.getImHeader().headers
            else -> null
        }
    }
}
