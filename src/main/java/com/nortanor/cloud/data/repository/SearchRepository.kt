/*
 * Combines two kinds of search over box files. Methods that return a Flow build a server-side
 * operation from an OperationIntent and return runOperation's Flow of RemoteOperationResult. Each
 * picks its own search type: file key, favorites, content type or recently modified. The suspend
 * methods query the local BoxFilesManager singleton with count and page pairs that mirror those
 * searches. Nothing here links the remote and local paths, and each call builds a fresh operation.
 */
package com.nortanor.cloud.data.repository

import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.SearchRemoteOperation
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.db.BoxFilesManager
import com.nortanor.nextcloud.operations.OperationIntent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SearchRepository @Inject constructor(

) : SearchRepositorySource {

    /**
     * Resolved on first access to a local query.
     */
    private val boxFilesManager: BoxFilesManager by lazy{
        BoxFilesManager.INSTANCE
    }

    companion object {
        private const val TAG = "SearchRepository"
    }

    /**
     * Each call creates a new Search intent, sending the key with FILE_SEARCH and returning
     * whatever runOperation's Flow emits.
     */
    override fun searchFileOperation(key: String): Flow<RemoteOperationResult<*>> {
        val operation = OperationIntent.Search(
            key, SearchRemoteOperation.SearchType.FILE_SEARCH
        ).operation
        return operation.runOperation()
    }

    /**
     * Favorites take no key from the caller, so an empty key goes with FAVORITE_SEARCH.
     */
    override fun searchFavoriteOperation(): Flow<RemoteOperationResult<*>> {
        val operation = OperationIntent.Search(
            "", SearchRemoteOperation.SearchType.FAVORITE_SEARCH
        ).operation
        return operation.runOperation()
    }

    override suspend fun getSearchCount(searchKey: String): Long {
        return boxFilesManager.getSearchCount(searchKey)
    }

    override suspend fun getSearchListByPage(pageSize: Int, currentPageSize: Int,
                           searchKey: String, order: String): List<BoxFile> {
        return boxFilesManager.getSearchListByPage(pageSize, currentPageSize,
            searchKey, order)
    }

    /**
     * Unlike the favorite search methods below, these two take no search key.
     */
    override suspend fun getFavoriteCount(): Long {
        return boxFilesManager.getFavoriteCount()
    }

    override suspend fun getFavoriteListByPage(pageSize: Int, currentPageSize: Int,
                                               order: String): List<BoxFile> {
        return boxFilesManager.getFavoriteListByPage(pageSize, currentPageSize, order)
    }

    /**
     * Wraps the given file in a Favorite intent and returns its operation's Flow; the local store
     * is not touched here.
     */
    override fun favoriteSet(boxFile: BoxFile): Flow<RemoteOperationResult<*>> {
        val operation = OperationIntent.Favorite(boxFile).operation
        return operation.runOperation()
    }

    override suspend fun getMimeTypeListByPage(pageSize: Int, currentPageSize: Int,
                             mimeTypeSet: Set<String>, order: String): List<BoxFile> {
        return boxFilesManager.getMimeTypeListByPage(
            pageSize, currentPageSize, mimeTypeSet, order
        )
    }

    override suspend fun getMimeTypeCount(mimeTypeSet: Set<String>): Long {
        return boxFilesManager.getMimeTypeCount(mimeTypeSet)
    }

    /**
     * Takes one content type key as a string, while the local MIME type queries take a set of
     * types.
     */
    override fun searchMimeTypeOperation(mimeTypeKey: String): Flow<RemoteOperationResult<*>> {
        val operation = OperationIntent.Search(
            mimeTypeKey, SearchRemoteOperation.SearchType.CONTENT_TYPE_SEARCH
        ).operation

        return operation.runOperation()
    }

    /**
     * recentlyTime is passed through unchanged; how it bounds the results is decided by
     * BoxFilesManager.
     */
    override suspend fun getRecentlyFileCount(recentlyTime: Long): Long {
        return boxFilesManager.getRecentlyFileCount(recentlyTime)
    }

    override suspend fun getRecentlyFileList(pageSize: Int, currentPageSize: Int,
                                             recentlyTime: Long): List<BoxFile> {
        return boxFilesManager.getRecentlyFileList(pageSize, currentPageSize, recentlyTime)
    }

    /**
     * Uses RECENTLY_MODIFIED_SEARCH with an empty key, while the local counterparts take
     * recentlyTime instead.
     */
    override fun searchRecentlyModifyOperation(): Flow<RemoteOperationResult<*>> {
        val operation = OperationIntent.Search(
            "", SearchRemoteOperation.SearchType.RECENTLY_MODIFIED_SEARCH
        ).operation
        return operation.runOperation()
    }

    override suspend fun getMimeTypeSearchCount(mimeTypeSet: Set<String>, searchKey: String): Long {
        return boxFilesManager.getMimeTypeSearchCount(mimeTypeSet, searchKey)
    }

    /**
     * As in the interface, order comes before mimeTypeSet in this method only.
     */
    override suspend fun getMimeTypeSearchListByPage(pageSize: Int, currentPageSize: Int, order: String,
                                   mimeTypeSet: Set<String>, searchKey: String
    ): List<BoxFile> {
        return boxFilesManager.getMimeTypeSearchListByPage(
            pageSize, currentPageSize, order, mimeTypeSet, searchKey
        )
    }

    override suspend fun getFavoriteSearchCount(searchKey: String): Long {
        return boxFilesManager.getFavoriteSearchCount(searchKey)
    }

    override suspend fun getFavoriteSearchListByPage(pageSize: Int, currentPageSize: Int,
                                  searchKey: String, order: String
    ): List<BoxFile> {
        return boxFilesManager.getFavoriteSearchListByPage(pageSize, currentPageSize, searchKey, order)
    }

}
