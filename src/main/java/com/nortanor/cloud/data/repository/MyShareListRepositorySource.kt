/*
 * Contract for the share-list repository: a sync call that defaults to page 1 with 1000 items,
 * local count and paged reads, and a removal that runs on the server first and then locally.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.ShareFile
import com.nortanor.cloud.data.ShareListResponse

interface MyShareListRepositorySource {
    suspend fun requestShareList(page: Int = 1, size: Int = 1000): Result<ShareListResponse>
    suspend fun getShareListCount(position: Int): Int
    suspend fun getShareListByPage(
        pageSize: Int,
        currentPageSize: Int,
        position: Int
    ): List<ShareFile>

    suspend fun removeShareFiles(serverIds: LongArray): Result<Boolean>
}
