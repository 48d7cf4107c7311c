/*
 * Closed set of file-change notifications, so a `when` over FileChangeEvent can cover every
 * subclass without an else branch.
 */
package com.nortanor.cloud.event

import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.data.BoxFile

sealed class FileChangeEvent {

    /**
     * @param parent 更新父目录
     * @param newName 更新到新名字
     */
    data class Rename(val successFileId: Long, val parent: String, val newName: String) :
        FileChangeEvent()

    /**
     * @param targetFolder 目标目录
     * @param isMove true:move,false:copy
     */
    data class MoveOrCopy(
        val successRemotePathMap: HashSet<String>,
        val targetFolder: BoxFile,
        val isMove: Boolean
    ) :
        FileChangeEvent() {
        /**
         * The Boolean property's getter already compiles to isMove(), so this function is renamed
         * isMoveCall on the JVM to avoid a signature clash.
         */
        @JvmName("isMoveCall") fun isMove() = isMove
    }

    /**
     * Holds the remote paths whose removal succeeded; the HashSet drops duplicate paths.
     */
    data class Remove(val successRemotePathMap: HashSet<String>) : FileChangeEvent()

    data class Favorite(
        val successRemotePathMap: HashSet<String>,
        val targetFavorite: Boolean
    ) : FileChangeEvent()

    /**
     * result is a nullable var defaulting to null, so it can be filled in after the event is
     * created.
     */
    data class SyncFolder(
        val remotePath: String,
        var result: RemoteOperationResult<Any>? = null,
    ) :
        FileChangeEvent()


    /**
     * 统计文件传输成功上报次数
     * @param isDownload true:download,false:upload
     */
    data class StatisticsCountEvent(val isDownload: Boolean) : FileChangeEvent()
}
