/*
 * Singleton facade over CloudDiskFileDao for reads and writes of cloud_disk_file rows. Most
 * methods forward straight to an annotated DAO query. The paged, sorted, prefix and search reads
 * instead build SQL text with the DAO companion builders, wrap it in SimpleSQLiteQuery and run it
 * through the raw query calls. The DAO is looked up from CloudDiskDb on each call rather than
 * kept, so every call goes through whatever database CloudDiskDb.getDb() returns at that moment.
 */
package com.nortanor.cloud.db

import androidx.sqlite.db.SimpleSQLiteQuery
import com.nortanor.cloud.data.CloudDiskFile

import kotlin.LazyThreadSafetyMode

/**
 * Private constructor; the shared object is reached through INSTANCE.
 */
class CloudDiskFileManager private constructor() : BaseFileManager<CloudDiskFile>() {

    /**
     * Resolved from CloudDiskDb each time, so no DAO reference is held in this object.
     */
    override fun getDao(): CloudDiskFileDao {
        return CloudDiskDb.getDb().getCloudDiskFileDao()
    }

    suspend fun getFileByRemotePath(remotePath: String) = getDao().getFileByRemotePath(remotePath)

    suspend fun getListByRemotePaths(remotePathList: List<String>) =
        getDao().getListByRemotePaths(remotePathList)

    suspend fun getAllChildrenCount(parent: String) = getDao().getAllChildrenCount(parent)

    suspend fun getChildrenListByParent(parent: String) = getDao().getChildrenListByParent(parent)

    suspend fun removeByRemotePaths(remotePaths: Array<String>) =
        getDao().removeByRemotePaths(*remotePaths)

    /**
     * Runs a DELETE through the raw query call, removing rows whose parent starts with any of the
     * given paths; whatever the call returns is ignored.
     */
    suspend fun removeChildren(parents: Array<String>) {
        getDao().query(SimpleSQLiteQuery(CloudDiskFileDao.getChildrenLoopDeleteQuery(parents)))
    }

    /**
     * Reorders arguments for the builder, which takes order before pageSize; the order text goes
     * into the SQL unchanged.
     */
    suspend fun getChildrenListByPage(parent: String, pageSize: Int, order: String,
                                      currentPageSize: Int) =
        getDao().query(
            SimpleSQLiteQuery(CloudDiskFileDao.getChildrenListByPageQuery(parent, order,
                pageSize, currentPageSize))
        )

    suspend fun getAllFolderChildrenCount(parent: String) =
        getDao().getAllFolderChildrenCount(parent)

    suspend fun getChildrenFolderListByPage(parent: String, pageSize: Int, currentPageSize: Int) =
        getDao().getChildrenFolderListByPage(parent, pageSize, currentPageSize)

    suspend fun getChildrenList(parent: String) = getDao().getChildrenList(parent)

    suspend fun updateDownloadPath(remotePath: String, filePath: String) =
        getDao().updateDownloadPath(remotePath, filePath)

    /**
     * A row with this name counts only if its content_type is empty, so a file of the same name
     * does not make this true.
     */
    suspend fun isFolderNameExist(parent: String, folderName: String): Boolean =
        getDao().getFolder(parent, folderName) != null

    /**
     * A matching row counts only if its _id is above 0; no row (null) is no match.
     */
    suspend fun isFileNameExist(parent: String, fileName: String): Boolean =
        (getDao().checkFileNameExist(parent, fileName) ?: 0L) > 0L

    /**
     * The update counts from this and the following favorite writes are dropped, so callers can't
     * tell whether remotePath matched a row.
     */
    suspend fun updateFavorite(remotePath: String, favoriteId: Long) {
        getDao().updateFavorite(remotePath, favoriteId)
    }

    suspend fun updateFavoriteCancel(remotePath: String) {
        getDao().updateFavoriteCancel(remotePath)
    }

    suspend fun updateFavoriteCancelByList(remotePath: List<String>) {
        getDao().updateFavoriteCancelByList(remotePath)
    }

    suspend fun updateAllFavoriteCancel() {
        getDao().updateAllFavoriteCancel()
    }

    suspend fun getAllFavoriteChildren(parents: Array<String>) =
        getDao().getAllFavoriteChildren(*parents)

    suspend fun getSameFileNameList(parent: String, fileNames: List<String>) =
        getDao().getSameFileNameList(parent, fileNames)

    /**
     * Counts only non-folder rows whose name contains searchKey.
     */
    suspend fun getSearchCount(searchKey: String) = getDao().getSearchCount(searchKey)

    /**
     * Swaps argument order for the DAO, which takes searchKey first.
     */
    suspend fun getMimeTypeSearchCount(mimeTypeSet: Set<String>, searchKey: String) =
        getDao().getMimeTypeBySearchKeyCount(searchKey,mimeTypeSet)

    suspend fun getSearchListByPage(
        pageSize: Int,
        currentPageSize: Int,
        searchKey: String,
        order: String
    ) = getDao().query(
        SimpleSQLiteQuery(
            CloudDiskFileDao.getSearchListByPage(
                pageSize,
                currentPageSize,
                searchKey,
                order
            )
        )
    )

    suspend fun getAllList() = getDao().getAllList()
    /**
     * Calls query without going through getDao(), returning the row at remotePath plus every row
     * whose remote_path begins with it.
     */
    override suspend fun getLoopChildren(remotePath: String) =
        query(SimpleSQLiteQuery(CloudDiskFileDao.getChildrenSelLoopQuery(remotePath)))

    suspend fun getMimeTypeCount(
        mimeTypeSet: Set<String>,
    ) = getDao().getMimeTypeCount(mimeTypeSet)

    /**
     * Resolves to the builder overload with mimeTypeSet before order, which filters by content
     * type only.
     */
    suspend fun getMimeTypeListByPage(
        pageSize: Int,
        currentPageSize: Int,
        mimeTypeSet: Set<String>,
        order: String,
    ) = getDao().query(
        SimpleSQLiteQuery(
            CloudDiskFileDao.getMimeTypeSearchListByPage(
                pageSize,
                currentPageSize,
                mimeTypeSet,
                order
            )
        )
    )


    /**
     * Resolves to the overload taking order, then mimeTypeSet, then searchKey, which adds the name
     * substring filter.
     */
    suspend fun getMimeTypeSearchListByPage(
        pageSize: Int,
        currentPageSize: Int,
        order: String,
        mimeTypeSet: Set<String>,
        searchKey: String
    ) = getDao().query(
        SimpleSQLiteQuery(
            CloudDiskFileDao.getMimeTypeSearchListByPage(
                pageSize,
                currentPageSize,
                order,
                mimeTypeSet,
                searchKey
            )
        )
    )

    /**
     * Runs a COUNT(*) statement through queryCount rather than the row-returning query.
     */
    suspend fun getFavoriteSearchCount(searchKey: String) = getDao().queryCount(
        SimpleSQLiteQuery(CloudDiskFileDao.getFavoriteSearchQuery(searchKey))
    )


    suspend fun getFavoriteSearchListByPage(
        pageSize: Int,
        currentPageSize: Int,
        searchKey: String,
        order: String
    ) = getDao().query(
        SimpleSQLiteQuery(
            CloudDiskFileDao.getFavoriteSearchListByPage(
                pageSize,
                currentPageSize,
                searchKey,
                order
            )
        )
    )


    companion object {
        // SYNCHRONIZED lazy init creates exactly one manager even if several threads read INSTANCE
        // for the first time at once.
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CloudDiskFileManager()
        }

        val INSTANCE: CloudDiskFileManager
            get() = instance

        private const val TAG = "CloudDiskFileManager"
    }

}
