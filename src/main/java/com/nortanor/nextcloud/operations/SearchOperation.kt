/*
 * Keeps local file rows in step with a server-side search. run executes SearchRemoteOperation for
 * the requested type. updateOnResult then matches the returned RemoteFile list against local
 * BoxFile rows by remote path: rows missing locally are inserted, rows whose etag differs are
 * refilled and updated, and internal rows the server no longer returns are deleted. The result is
 * ETAG_CHANGED or ETAG_UNCHANGED, or UNKNOWN_ERROR when the search fails, throws, or the current
 * box changed; run rewrites the searchType field before updateOnResult reads it.
 */
package com.nortanor.nextcloud.operations

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.SearchRemoteOperation
import com.owncloud.android.lib.resources.files.SearchRemoteOperation.SearchType
import com.owncloud.android.lib.resources.files.model.RemoteFile
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.nextcloud.operations.base.FlowOperation
import kotlinx.coroutines.runBlocking
import java.io.File

/**
 * The box name defaults to the current one at construction, so run can detect a box switch before
 * the search finishes; searchType is a var because run remaps it.
 */
class SearchOperation(
    val searchKey: String, var searchType: SearchType, var boxUniqueName: String = CloudApplication.boxUniqueName
) : FlowOperation<Any>() {
    companion object {
        private const val TAG = "SearchOperation"
    }

    override fun run(client: OwnCloudClient?): RemoteOperationResult<Any> {
        // This stays UNKNOWN_ERROR unless the search succeeds for the same box, so a failed
        // request, an exception or a box switch all return it.
        var remoteOperationResult: RemoteOperationResult<Any> =
            RemoteOperationResult<Any>(RemoteOperationResult.ResultCode.UNKNOWN_ERROR)
        try {
            // Content type and recently modified searches are performed as photo and file searches
            searchType = when (searchType) {
                SearchType.CONTENT_TYPE_SEARCH -> {
                    SearchType.PHOTO_SEARCH
                }

                SearchType.RECENTLY_MODIFIED_SEARCH -> {
                    SearchType.FILE_SEARCH
                }

                else -> {
                    searchType
                }
            }
            // The remapped type is used here and again in updateOnResult, so a CONTENT_TYPE_SEARCH
            // is both requested and merged as PHOTO_SEARCH.
            val result: RemoteOperationResult<List<RemoteFile>> =
                SearchRemoteOperation(searchKey, searchType, false).execute(client)
            LogUtils.dTag(
                TAG,
                "searchType:$searchType searchKey:$searchKey client:$client userId:${client?.userId} result:${result.isSuccess}"
            )
            // The merge is skipped when CloudApplication.boxUniqueName no longer equals the
            // captured name, so one box's results are never written into another box's rows.
            if (result.isSuccess && boxUniqueName == CloudApplication.boxUniqueName) {
                // runBlocking bridges to the suspend merge, so run blocks until all the database
                // work is done.
                runBlocking {
                    remoteOperationResult = updateOnResult(result.resultData)
                }
            }
            LogUtils.dTag(
                TAG,
                "before boxUniqueName:${boxUniqueName} current boxUniqueName:${CloudApplication.boxUniqueName} search operation result:${result}"
            )
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }
        return remoteOperationResult
    }

    /**
     * When the server returns nothing, this returns ETAG_UNCHANGED without touching local rows, so
     * an empty result never deletes anything.
     */
    private suspend fun updateOnResult(remoteData: List<RemoteFile>,): RemoteOperationResult<Any> {
        LogUtils.dTag(TAG, "searchType:" + searchType + "  remoteData size:" + remoteData.size)
        if (!remoteData.isNullOrEmpty()) {
            // This picks the local rows that correspond to the remote query. Types not listed give
            // an empty list, so every remote hit counts as new.
            val searchResults = when (searchType) {
                SearchType.GALLERY_SEARCH -> {
                    getBoxFileManager().getAllMediaList(false)
                }

                SearchType.FILE_SEARCH -> {
                    getBoxFileManager().getAllSearchList(searchKey)
                }

                SearchType.FAVORITE_SEARCH -> {
                    getBoxFileManager().getAllFavoriteList()
                }

                SearchType.PHOTO_SEARCH -> {
                    getBoxFileManager().getMimeTypeByQuery(searchKey)
                }

                else -> {
                    mutableListOf()
                }
            }
            val localMap = hashMapOf<String, BoxFile>()
            // For gallery searches only image and video rows are compared, so other rows can never
            // be updated or removed here.
            if (searchType == SearchType.GALLERY_SEARCH) {
                val mediaFiles: List<BoxFile> = searchResults.filter {
                    it.isImage || it.isVideo
                }
                mediaFiles.forEach { boxFile ->
                    localMap[boxFile.remotePath] = boxFile
                }
            } else {
                // For a FILE_SEARCH with an empty key that found no local rows,
                // getOrCreateRootRemotePath is called before parent folders are looked up.
                if (isFirstSearchAll(searchResults)) {
                    getBoxFileManager().getOrCreateRootRemotePath()
                }
                // The root row is kept out of localMap, so it is never treated as a leftover and
                // deleted.
                searchResults.filter {
                    it.isRoot().not()
                }.forEach { boxFile ->
                    localMap[boxFile.remotePath] = boxFile
                }
            }
            val newList = mutableListOf<BoxFile>()
            val oldList = mutableListOf<BoxFile>()
            val removeMedias = mutableListOf<BoxFile>()
            // Each parent is looked up once per directory, but a null lookup is not cached and is
            // repeated for every sibling.
            val parentMap = hashMapOf<String, BoxFile>()
            // Parent paths work like this: "/a/b.jpg" gives "/a/", and "/x.jpg" gives "//", which
            // collapses to "/". A path with no parent makes parent!! throw, and run catches that.
            remoteData.forEach { remoteFile ->
                val localFile = localMap[remoteFile.remotePath]
                // Parent directory path with a trailing separator and no doubled separators
                val parentDirPath = (File(remoteFile.remotePath).parent!! + File.separator)
                    .replace(File.separator + File.separator, File.separator)
                var parentFolder = parentMap[parentDirPath]
                if (parentFolder == null) {
                    parentFolder = getBoxFileManager().getFileByRemotePath(parentDirPath)
                }
                if (parentFolder != null) {
                    parentMap[parentDirPath] = parentFolder
                }
                // A new row is dropped instead of inserted when isFilterFile is set.
                if (localFile == null) {
                    val boxFile = BoxFile.fillByRemoteFile(
                        remoteFile, null, parentFolder
                    )
                    if (!boxFile.isFilterFile) {
                        newList.add(boxFile)
                    }
                } else {
                    var isOldMedia = false
                    // When the etag is the same, the row only leaves localMap. When it differs,
                    // localFile is refilled from remoteFile and queued for update; the value
                    // returned by fillByRemoteFile is not used.
                    if (localFile.etag != remoteFile.etag) {
                        BoxFile.fillByRemoteFile(
                            remoteFile, localFile, parentFolder
                        )
                        isOldMedia = true
                    }
                    // Every matched path is removed, so localMap ends up holding only the rows the
                    // server did not return.
                    localMap.remove(remoteFile.remotePath)
                    if (isOldMedia) {
                        oldList.add(localFile)
                    }
                }
            }
            // Of the local-only leftovers, only internal files are deleted. Rows inside a folder the
            // box lists as a favourite carry its flag (updateBoxFileFavorite): they stay, with their
            // places and faces, and lose the flag, as the box does not list them.
            localMap.forEach { t, u ->
                if (searchType == SearchType.FAVORITE_SEARCH && remoteData.any { it.remotePath.endsWith(File.separator) && u.remotePath.startsWith(it.remotePath) }) {
                    oldList.add(u.apply { favorite = false })
                } else if (u.isInternal()) {
                    removeMedias.add(u)
                }
            }
            // Deletes run before inserts and updates, and the manager and BoxFilesStorageUtil
            // receive the same list.
            if (!removeMedias.isNullOrEmpty()) {
                getBoxFileManager().removeList(removeMedias)
                BoxFilesStorageUtil.removeBoxFileList(removeMedias)
                LogUtils.dTag(TAG,"remove local media list size:" + localMap.size + "---------:" + GsonUtils.toJson(localMap))
            }
            if (!newList.isNullOrEmpty()) {
                getBoxFileManager().insertList(newList)
                LogUtils.dTag(TAG,"new  list size:" + newList.size + "}")
            }
            if (!oldList.isNullOrEmpty()) {
                getBoxFileManager().updateList(oldList)
                LogUtils.dTag(TAG,"old media list update size:" + oldList.size + "*********:" + GsonUtils.toJson(oldList.map { it.remotePath }))
            }
            // Any insert, update or deletion counts as a change; for example, one new file alone
            // yields ETAG_CHANGED.
            val success = !newList.isNullOrEmpty() || !oldList.isNullOrEmpty() || removeMedias.isNotEmpty()
            if (success) {
                return RemoteOperationResult(RemoteOperationResult.ResultCode.ETAG_CHANGED)
            }
        }
        LogUtils.dTag(TAG,"SearchOperation searchType:" + searchType + " ETAG_UNCHANGED")
        return RemoteOperationResult(RemoteOperationResult.ResultCode.ETAG_UNCHANGED)
    }

    /**
     * This is true only for a full file listing that found no local rows.
     */
    private fun isFirstSearchAll(searchList: List<BoxFile>): Boolean {
        return isSearchAll() && searchList.isNullOrEmpty()
    }

    private fun isSearchAll(): Boolean {
        // A FILE_SEARCH with a null or empty key is treated as listing everything.
        return searchType == SearchType.FILE_SEARCH && searchKey.isNullOrEmpty()
    }
}
