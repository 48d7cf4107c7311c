/*
 * Search contract for cloud disk files: each search kind has a count method and a paged list
 * method that takes a pageSize, a currentPageSize, the search key and a sort order string.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.CloudDiskFile

interface SearchCDRepositorySource {
    suspend fun getSearchCount(searchKey: String): Long

    suspend fun getSearchListByPage(pageSize: Int, currentPageSize: Int,
                           searchKey: String, order: String): List<CloudDiskFile>

    suspend fun getMimeTypeSearchCount(mimeTypeSet: Set<String>, searchKey: String): Long

    /**
     * The order argument sits before mimeTypeSet here.
     */
    suspend fun getMimeTypeSearchListByPage(pageSize: Int, currentPageSize: Int, order: String,
                                   mimeTypeSet: Set<String>, searchKey: String
    ): List<CloudDiskFile>

    suspend fun getFavoriteSearchCount(searchKey: String): Long

    suspend fun getFavoriteSearchListByPage(pageSize: Int, currentPageSize: Int, searchKey: String,
                                   order: String
    ): List<CloudDiskFile>

}
