/*
 * Fetches the user's favorites from the remote service page by page, then reconciles the full set
 * with the local favorites table and the cloud disk file table. Pages build up in an in-memory
 * list through recursive calls, and reconciliation runs only once the last reported page has been
 * read. Reconciliation may cancel remote favorites, then updates, deletes or inserts local
 * favorite rows and sets each matching cloud disk file's favorite flag and id. The response's
 * change flag is set whenever local data was altered. Counting and paged reads for display come
 * from the local favorites table only.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.CollectionListResponse
import com.nortanor.cloud.data.CollectionResponse
import com.nortanor.cloud.data.FavoriteCDFile
import com.nortanor.cloud.data.remote.CloudRemote
import com.nortanor.cloud.db.CloudDiskFileManager
import com.nortanor.cloud.db.FavoriteCDFileManager
import javax.inject.Inject

class FavoriteCDRepository @Inject constructor(private val cloudRemote: CloudRemote) :
    FavoriteCDRepositorySource {

    /**
     * Holds the records gathered across the recursive page calls of one fetch and is shared by
     * every call on this instance.
     */
    private val mFavoriteCDResponseList by lazy { mutableListOf<CollectionResponse>() }

    private val favoriteCDFileManager: FavoriteCDFileManager by lazy {  FavoriteCDFileManager.INSTANCE }
    private val cloudDiskFileManager: CloudDiskFileManager by lazy {  CloudDiskFileManager.INSTANCE }

    /**
     * The result returned is that of the last page requested. For example, with 3 pages the calls
     * run for pages 1, 2 and 3, and page 3's result is returned after reconciliation. A failure on
     * any page is returned at once, with no reconciliation.
     */
    override suspend fun requestFavoriteCDList(page: Int, size: Int): Result<CollectionListResponse> {


        val result = cloudRemote.collectionList(page, size, CloudApplication.getLoginPhone())
        LogUtils.dTag(TAG, "requestFavoriteCDList result:${result}")
        if (!result.isSuccess) {
            return result
        }
        val collectionListResponse = result.getOrNull()
        // A missing page count counts as one page, so hasMore is false. With pages = 3, page 2
        // gives hasMore true and page 3 gives false.
        val pageSize = collectionListResponse?.pages ?: 1
        val hasMore = page < pageSize
        // The gathered list is reset when fetching starts at the first page or the server reports
        // exactly one page.
        if (page == 1 || pageSize == 1L) {
            mFavoriteCDResponseList.clear()
        }

        val currentPageList = collectionListResponse?.records ?: mutableListOf()

        // If a page comes back empty while more pages are reported, neither recursion nor
        // reconciliation happens, and that page's result is returned.
        if (currentPageList.isNotEmpty()) {
            mFavoriteCDResponseList.addAll(currentPageList)
            if (hasMore) {
                return requestFavoriteCDList(page + 1, size)
            }
        }
        if (!hasMore && collectionListResponse != null) {
            onCollectionListOnSuccess(collectionListResponse, mFavoriteCDResponseList)
        }
        return result
    }

    /**
     * Works on a copy of the gathered records, so cancelled entries can be dropped without
     * touching the shared list.
     */
    private suspend fun onCollectionListOnSuccess(
        collectionListResponse: CollectionListResponse,
        collectionResponseList: List<CollectionResponse>
    ) {

        val allLocalFavoriteCDFiles = favoriteCDFileManager.getAllFavoriteCDFiles()
        LogUtils.dTag(
            TAG,
            "allLocalFavoriteCDFiles size:" + allLocalFavoriteCDFiles.size +
                    " allRemoteSize:" + collectionResponseList.size
        )


        val allRemoteList = ArrayList(collectionResponseList)

        // With a count of zero, the cancel step is skipped and every remote record goes on to
        // reconciliation.
        val cloudCount = cloudDiskFileManager.getAllChildrenCount("")

        if (cloudCount != 0) {

            // Cancel remote favorites whose files are no longer in the local cloud disk table
            val removeList = allRemoteList.filter {
                cloudDiskFileManager.getFileByRemotePath(it.remotePath) == null && it.id != null
            }.map {
                LogUtils.dTag(TAG, "removeByFavoriteIds remotePath:" + it.remotePath)
                it.id!!
            }.toLongArray()

            if (removeList.isNotEmpty()) {
                val cancelResponse = cloudRemote.collectionBatchCancel(removeList)
                cancelResponse.onSuccess {
                    // Records are dropped only if the batch cancel succeeds. On failure, they stay
                    // and are stored locally like the others.
                    allRemoteList.removeIf { it.id in removeList.toHashSet() }
                }
            }
        }

        if (allRemoteList.isNotEmpty()) {

            val removeList = mutableListOf<FavoriteCDFile>()
            val updateList = mutableListOf<FavoriteCDFile>()

            // Each key is matched against local rows and removed when found. Whatever is left
            // afterwards is remote favorites with no local row, which are inserted later. If two
            // records share a remote path, the later one wins in the map, but both remain in
            // fileList.
            var remotePath2FavoriteCDFileMap = HashMap<String, FavoriteCDFile>()

            val fileList = allRemoteList.map {
                FavoriteCDFile(it).also { favoriteCDFile ->
                    remotePath2FavoriteCDFileMap[favoriteCDFile.remotePath] = favoriteCDFile
                }
            }

            if (allLocalFavoriteCDFiles.isNotEmpty()) {

                allLocalFavoriteCDFiles.forEach { cdFile ->
                    val change = if (cdFile.remotePath in remotePath2FavoriteCDFileMap) {
                        val newFile = remotePath2FavoriteCDFileMap[cdFile.remotePath]
                        // fileChanged is this file's own flag; the response flag is only ever set
                        // to true here.
                        val fileChanged = newFile != null && cdFile.updateFile(newFile)
                        if (fileChanged) {
                            collectionListResponse.change = true
                        }
                        remotePath2FavoriteCDFileMap.remove(cdFile.remotePath)
                        fileChanged
                    } else {
                        //从数据库表和服务列表中比较，本地有，远程没有，应该删除
                        removeList.add(cdFile)
                        false
                    }


                    if (change) {
                        updateList.add(cdFile)
                    }
                }

                if (updateList.isNotEmpty()) {
                    favoriteCDFileManager.updateList(updateList)
                    // A fresh map of all remote records is passed here because the working map has
                    // already had these matched paths removed.
                    updateCDFilesFavorite(updateList, HashMap(fileList.associateBy { it.remotePath }))
                }

                if (removeList.isNotEmpty()) {
                    collectionListResponse.change = true
                    favoriteCDFileManager.removeList(removeList)
                    cloudDiskFileManager.updateFavoriteCancelByList(removeList.map { it.remotePath })
                }
                LogUtils.dTag(
                    TAG,
                    "updateList size:" + updateList.size + " removeList size:" + removeList.size + " newList size:" + remotePath2FavoriteCDFileMap.size
                )

                // Keys remaining here are new remote favorites, so they are inserted and their
                // cloud disk files are marked as favorites.
                if (remotePath2FavoriteCDFileMap.isNotEmpty()) {
                    collectionListResponse.change = true

                    val newList = mutableListOf<FavoriteCDFile>()
                    remotePath2FavoriteCDFileMap.values.forEach { cd ->
                        newList.add(cd)
                    }
                    favoriteCDFileManager.insertList(newList)
                    updateCDFilesFavorite(newList, remotePath2FavoriteCDFileMap)
                }

            } else {
                // With no local rows, every remote record is new, and the map still holds all of
                // them, so it can be passed directly.
                collectionListResponse.change = true
                LogUtils.dTag(TAG, "allRemoteList:" + fileList)
                favoriteCDFileManager.insertList(fileList)
                updateCDFilesFavorite(fileList, remotePath2FavoriteCDFileMap)
            }
        } else {
            // An empty remote list with local rows left means every local favorite is deleted and
            // the favorite flag is cleared on all cloud disk files.
            if (allLocalFavoriteCDFiles.isNotEmpty()) {
                collectionListResponse.change = true
                favoriteCDFileManager.removeAll()
                cloudDiskFileManager.updateAllFavoriteCancel()
            }
        }
    }

    /**
     * Loads the cloud disk rows for the given paths, copies each remote serverId into favoriteId,
     * sets favorite to true and writes them back. Paths with no cloud disk row, or missing from
     * the map, are left unchanged.
     */
    private suspend fun updateCDFilesFavorite(newList: List<FavoriteCDFile>,
                                      remotePath2FavoriteCDFileMap: HashMap<String, FavoriteCDFile>) {
        val cdFiles =
            cloudDiskFileManager.getListByRemotePaths(newList.map { it.remotePath })
        cdFiles.forEach {
            remotePath2FavoriteCDFileMap[it.remotePath]?.also { remoteCloudFile ->
                it.favoriteId = remoteCloudFile.serverId
                it.favorite = true
            }
        }
        cloudDiskFileManager.updateList(cdFiles)
    }

    override suspend fun getFavoriteCDListCount(): Int {
        return favoriteCDFileManager.getFavoriteCDFilesCount()
    }

    /**
     * The page number comes from integer division. With 45 items loaded and a page size of 20, 45
     * / 20 + 1 = 3, so page 3 is queried.
     */
    override suspend fun getFavoriteCDListByPage(
        pageSize: Int,
        currentPageSize: Int
    ): List<FavoriteCDFile> {
        // The query reads its first value as the page number (from 1) and its second as the page
        // size, while this is given the page size and the count already loaded.
        return favoriteCDFileManager.queryListByPage(currentPageSize / pageSize + 1, pageSize)
    }

    companion object {
        private val TAG: String = FavoriteCDRepository::class.java.simpleName
    }
}
