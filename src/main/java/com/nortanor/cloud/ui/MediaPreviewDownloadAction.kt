/*
 * Finds a local copy of a previewed image or video and reports it through optional callbacks
 * supplied by the caller. An earlier download is reused directly. Otherwise preAction runs,
 * MediaPreviewDownloadFetch reads the Glide cache on the IO dispatcher, and the result goes to
 * either completedAction or noCacheAction.
 */
package com.nortanor.cloud.ui

import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.load.model.GlideUrl
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.utils.GlideEngine
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MediaPreviewDownloadAction(
    baseFile: BaseFile,
    preAction: ((BaseFile) -> Unit)?,
    completedAction: ((BaseFile, File) -> Unit)?,
    noCacheAction: ((BaseFile) -> Unit)?
) {
    val previousDownloadedFile =
        MediaPreviewActivity.getDownloadFile(baseFile)
    val glideUrl = MediaPreviewActivity.getGlideUrl(baseFile)

    // An earlier download skips preAction entirely, so no loading step starts.
    if (previousDownloadedFile != null) {
        completedAction?.invoke(baseFile, previousDownloadedFile)
        return
    }

    preAction?.invoke(baseFile)

    val saveAlbumFile = MediaPreviewDownloadFetch(baseFile, glideUrl)

    // A fetched file is accepted only when its length equals baseFile.length. For example, a
    // 1000-byte partial copy of a 2000-byte video goes to noCacheAction.
    if (saveAlbumFile == null || !FileUtils.isFileExists(saveAlbumFile) || FileUtils.getFileLength(saveAlbumFile.path) != baseFile.length) {
        noCacheAction?.invoke(baseFile)
    } else {
        completedAction?.invoke(baseFile, saveAlbumFile)
    }
}

suspend fun MediaPreviewDownloadFetch(
    baseFile: BaseFile,
    glideUrl: GlideUrl?
): File? = withContext(Dispatchers.IO) {
    var file: File? = null
    if (baseFile.isImage) {
        file = GlideEngine.getCacheFile(glideUrl!!, true)
    } else if (baseFile.isVideo) {
        val cacheFile = MediaPreviewActivity.getVideoCacheFile(baseFile)
        file = cacheFile
        // A complete cached video is returned as it is. Otherwise the partial cache file stays the
        // result unless the Glide fetch below replaces it.
        if (FileUtils.isFileExists(cacheFile) && FileUtils.getFileLength(cacheFile!!.path) == baseFile.length) {
            // cached video is already complete, keep it
        } else {
            if (baseFile.isIMFile() || MediaPreviewActivity.isVideoDownloadNow(baseFile.length)) {
                file = GlideEngine.getCacheFile(glideUrl!!, true)
            }
        }
    }
    return@withContext file
}
