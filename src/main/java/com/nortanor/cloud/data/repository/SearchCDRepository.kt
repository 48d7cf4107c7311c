/*
 * Serves searches over cloud disk files held by the CloudDiskFileManager singleton, forwarding
 * every argument unchanged. Methods come in count and page pairs for a key search, a key search
 * within a set of MIME types, and a key search among favorites. The count and the page are
 * separate queries.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.db.CloudDiskFileManager
import javax.inject.Inject

class SearchCDRepository @Inject constructor(

) : SearchCDRepositorySource {

    /**
     * Resolved lazily, so the singleton is first read on the first query.
     */
    private val cdFileManager: CloudDiskFileManager by lazy {
        CloudDiskFileManager.INSTANCE
    }


    override suspend fun getSearchCount(searchKey: String): Long {
        return cdFileManager.getSearchCount(searchKey)
    }

    override suspend fun getSearchListByPage(pageSize: Int, currentPageSize: Int,
                           searchKey: String, order: String): List<CloudDiskFile> {
        return cdFileManager.getSearchListByPage(pageSize, currentPageSize, searchKey, order)
    }

    override suspend fun getMimeTypeSearchCount(mimeTypeSet: Set<String>, searchKey: String): Long {
        return cdFileManager.getMimeTypeSearchCount(mimeTypeSet, searchKey)
    }

    /**
     * Here order comes before mimeTypeSet, unlike the other page methods where it is last, so
     * positional arguments must follow this order.
     */
    override suspend fun getMimeTypeSearchListByPage(pageSize: Int, currentPageSize: Int, order: String,
                                   mimeTypeSet: Set<String>, searchKey: String
    ): List<CloudDiskFile> {
        return cdFileManager.getMimeTypeSearchListByPage(
            pageSize, currentPageSize, order, mimeTypeSet, searchKey
        )
    }

    override suspend fun getFavoriteSearchCount(searchKey: String): Long {
        return cdFileManager.getFavoriteSearchCount(searchKey)
    }

    override suspend fun getFavoriteSearchListByPage(pageSize: Int, currentPageSize: Int, searchKey: String,
                                   order: String
    ): List<CloudDiskFile> {
        return cdFileManager.getFavoriteSearchListByPage(pageSize, currentPageSize, searchKey, order)
    }
}
