/*
 * Builds local storage paths for box files, one folder per URI-encoded account name under the
 * app's storage root followed by the file's remote path, and deletes local copies of files or
 * folders.
 */
package com.nortanor.cloud.utils

import android.net.Uri
import com.blankj.utilcode.util.FileUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxFile
import java.io.File

object BoxFilesStorageUtil {

    fun getAppBasePath(): String {
        return CloudApplication.storagePath + File.separator
    }

    fun getSavePath(accountName: String?): String {
        return getAppBasePath() + Uri.encode(accountName, "@")
    }

    fun getDefaultSavePathFor(file: BoxFile): String {
        return getDefaultSavePathFor(file.accountName, file.remotePath)
    }

    fun getDefaultSavePathFor(accountName: String?, decryptedRemotePath: String): String {
        // The remote path is appended as is, so "/docs/a.txt" gives "<root>/<account>/docs/a.txt".
        return getSavePath(accountName) + decryptedRemotePath
    }

    fun removeBoxFileList(removeList: List<BoxFile>) {
        for (file in removeList) {
            val storagePath = file.storagePath
            if (file.isFolder) {
                // Empties the folder's contents and leaves the folder itself.
                FileUtils.deleteAllInDir(storagePath)
            } else {
                FileUtils.delete(storagePath)
            }
        }
    }

    fun removeLocalFileOrDir(boxFile: BoxFile): Boolean {
        // Falls back to the default derived path when the recorded storagePath does not exist.
        val filePath = if (FileUtils.isFileExists(boxFile.storagePath)) boxFile.storagePath else getDefaultSavePathFor(
            boxFile
        )
        return if (boxFile.isFolder) {
            FileUtils.deleteAllInDir(filePath)
        } else {
            FileUtils.delete(filePath)
        }
    }
}
