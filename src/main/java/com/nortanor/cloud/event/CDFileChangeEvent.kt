/*
 * Sealed hierarchy of five file-change payloads, so a when over CDFileChangeEvent can be
 * exhaustive without an else branch.
 */
package com.nortanor.cloud.event

import java.util.HashSet

sealed class CDFileChangeEvent {
    data class Rename(val successRemotePath: String, val parent: String, val newName: String, )
        : CDFileChangeEvent()
    /**
     * Remove and Move hold mutable HashSets, so their equality follows the current set contents.
     */
    data class Remove(val successRemotePathMap: HashSet<String>): CDFileChangeEvent()

    data class Move(
        val successParentMap: HashSet<String>,
        val newParentRemotePath: String
    ): CDFileChangeEvent()

    data class SyncCDFolder(val remotePath: String): CDFileChangeEvent()
    data class StatisticsCDCountEvent(val isDownload: Boolean): CDFileChangeEvent()
}
