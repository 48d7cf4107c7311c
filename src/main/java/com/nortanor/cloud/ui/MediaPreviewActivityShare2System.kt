/*
 * Makes sure the file exists at its storage path, falling back to existStoragePath when
 * storagePath is empty, and copies it from filePath on the IO dispatcher only if the target is
 * missing and filePath exists, then passes the target path to shareToOtherApp.
 */
package com.nortanor.cloud.ui

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BaseFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MediaPreviewActivity.share2System(baseFile: BaseFile, filePath: String) {
    // 目标文件不存在而 filePath 存在时，先把文件复制到目标路径
    var targetPath: String = baseFile.storagePath
    if (targetPath.isEmpty()) {
        targetPath = baseFile.existStoragePath
    }
    if (!FileUtils.isFileExists(targetPath) && FileUtils.isFileExists(filePath)) {
        withContext(Dispatchers.IO) {
            FileUtils.copy(filePath, targetPath)
        }
    }
    // Runs after the copy, so the loading dialog stays up during the IO work.
    dismissLoadingDialog()
    LogUtils.dTag(
        MediaPreviewActivity.TAG,
        "share2System remotePath:${baseFile.remotePath} " +
                "storagePath:${targetPath} filePath:${filePath}"
    )
    MainTabActivity.Companion.shareToOtherApp(this, targetPath, baseFile.remotePath)
}
