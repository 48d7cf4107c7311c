/*
 * Moves the selected cloud files and folders under a new parent on the remote project, then emits
 * one success result. Selected folders are first expanded into their stored descendants, sorted
 * shortest path first. Plain files are taken as they are. Each entry is then moved one at a time
 * within the same bucket, keeping its path relative to the first selection's parent.
 */
package com.nortanor.cloud.data.remote

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.CloudDiskFile
import io.storj.Uplink
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Boolean>>.moveObjectFlow(
    dataList: List<CloudDiskFile>,
    remote: CloudDiskP2PRemote,
    parentRemotePath: String,
) {
    val list = ArrayList<CloudDiskFile>()
    val first = dataList.getOrNull(0)
    dataList.forEach {
        if (it.isFolder) {
            // A folder whose descendant lookup returns nothing adds no entries, so it is not
            // moved.
            remote.cloudDiskFileManager.getLoopChildren(it.remotePath).takeIf { ls ->
                ls.size > 0
            }?.let { ls ->
                list.addAll(ls.sortedWith(RemotePathLengthComparator))
            }
        } else {
            list.add(it)
        }
    }
    // `use` closes the project once every move finishes or one throws. A thrown error skips the
    // success emit.
    val project = Uplink().openProject(remote.access)
    var target = parentRemotePath
    project.use { pro ->

        if (list.isNotEmpty()) {
            list.forEachIndexed { index, cloudDiskFile ->
                val from = if (cloudDiskFile.isFolder) {
                    cloudDiskFile.remotePath + "."
                } else {
                    cloudDiskFile.remotePath
                }
                // Keys keep their path below the selection's parent, so "a/b/x.txt" moved from
                // "a/" to target "t/" becomes "t/b/x.txt".
                val to = if (cloudDiskFile.isFolder) {
                    "$target${cloudDiskFile.remotePath.removePrefix(first?.parent ?: "")}."
                } else {
                    "$target${cloudDiskFile.remotePath.removePrefix(first?.parent ?: "")}"
                }

                LogUtils.dTag(
                    CloudDiskP2PRemote.TAG,
                    "start moveObject:${from} -> ${to} start~~~~~"
                )
                pro.moveObject(
                    "default",
                    from,
                    "default",
                    to
                )
                LogUtils.dTag(CloudDiskP2PRemote.TAG, "moveObject:${from} -> ${to} success")
            }
        }
        emit(Result.success(true))
    }
}
