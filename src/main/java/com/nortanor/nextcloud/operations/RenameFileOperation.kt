/*
 * Renames a file or folder on a Nextcloud server and then brings the local database records and
 * the local copy in line with the new name. The `run` method executes the remote rename first.
 * Only when that rename succeeds does it block on the suspend helpers that update local state.
 * Folder renames rewrite the path prefix of every stored child, download file, download folder and
 * upload task. File renames update just the one record and its download and upload work.
 */
package com.nortanor.nextcloud.operations

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.RenameFileRemoteOperation
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.cloud.data.DownloadFolder
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.nextcloud.operations.base.FlowOperation
import com.nortanor.nextcloud.support.MimeTypeUtil
import kotlinx.coroutines.runBlocking
import java.io.File

class RenameFileOperation(
    private val newName: String,
    private val boxFile: BoxFile
) : FlowOperation<Any>() {

    companion object {

        private const val TAG = "RenameFileOperation"
    }

    /**
     * Returns the remote result unchanged, so a server failure leaves all local records untouched.
     * Any exception is logged and reported as UNKNOWN_ERROR.
     */
    override fun run(client: OwnCloudClient): RemoteOperationResult<Any> {
        return try {
            val renameFileRemoteOperation =
                RenameFileRemoteOperation(
                    boxFile.fileName,
                    boxFile.remotePath,
                    newName,
                    boxFile.isFolder
                )
            val result = renameFileRemoteOperation.execute(client)
            LogUtils.dTag(TAG, "RenameFileOperation result:$result")
            if (result.isSuccess) {
                // The local updates are suspend calls, and `run` is synchronous, so this blocks
                // until the database writes finish.
                runBlocking {
                    if (boxFile.isFolder) {
                        renameFolder(newName, boxFile)
                    } else {
                        renameFile(newName, boxFile)
                    }
                }
            }
            return result
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
            RemoteOperationResult<Any>(RemoteOperationResult.ResultCode.UNKNOWN_ERROR)
        }
    }

    /**
     * The local copy is renamed before `remotePath` changes, so its save path is derived from the
     * old fields. Folder remote paths keep a trailing separator. For example, "/docs/a/" has
     * parent "/docs" and becomes "/docs/b/". If there is no parent, only the local copy is
     * renamed.
     */
    private suspend fun renameFolder(newName: String, boxFile: BoxFile) {
        renameLocalFile(boxFile, newName)
        val oldRemotePath = boxFile.remotePath
        File(oldRemotePath).parent?.let {
            val newFile = File(it + File.separator + newName)
            boxFile.remotePath = newFile.path + File.separator
            boxFile.decryptedPath = boxFile.remotePath
            boxFile.fileName = newName
            boxFile.encryptedName = newName
            LogUtils.dTag(TAG, "oldRemotePath:${oldRemotePath}=============renameFolder new:$boxFile")
            boxFileManager.update(boxFile)
            // The old path, with its trailing separator, is the prefix swapped in every child
            // path. For example, "/docs/a/x.txt" becomes "/docs/b/x.txt". Kotlin's
            // `String.replaceFirst(String, String)` matches literally, not as a regex.
            updateAllChildren(oldRemotePath, boxFile)
            updateAllDownloadFile(oldRemotePath, boxFile)
            updateAllDownloadFolder(oldRemotePath, boxFile)
            updateAllUploadFile(oldRemotePath, boxFile)
        }
    }

    /**
     * Children are fetched by the old prefix, so this must run before anything else changes the
     * stored upload paths.
     */
    private suspend fun updateAllUploadFile(oldRemotePath: String, boxFile: BoxFile) {
        //更新文件夹下所有上传下载任务
        val uploadFileList = ArrayList<UploadFile>()
        val childrenLoopList = uploadFileManager.getLoopChildren(oldRemotePath)
        if (childrenLoopList.isNotEmpty()) {
            childrenLoopList.forEach {
                it.remotePath = it.remotePath.replaceFirst(oldRemotePath, boxFile.remotePath)
                it.decryptedPath = it.remotePath
                it.parent = BaseFile.getParentByRemotePath(it.remotePath)
                // Completed uploads keep their state. Only unfinished ones are marked failed.
                if (!it.isCompleted) {
                    //待处理任务 路径发生了变化，无法 继续上传 刷新任务状态
                    it.fail()
                }
            }
            uploadFileList.addAll(childrenLoopList)
        }
        if (uploadFileList.isEmpty()) {
            return
        }
        uploadFileManager.updateList(uploadFileList)
    }

    private suspend fun updateAllDownloadFolder(oldRemotePath: String, boxFile: BoxFile) {
        //更新文件夹下所有上传下载任务
        val downloadFoldersList = ArrayList<DownloadFolder>()
        val childrenLoopList = downloadFolderManager.getAllChildrenLoopList(oldRemotePath)
        if (childrenLoopList.isNotEmpty()) {
            childrenLoopList.forEach {
                it.remotePath = it.remotePath.replaceFirst(oldRemotePath, boxFile.remotePath)
                it.parent = BaseFile.getParentByRemotePath(it.remotePath)
                // An empty storage path means nothing is saved locally, so only already-set paths
                // are recomputed under the new remote path.
                if (it.storagePath.isNotEmpty()) {
                    it.storagePath =
                        BoxFilesStorageUtil.getDefaultSavePathFor(it.accountName, it.remotePath)
                }
            }
            downloadFoldersList.addAll(childrenLoopList)
        }
        if (downloadFoldersList.isNotEmpty()) {
            downloadFolderManager.updateList(downloadFoldersList)
        }
    }

    private suspend fun updateAllDownloadFile(oldRemotePath: String, boxFile: BoxFile) {
        //更新文件夹下所有上传下载任务
        val downloadFileList = ArrayList<DownloadFile>()
        val childrenLoopList = downloadFileManager.getAllChildrenLoopList(oldRemotePath)
        if (childrenLoopList.isNotEmpty()) {
            childrenLoopList.forEach {
                it.remotePath = it.remotePath.replaceFirst(oldRemotePath, boxFile.remotePath)
                it.decryptedPath = it.remotePath
                it.parent = BaseFile.getParentByRemotePath(it.remotePath)
                // `decryptedPath` was just set equal to `remotePath`, so the save path follows the
                // renamed location.
                if (it.storagePath.isNotEmpty()) {
                    it.storagePath =
                        BoxFilesStorageUtil.getDefaultSavePathFor(it.accountName, it.decryptedPath)
                }
            }
            downloadFileList.addAll(childrenLoopList)
        }
        if (downloadFileList.isEmpty()) {
            return
        }
        downloadFileManager.updateList(downloadFileList)
    }

    private suspend fun updateAllChildren(oldRemotePath: String, boxFile: BoxFile) {
        //更新文件夹下所有文件
        val loopChildren = ArrayList<BoxFile>()
        val childrenLoopList = boxFileManager.getLoopChildren(oldRemotePath)
        if (childrenLoopList.isNotEmpty()) {
            childrenLoopList.forEach {
                it.remotePath = it.remotePath.replaceFirst(oldRemotePath, boxFile.remotePath)
                it.decryptedPath = it.remotePath
                it.parent = BaseFile.getParentByRemotePath(it.remotePath)
                if (it.storagePath.isNotEmpty()) {
                    it.storagePath = BoxFilesStorageUtil.getDefaultSavePathFor(it)
                }
            }
            loopChildren.addAll(childrenLoopList)
        }
        // This is written even when the list is empty, unlike the task helpers, which return
        // early.
        boxFileManager.updateList(childrenLoopList)
    }

    /**
     * A file path has no trailing separator. For example, "/docs/a.txt" has parent "/docs" and
     * becomes "/docs/b.pdf". A null parent leaves only the local rename done.
     */
    private suspend fun renameFile(newName: String, boxFile: BoxFile) {
        renameLocalFile(boxFile, newName)
        val parent = File(boxFile.remotePath).parent ?: return
        val newFile = File(parent + File.separator + newName)
        boxFile.remotePath = newFile.path
        boxFile.decryptedPath = boxFile.remotePath
        boxFile.fileName = newName
        boxFile.encryptedName = newName
        // The extension may change with the new name, so the MIME type is derived again.
        val bestMimeTypeByFilename = MimeTypeUtil.getBestMimeTypeByFilename(newName)
        boxFile.mimeType = bestMimeTypeByFilename
        LogUtils.dTag(TAG, "=============renameFile:$boxFile")
        boxFileManager.update(boxFile)
        // The records are updated after the BoxFile fields are set, so they receive the new path
        // and name.
        downloadFileManager.updateWorkByBoxFile(boxFile)
        uploadFileManager.updateWorkByBoxFile(boxFile)
    }

    /**
     * This must be called while `boxFile` still has its old path, because the default save path is
     * computed from it.
     */
    private fun renameLocalFile(boxFile: BoxFile, newName: String) {
        //修改本地文件
        val defaultSavePathFor = BoxFilesStorageUtil.getDefaultSavePathFor(boxFile)
        val isRenameSuccess = FileUtils.rename(defaultSavePathFor, newName)
        // `storagePath` changes only when the on-disk rename succeeded. If there was no local
        // copy, or the rename failed, the stored value stays as it was.
        if (isRenameSuccess) {
            // Folders get a trailing separator to match the remote folder form. For example,
            // "/sd/box/a" becomes "/sd/box/b/".
            val suffixStr = if (boxFile.isFolder) File.separator else ""
            boxFile.storagePath =
                File(defaultSavePathFor).parent!! + File.separator + newName + suffixStr
        }
    }
}
