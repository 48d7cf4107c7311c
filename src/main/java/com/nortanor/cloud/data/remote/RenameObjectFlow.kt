/*
 * Renames a file or folder in the P2P store by moving every affected object to a new key in the
 * same bucket, then emits success. A file is moved on its own. A folder is expanded into the
 * entries that the remote's file manager returns for its path. One project is opened with the
 * remote's access and closed by use after the loop. Any exception from opening the project or from
 * a move leaves the function before the emit.
 */
package com.nortanor.cloud.data.remote

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.CloudDiskFile
import io.storj.Uplink
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Boolean>>.renameObjectFlow(
    cdFile: CloudDiskFile,
    remote: CloudDiskP2PRemote,
    newName: String
) {
    // For a folder, cdFile itself is in the list only if getLoopChildren returns it. The equality
    // check below handles that case.
    val fileList = arrayListOf<CloudDiskFile>().apply {
        if (!cdFile.isFolder) {
            add(cdFile)
        } else {
            addAll(remote.cloudDiskFileManager.getLoopChildren(cdFile.remotePath))
        }
    }
    val bucketName = cdFile.bucketName
    remote.run {
        val project = Uplink().openProject(access)
        project.use {
            if (fileList.isNotEmpty()) {
                fileList.forEach { cloudDiskFile ->
                    val oldRemotePath: String
                    val newRemotePath: String
                    // Folder keys carry a "." marker. For example, with folder "docs/a/", parent
                    // "docs/" and newName "b", the key "docs/a/." moves to "docs/b/.". A file
                    // "docs/x.txt" renamed to "y.txt" moves to "docs/y.txt".
                    if (cdFile.remotePath == cloudDiskFile.remotePath) {
                        oldRemotePath = if (cloudDiskFile.isFolder) {
                            cloudDiskFile.remotePath + "."
                        } else {
                            cloudDiskFile.remotePath
                        }
                        newRemotePath = if (cloudDiskFile.isFolder) {
                            cloudDiskFile.parent + newName + File.separator + "."
                        } else {
                            cloudDiskFile.parent + newName
                        }
                    } else {
                        val suffix = if (cloudDiskFile.isFolder) "." else ""
                        oldRemotePath = cloudDiskFile.remotePath + suffix
                        // Swaps the old folder prefix for the new one as literal text. For
                        // example, "docs/a/s/c.txt" becomes "docs/b/s/c.txt", and the subfolder
                        // marker "docs/a/s/." becomes "docs/b/s/.".
                        newRemotePath =
                            cloudDiskFile.remotePath.replaceFirst(
                                cdFile.remotePath,
                                cdFile.parent + newName + File.separator
                            ) + suffix
                    }
                    LogUtils.dTag(
                        CloudDiskP2PRemote.TAG,
                        "start renameObject:$oldRemotePath -> $newRemotePath start~~~~~"
                    )
                    // Moves run one after another. If one move throws, the moves already made stay
                    // in place.
                    project.moveObject(bucketName, oldRemotePath, bucketName, newRemotePath)
                    LogUtils.dTag(
                        CloudDiskP2PRemote.TAG,
                        "renameObject:$oldRemotePath -> $newRemotePath success"
                    )
                }
            }
            // Success is also emitted when the list is empty, in which case no object was moved.
            emit(Result.success(true))
        }
    }
}
