/*
 * Suspend contract for download records, which are keyed by a gid string and carry an integer
 * status. DisDownloadRepository implements it by delegating to DisDownloadManager. The methods
 * insert, list complete and active records, delete them and update them.
 */
package com.nortanor.cloud.data.repository.disdown

import com.nortanor.cloud.data.disdown.DisDownAllInfo
import com.nortanor.cloud.data.disdown.DisDownloadInfo

interface DisDownloadRepositorySource {
    suspend fun insertDisDownload(info: DisDownloadInfo): Long

    suspend fun insertDisDownloadList(list: List<DisDownloadInfo>): List<Long>

    suspend fun selectDisDownloadCompleteList(): List<DisDownAllInfo>

    suspend fun selectDisDownloadActiveList(): List<DisDownAllInfo>

    suspend fun deleteDisDownload(gid: String): Int

    suspend fun deleteNotDisDownloadList(status: Int, gid: List<String>): Int

    suspend fun updateDisDownload(gid: String, status: Int): Int
}
