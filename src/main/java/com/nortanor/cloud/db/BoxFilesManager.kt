/*
 * Provides one shared access point for cloud file rows, forwarding almost every call to the
 * BoxFilesDao it resolves from BoxDb on each use. When no DAO is available, reads fall back to
 * null, an empty list, zero or false, and writes do nothing. Paged and filtered reads get a SQL
 * string from a BoxFilesDao companion builder, wrap it in SimpleSQLiteQuery and run it as a raw
 * query. A few methods also work in memory: they group location photos into cover lists, or group
 * face recognitions by name or id. Edited rows are written back through the inherited updateList.
 */
package com.nortanor.cloud.db

import androidx.sqlite.db.SimpleSQLiteQuery
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.BoxFilePhotoLocation
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.model.LocationGroup
import com.nortanor.cloud.utils.BoxFilesStorageUtil

/**
 * 云文件数据库操作
 */
class BoxFilesManager private constructor() :
    BaseFileManager<BoxFile>() {

    companion object {
        private val TAG: String = BoxFilesManager::class.java.simpleName

        /**
         * The lazy initializer is synchronized, so only one instance is built even if several
         * threads touch INSTANCE first at the same time. The private constructor leaves this as
         * the only way to get one.
         */
        val INSTANCE: BoxFilesManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { BoxFilesManager() }
    }

    /**
     * The DAO is looked up again on every call instead of being cached. A null database therefore
     * turns each method below into its empty or zero fallback.
     */
    override fun getDao(): BoxFilesDao? {
        return BoxDb.getBoxDb()?.getBoxFilesDao()
    }

    /**
     * If the DAO is null, nothing is written and no error is raised.
     */
    suspend fun updateLastSyncDateForProperties(remotePath: String) {
        val dao = getDao()
        dao?.updateLastSyncDateForProperties(
            remotePath = remotePath
        )
    }

    /**
     * Returns null without querying when the path is null or empty, or when isCanLoginBox is
     * false.
     */
    suspend fun getFileByRemotePath(path: String?): BoxFile? =
        if (path.isNullOrEmpty() || !CloudApplication.Companion.isCanLoginBox) {
            null
        } else {
            getDao()?.getFileByPath(path)
        }

    /**
     * 根节点不存在则新建同时插入到数据库
     */
    suspend fun getOrCreateRootRemotePath() = getFileByRemotePath(BoxFile.ROOT_PATH)
        ?: createRootDir()

    /**
     * Builds the root directory row with mime type "DIR", an empty parent and the current account
     * name, then inserts it. The id returned by insert is stored in fileId, so the caller gets
     * back an object that already carries its row id.
     */
    private suspend fun createRootDir() = BoxFile(BoxFile.ROOT_PATH).apply {
        mimeType = "DIR"
        parent = ""
        accountName = CloudApplication.Companion.getBoxUniqueName()
        fileId = insert(this@apply)
    }

    /**
     * Gives 0 when the DAO is missing, matching the Long return type.
     */
    suspend fun getAllChildrenCount(remotePath: String): Long = getDao()?.getAllChildrenCount(remotePath) ?: 0

    suspend fun getAllFolderChildrenCount(remotePath: String) =
        getDao()?.getAllFolderChildrenCount(remotePath) ?: 0L

    suspend fun getAllFolderList() = getDao()?.getAllFolderList() ?: arrayListOf()

    /**
     * The remote path, order and both page numbers go into the SQL builder. The finished statement
     * is logged under TAG before it runs, which makes paging problems visible in debug logs.
     */
    suspend fun getChildrenListByPage(
        remotePath: String,
        pageSize: Int,
        order: String,
        currentPageSize: Int
    ): MutableList<BoxFile> {
        val query = BoxFilesDao.getChildrenListByPageQuery(remotePath, order, pageSize, currentPageSize)
        LogUtils.dTag(TAG, "getChildrenListByPage:$query")
        return getDao()?.query(SimpleSQLiteQuery(query)) ?: arrayListOf()
    }

    /**
     * Picks insert or update by first looking up a row with the same remotePath. The check and the
     * write are two separate calls.
     */
    suspend fun insertOrUpdateBoxFile(boxFile: BoxFile) {
        val existLocal = getDao()?.getFileByPath(boxFile.remotePath)
        if (existLocal == null) {
            insert(boxFile)
        } else {
            update(boxFile)
        }
    }

    suspend fun updateBoxFileFavorite(remotePath: String, favorite: Boolean) {
        getDao()?.updateBoxFileFavorite(remotePath, favorite)
    }

    suspend fun updatePhotoLocation(remotePath: String, photoLocation: BoxFilePhotoLocation?) =
        getDao()?.updatePhotoLocation(remotePath, photoLocation)

    suspend fun updatePhotoRecognitions(remotePath: String, photoRecognitions: List<BoxFilePhotoRecognition>?) =
        getDao()?.updatePhotoRecognitions(remotePath, photoRecognitions)

    /**
     * The delete statement runs through the raw query entry point, and any rows it returns are
     * ignored.
     */
    suspend fun removeFileAndChildren(remotePath: String) {
        val query = BoxFilesDao.getChildrenDelLoopQuery(remotePath)
        getDao()?.query(SimpleSQLiteQuery(query))
    }

    suspend fun getListByRemotePaths(remotePathList: List<String>) =
        getDao()?.getListByRemotePaths(remotePathList) ?: arrayListOf()

    suspend fun getChildrenList(parent: String) =
        getDao()?.getChildrenList(parent) ?: arrayListOf()


    /**
     * Acts only when fileExists() is true. It clears the database rows for the path and its
     * children first, then removes the local copy through BoxFilesStorageUtil.
     */
    suspend fun removeFolderAndChildrenAll(boxFile: BoxFile) {
        if (boxFile.fileExists()) {
            removeFolderAndChildrenDB(boxFile.remotePath)
            BoxFilesStorageUtil.removeLocalFileOrDir(boxFile)
        }
    }

    suspend fun removeFolderAndChildrenDB(remotePath: String) {
        getDao()?.removeFolderAndChildrenDB(remotePath)
    }

    suspend fun getParentByPath(parent: String) =
        getDao()?.getFileByPath(parent)

    suspend fun updateDownloadPath(remotePath: String, filePath: String) {
        getDao()?.updateDownloadPath(remotePath, filePath)
    }

    suspend fun getChildrenFolderListByPage(parent: String, pageSize: Int = 10, currentPageSize: Int = 0) =
        getDao()?.getChildrenFolderListByPage(parent, pageSize, currentPageSize) ?: arrayListOf()

    /**
     * Treats any match count above zero as existing. A missing DAO counts as 0, so the result is
     * false.
     */
    suspend fun isFolderNameExist(parent: String, folderName: String) =
        (getDao()?.checkFolderNameExist(parent, folderName) ?: 0L) > 0

    /**
     * Same rule as isFolderNameExist, but through the file name count query.
     */
    suspend fun isFileNameExist(parent: String, fileName: String) =
        (getDao()?.checkFileNameExist(parent, fileName) ?: 0L) > 0

    suspend fun getAllMediaList(containShareFile: Boolean) =
        getDao()?.query(
            SimpleSQLiteQuery(
                BoxFilesDao.getAllMediaQuery(containShareFile)
            )
        ) ?: arrayListOf()

    /**
     * Logs the generated statement under TAG before running it. An empty list is returned when no
     * DAO is available.
     */
    suspend fun getMediaListByPage(pageSize: Int, currentPageSize: Int, mediaType: Int): List<BoxFile> {
        val query = BoxFilesDao.getMediaListByPage(pageSize, currentPageSize, mediaType)
        LogUtils.dTag(TAG, "getMediaListByPage query:$query")
        return getDao()?.query(SimpleSQLiteQuery(query)) ?: arrayListOf()
    }

    /**
     * Counts come through queryCount with a statement built for the same mediaType used by
     * getMediaListByPage.
     */
    suspend fun getMediaCount(mediaType: Int): Long =
        getDao()?.queryCount(SimpleSQLiteQuery(BoxFilesDao.getMediaCount(mediaType))) ?: 0L

    /**
     * Runs the statement built for this LocationGroup. It is meant to be used with
     * getMediaLocationCount for the same group.
     */
    suspend fun getMediaLocationListByPage(pageSize: Int, currentPageSize: Int, locationGroup: LocationGroup): List<BoxFile> {
        val query = BoxFilesDao.getMediaLocationListByPage(pageSize, currentPageSize, locationGroup)
        return getDao()?.query(SimpleSQLiteQuery(query)) ?: arrayListOf()
    }

    suspend fun getMediaLocationCount(locationGroup: LocationGroup): Long =
        getDao()?.queryCount(SimpleSQLiteQuery(BoxFilesDao.getMediaLocationCount(locationGroup))) ?: 0L

    suspend fun getSearchCount(searchKey: String): Long =
        getDao()?.getSearchCount(searchKey) ?: 0

    suspend fun getAllSearchList(searchKey: String = ""): List<BoxFile> =
        getDao()?.getAllSearchList(searchKey) ?: arrayListOf()

    suspend fun getSearchListByPage(pageSize: Int, currentPageSize: Int, searchKey: String, order: String): List<BoxFile> {
        return getDao()?.query(SimpleSQLiteQuery(BoxFilesDao.getSearchListByPage(pageSize, currentPageSize, searchKey, order))) ?: arrayListOf()
    }

    suspend fun getFavoriteCount() = getDao()?.getFavoriteCount() ?: 0L

    suspend fun getFavoriteListByPage(pageSize: Int, currentPageSize: Int, order: String) =
        getDao()?.query(SimpleSQLiteQuery(BoxFilesDao.getFavoriteListByPage(pageSize, currentPageSize, order)))
            ?: arrayListOf()

    suspend fun getAllFavoriteList() = getDao()?.getAllFavoriteList() ?: arrayListOf()
    suspend fun getSameFileNameList(remotePath: String, fileNames: List<String>) =
        getDao()?.getSameFileNameList(remotePath, fileNames) ?: arrayListOf()

    suspend fun removeAll() {
        getDao()?.removeAll()
    }

    /**
     * Overrides the base class hook. The recursive selection SQL is run through the inherited
     * query, not through getDao() directly.
     */
    override suspend fun getLoopChildren(remotePath: String): MutableList<BoxFile> {
        val query = BoxFilesDao.getChildrenSelLoopQuery(remotePath)
        return query(SimpleSQLiteQuery(query))
    }

    suspend fun getMimeTypeListByPage(
        pageSize: Int,
        currentPageSize: Int,
        mimeTypeSet: Set<String>,
        order: String
    ) = getDao()?.query(
        SimpleSQLiteQuery(
            BoxFilesDao.getContentTypeListByPage(
                pageSize,
                currentPageSize,
                mimeTypeSet,
                order
            )
        )
    ) ?: arrayListOf()

    suspend fun getMimeTypeCount(mimeTypeSet: Set<String>) =
        getDao()?.getMimeTypeCount(mimeTypeSet) ?: 0L

    suspend fun getMimeTypeByQuery(query: String) = getDao()?.getMimeTypeByQuery(query) ?: arrayListOf()

    suspend fun getRecentlyFileCount(recentlyTime: Long): Long =
        getDao()?.queryCount(SimpleSQLiteQuery(BoxFilesDao.getRecentlyCount(recentlyTime))) ?: 0L

    suspend fun getRecentlyFileList(
        pageSize: Int,
        currentPageSize: Int,
        recentlyTime: Long
    ): MutableList<BoxFile> {
        val query =
            BoxFilesDao.getRecentlyFileListByPage(pageSize, currentPageSize, recentlyTime)
        return getDao()?.query(SimpleSQLiteQuery(query)) ?: arrayListOf()
    }

    suspend fun getImageList(limitSize: Int) = getDao()?.getImageList(limitSize) ?: arrayListOf()

    suspend fun getImageListCount() = getDao()?.getImageListCount() ?: 0L

    suspend fun getVideoList(limitSize: Int) = getDao()?.getVideoList(limitSize) ?: arrayListOf()

    suspend fun getVideoListCount() = getDao()?.getVideoListCount() ?: 0L

    suspend fun getLocationPhotos(limitSize: Int) =
        getDao()?.getLocationPhotos(limitSize) ?: arrayListOf()

    /**
     * Loads every location photo by passing -1 as the limit, then groups them by
     * getLocationKey(groupType) and returns the first photo of each group. Photos with no
     * photoLocation are skipped. Example: A(key X), B(key Y), C(key X) with limitSize 1 gives
     * groups X[A, C] and Y[B]. After sorting, the first photo of whichever group sorts first is
     * returned. A limitSize of 0 returns nothing, and a negative one never matches the size check,
     * so every group gives a cover.
     */
    suspend fun getLocationCoverPhotos(limitSize: Int, groupType: Int = 0): List<BoxFile> {
        val photoList = getLocationPhotos(-1)
        val groupByMap = HashMap<String, LocationGroup>()
        val groupByList = ArrayList<LocationGroup>()
        val coverList = ArrayList<BoxFile>()
        if (photoList.isNotEmpty()) {
            photoList.forEach { boxFile ->
                boxFile.photoLocation?.run {
                    val locationKey = getLocationKey(groupType)
                    // The first photo with a new key creates its group. The group is stored in the
                    // map so later photos with that key can find it, and in the list so all groups
                    // can be sorted.
                    if (groupByMap[locationKey] == null) {
                        LocationGroup(groupType, province, city, county).apply {
                            list.add(boxFile)
                            groupByList.add(this)
                            groupByMap[locationKey] = this
                        }
                    } else {
                        groupByMap[locationKey]!!.list.add(boxFile)
                    }
                }
            }
            if (groupByList.isNotEmpty()) {
                // Groups are ordered by LocationGroup's own comparison. Within each group, photos
                // keep the order in which the DAO returned them.
                groupByList.sort()
                for (locationGroup in groupByList) {
                    if (coverList.size == limitSize) {
                        break
                    }
                    if (locationGroup.list.isNotEmpty()) {
                        coverList.add(locationGroup.list[0])
                    }
                }
            }
        }
        return coverList
    }

    suspend fun getLocationPhotosCount() = getDao()?.getLocationPhotosCount() ?: 0L

    /**
     * Counts distinct groups, keyed by groupName or by groupId as text when the name is empty.
     * Example: recognitions (3, ""), (5, ""), (3, "x") give the keys "3", "5" and "x", so the
     * count is 3.
     */
    suspend fun getRecognitionGroupCount(): Int {
        val recognitionPhotos = getDao()?.getAllRecognitionBoxFiles()
        val groupCountSet = LinkedHashSet<String>()
        recognitionPhotos?.run {
            forEach { boxFile ->
                boxFile.photoRecognitions?.run {
                    forEach { fileRecognition ->
                        groupCountSet.add(fileRecognition.groupName.ifEmpty { fileRecognition.groupId.toString() })
                    }
                }
            }
        }
        return groupCountSet.size
    }

    /**
     * Collapses every recognition into one entry per group key, using the same key rule as
     * getRecognitionGroupCount. The first recognition seen for a key represents the group, and
     * later ones are added to its sameGroupList. Then it sorts the entries and returns a slice.
     * currentPageSize is the start index and limitSize the count, with zero or less meaning all
     * the rest.
     */
    suspend fun getRecognitionPhotos(currentPageSize: Int = 0, limitSize: Int = -1): List<BoxFilePhotoRecognition> {
        val recognitionPhotos = getAllRecognitionPhotos()
        val cloudRecognitionList = ArrayList<BoxFilePhotoRecognition>()
        val cloudRecognitionMap = HashMap<String, BoxFilePhotoRecognition>()
        recognitionPhotos.forEach { boxFile ->
            boxFile.photoRecognitions?.forEach {
                val name = it.groupName.ifEmpty { it.groupId.toString() }
                if (!cloudRecognitionMap.containsKey(name)) {
                    cloudRecognitionMap[name] = it
                } else {
                    cloudRecognitionMap[name]?.sameGroupList?.add(it)
                }
            }
        }
        // Adding the entries in sorted key order means entries that compare equal under the stable
        // sort below stay in key order.
        val cloudRecognitionMapKeys = cloudRecognitionMap.keys.sorted()
        val maxPageSize = if (limitSize > 0) {
            limitSize
        } else {
            cloudRecognitionMapKeys.size
        }
        cloudRecognitionMapKeys.forEach { key ->
            cloudRecognitionMap[key]?.let {
                cloudRecognitionList.add(it)
            }
        }
        cloudRecognitionList.sort()
        // Example: with 5 groups, currentPageSize 2 and limitSize 2, endIndex is 4, so entries 2
        // and 3 are returned. With limitSize 10, endIndex 12 is clamped to 5. A start at or past
        // the size gives an empty range, so the slice is empty.
        val endIndex = currentPageSize + maxPageSize
        return cloudRecognitionList.slice(
            currentPageSize until if (endIndex > cloudRecognitionMapKeys.size) {
                cloudRecognitionMapKeys.size
            } else {
                endIndex
            }
        )
    }

    suspend fun getAllRecognitionPhotos() =
        getDao()?.getAllRecognitionBoxFiles() ?: arrayListOf()

    /**
     * 根据 groupId/groupName 查找识别相片 详情
     * @param groupInfo groupId / groupName
     */
    suspend fun getRecognitionPhotosDetailTotal(groupInfo: Any?): Long {
        // An empty statement from the builder means there is nothing to count, so 0 is returned
        // without touching the database.
        val countQuery =
            BoxFilesDao.getRecognitionGroupCount(groupInfo)
        return if (countQuery.isNotEmpty()) {
            getDao()?.queryCount(SimpleSQLiteQuery(countQuery)) ?: 0
        } else 0
    }

    /**
     * 根据 groupId/groupName 查找识别相片 详情
     * @param groupInfo groupId / groupName
     */
    suspend fun getRecognitionPhotosDetailList(
        pageSize: Int,
        currentPageSize: Int,
        groupInfo: Any?
    ): List<BoxFilePhotoRecognition> {
        // The rows come from SQL, but each file's recognitions are filtered again in memory. A
        // recognition matches when groupInfo is an Int equal to its groupId, or when its groupName
        // equals groupInfo. A matching recognition gets the file's path, storage path, length,
        // mime type, name and parent copied onto it. One file can therefore produce several
        // entries.
        val recognitionList = ArrayList<BoxFilePhotoRecognition>()
        val listQuery =
            BoxFilesDao.getRecognitionPhotosDetailListQuery(
                pageSize,
                currentPageSize,
                groupInfo
            )
        // An empty statement gives an empty list and no query is run.
        val list = if (listQuery.isEmpty()) {
            emptyList()
        } else {
            getDao()?.query(SimpleSQLiteQuery(listQuery))
        }
        list?.let {
            if (it.isNotEmpty()) {
                it.forEach { boxFile ->
                    boxFile.photoRecognitions?.forEach { recognition ->
                        if ((groupInfo is Int && recognition.groupId == groupInfo) || recognition.groupName == groupInfo) {
                            recognition.remotePath = boxFile.remotePath
                            recognition.storagePath = boxFile.storagePath
                            recognition.length = boxFile.length
                            recognition.mimeType = boxFile.mimeType
                            recognition.fileName = boxFile.fileName
                            recognition.parent = boxFile.parent
                            recognitionList.add(recognition)
                        }
                    }
                }
            }
        }

        return recognitionList
    }
    /**
     * Selects rows by the old name when one is given, otherwise by groupId. Matching recognitions
     * are renamed in memory, and then every fetched row is written back as a whole.
     */
    suspend fun updateRecognitionGroupName(
        groupId: Int,
        oldGroupName: String,
        newGroupName: String
    ) {
        val listQuery =
            if (oldGroupName.isNotEmpty()) {
                BoxFilesDao.getRecognitionListByGroupName(oldGroupName)
            } else {
                BoxFilesDao.getRecognitionListByGroupId(groupId)
            }
        val list = getDao()
            ?.query(SimpleSQLiteQuery(listQuery)) ?: arrayListOf()
        list.forEach { boxFile ->
            boxFile.photoRecognitions?.forEach { recognition ->
                if (if (oldGroupName.isNotEmpty()) {
                        recognition.groupName == oldGroupName
                    } else {
                        groupId == recognition.groupId
                    }
                ) {
                    recognition.groupName = newGroupName
                }
            }
        }
        // Returns early when no rows were found, so updateList is never called with an empty list.
        if (list.isEmpty()) {
            return
        }
        updateList(list)
    }

    /**
     * A name counts as taken when the count query finds at least one match. A missing DAO gives
     * false.
     */
    suspend fun checkRecognitionGroupExist(groupName: String): Boolean {
        val query = BoxFilesDao.getRecognitionGroupNameCount(groupName)
        return (getDao()?.queryCount(SimpleSQLiteQuery(query)) ?: 0L) > 0
    }

    /**
     * For every row that holds any of the given ids, it works on a copy of the recognition list
     * and drops the entries whose groupId is in the array. Then it saves all fetched rows.
     */
    suspend fun removeGroupIds(groupIdArray: IntArray) {
        val query = BoxFilesDao.getRecognitionListByGroupIdArray(groupIdArray)
        val list = getDao()?.query(SimpleSQLiteQuery(query))
        list?.let {
            it.forEach { boxFile ->
                val tmp = ArrayList<BoxFilePhotoRecognition>()
                boxFile.photoRecognitions?.let { it1 -> tmp.addAll(it1) }
                tmp.removeAll { s -> groupIdArray.contains(s.groupId) }
                // A row left with no recognitions is stored with null rather than an empty list.
                boxFile.photoRecognitions = if (tmp.isNotEmpty()) tmp else null
            }
            if (it.isEmpty()) return
            updateList(it)
        }
    }
    /**
     * Gives 0 when no DAO is available.
     */
    suspend fun getMimeTypeSearchCount(mimeTypeSet: Set<String>, searchKey: String): Long {
        return getDao()?.getMimeTypeBySearchKeyCount(searchKey, mimeTypeSet) ?: 0
    }

    suspend fun getMimeTypeSearchListByPage(
        pageSize: Int,
        currentPageSize: Int,
        order: String,
        mimeTypeSet: Set<String>,
        searchKey: String
    ): MutableList<BoxFile> {
        val query = BoxFilesDao.getMimeTypeSearchListByPage(
            pageSize, currentPageSize, order, mimeTypeSet, searchKey
        )
        return getDao()?.query(SimpleSQLiteQuery(query)) ?: arrayListOf()
    }

    /**
     * Counts through a raw statement built only from the search key. It is meant to be used with
     * getFavoriteSearchListByPage.
     */
    suspend fun getFavoriteSearchCount(searchKey: String): Long {
        val query = BoxFilesDao.getFavoriteSearchQuery(searchKey)
        return getDao()?.queryCount(SimpleSQLiteQuery(query)) ?: 0L
    }

    /**
     * Runs the favorite search statement built from the page numbers, key and order. A missing DAO
     * yields an empty list.
     */
    suspend fun getFavoriteSearchListByPage(
        pageSize: Int,
        currentPageSize: Int,
        searchKey: String,
        order: String
    ): MutableList<BoxFile> {
        val query = BoxFilesDao.getFavoriteSearchListByPage(pageSize, currentPageSize, searchKey, order)
        return getDao()?.query(SimpleSQLiteQuery(query)) ?: arrayListOf()
    }
}
