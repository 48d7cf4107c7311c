/*
 * Contract for box file search. Flow methods start server operations whose results arrive as
 * RemoteOperationResult, while suspend methods read counts and pages from local storage. Paged
 * methods take a pageSize, a currentPageSize and usually an order string.
 */
package com.nortanor.cloud.data.repository

import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.data.BoxFile
import kotlinx.coroutines.flow.Flow

interface SearchRepositorySource {
    /**
     * Takes the raw search key; the favorite and recently modified variants take none.
     */
    fun searchFileOperation(key: String): Flow<RemoteOperationResult<*>>

    fun searchFavoriteOperation(): Flow<RemoteOperationResult<*>>

    suspend fun getSearchCount(searchKey: String): Long

    suspend fun getSearchListByPage(pageSize: Int, currentPageSize: Int,
                           searchKey: String, order: String): List<BoxFile>

    suspend fun getFavoriteCount(): Long

    suspend fun getFavoriteListByPage(pageSize: Int, currentPageSize: Int,
                                               order: String): List<BoxFile>

    /**
     * Returns a Flow of the favorite operation's result for the given file rather than a changed
     * BoxFile.
     */
    fun favoriteSet(boxFile: BoxFile): Flow<RemoteOperationResult<*>>

    suspend fun getMimeTypeListByPage(pageSize: Int, currentPageSize: Int,
                                     mimeTypeSet: Set<String>, order: String): List<BoxFile>

    suspend fun getMimeTypeCount(mimeTypeSet: Set<String>): Long

    fun searchMimeTypeOperation(mimeTypeKey: String): Flow<RemoteOperationResult<*>>

    /**
     * recentlyTime is a Long passed to both the count and the list, so both calls need the same
     * value for their numbers to agree.
     */
    suspend fun getRecentlyFileCount(recentlyTime: Long): Long

    suspend fun getRecentlyFileList(pageSize: Int, currentPageSize: Int,
                                    recentlyTime: Long): List<BoxFile>

    fun searchRecentlyModifyOperation(): Flow<RemoteOperationResult<*>>

    suspend fun getMimeTypeSearchCount(mimeTypeSet: Set<String>, searchKey: String): Long

    suspend fun getMimeTypeSearchListByPage(pageSize: Int, currentPageSize: Int, order: String,
                                                     mimeTypeSet: Set<String>, searchKey: String
    ): List<BoxFile>

    suspend fun getFavoriteSearchCount(searchKey: String): Long

    suspend fun getFavoriteSearchListByPage(pageSize: Int, currentPageSize: Int,
                                                     searchKey: String, order: String
    ): List<BoxFile>

}
