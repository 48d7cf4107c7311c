/*
 * Serves the home screen's media data by combining a local file store, reached through
 * BoxFilesManager.INSTANCE, with remote calls through NCSRemoteSource. Most read methods pass
 * straight to the store. Location and face-recognition requests use a two-step cache. A call with
 * isFirstEnter true fetches the response and keeps it in a companion field shared by every
 * instance. A later call with false reuses that response or fetches again, writes it into the
 * store and clears the cache. Writes go through companion helpers that merge server data into
 * existing BoxFile rows by remotePath, and face-group edits reach the store only after the server
 * reports success.
 */
package com.nortanor.cloud.data.repository

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.BoxFilePhotoLocation
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.data.NCExtensionKey
import com.nortanor.cloud.data.converters.BoxFilePhotoRecognitionsConverter
import com.nortanor.cloud.db.BoxFilesManager
import com.nortanor.cloud.model.LocationGroup
import com.nortanor.nextcloud.data.BaseNcResponse
import com.nortanor.nextcloud.data.FRMoveToNewGroupResponse
import com.nortanor.nextcloud.data.FaceRecognitionClusters
import com.nortanor.nextcloud.data.FaceRecognitionData
import com.nortanor.nextcloud.data.FaceRecognitionPersons
import com.nortanor.nextcloud.data.FaceRecognitionStatusResponse
import com.nortanor.nextcloud.data.FaceRecognitionToken
import com.nortanor.nextcloud.data.FaceRecognitionVisibilityResponse
import com.nortanor.nextcloud.data.LocationPhotoResponse
import com.nortanor.nextcloud.data.remote.NCSRemoteSource
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Implements HomeRepositorySource. The remote source is injected, but the store comes from a
 * singleton, so every instance works on the same store.
 */
class HomeRepository @Inject constructor(
    private val ncsRemote: NCSRemoteSource
) :
    HomeRepositorySource {

    /**
     * Resolved on first use, so building the repository does not touch the singleton.
     */
    private val boxFilesManager by lazy { BoxFilesManager.INSTANCE }
    /**
     * Last known server flag for face recognition. It starts true and is overwritten by
     * requestFaceRecognitionPersons, setFaceRecognitionStatus and requestFaceRecognitionData.
     * requestFaceRecognitionData reads it right after setFaceRecognitionStatus to decide whether
     * to repeat the request.
     */
    private var recognitionIsOpen = true

    companion object {
        private const val TAG = "HomeRepository"
        /**
         * Held in the companion, so a response fetched through one instance stays visible to every
         * other instance until a later non-first call clears it.
         */
        private var locationCacheData: List<LocationPhotoResponse>? = null
        private var recognitionCacheData: FaceRecognitionData? = null

        /**
         * Merges server location data into stored files. One query loads the files by path, and a
         * map then indexes them by remotePath; if two rows share a path, the later one wins. A
         * file gets a location only when both lat and lng are above zero and it has none yet, so
         * existing locations are never overwritten. Example: items for /a (lat 30, lng 120, stored
         * without a location) and /b (lat 0) update only /a.
         */
        suspend fun saveLocationPhotos(
            list: List<LocationPhotoResponse>,
            boxFilesManager: BoxFilesManager,
        ) {
            val updateList = mutableListOf<BoxFile>()
            val cacheList =
                boxFilesManager.getListByRemotePaths(remotePathList = list.map { it.path })

            val cacheDataMap = hashMapOf<String, BoxFile>()
            if (cacheList.isNotEmpty()) {
                for (cacheData in cacheList) {
                    cacheDataMap[cacheData.remotePath] = cacheData
                }
            }

            for (item in list) {
                val cacheData = cacheDataMap[item.path]
                if (cacheData != null) {
                    if (item.lat > 0 && item.lng > 0) {
                        if (cacheData.photoLocation == null) {
                            cacheData.photoLocation =
                                BoxFilePhotoLocation(
                                    item.lat,
                                    item.lng,
                                    item.province,
                                    item.city,
                                    item.district,
                                    item.area
                                )
                            updateList.add(cacheData)
                        }
                    }
                }
            }
            // No file matched, so the store is not called.
            if (updateList.isEmpty()) {
                return
            }
            LogUtils.dTag(TAG, "saveLocationPhotos updateList:${updateList.size}")
            // Only the location column is written, so faces stored meanwhile stay.
            updateList.forEach { boxFilesManager.updatePhotoLocation(it.remotePath, it.photoLocation) }
        }

        /**
         * Replaces the face data in the store with the server's cluster list. It builds a map from
         * image path to that image's faces. It then compares those paths with the store's current
         * recognition rows and splits them into three sets: stored only, server only and both.
         */
        suspend fun updateAllRecognitionData(
            faceRecognitionArray: Array<FaceRecognitionClusters>,
            boxFilesManager: BoxFilesManager,
        ) {
            val newFaceRecognitions = hashMapOf<String, MutableList<BoxFilePhotoRecognition>>()
            val updateFileList = mutableListOf<BoxFile>()

            // 解析接口拿到的最新识别数据
            for (faceRecoginition in faceRecognitionArray) {
                faceRecoginition.faces?.let { faces ->
                    for (face in faces) {
                        // Null fields from the server become empty strings or zero, so a face with
                        // no cluster name still produces an entry.
                        val facePhoto = BoxFilePhotoRecognition(
                            faceRecoginition.name ?: "",
                            faceRecoginition.id ?: 0,
                            face.faceId ?: 0,
                            faceRecoginition.count ?: 0,
                            face.thumbUrl ?: "",
                            face.fileUrl ?: ""
                        )

                        val imagePath = facePhoto.remotePath

                        // Appends to the list already gathered for this path, or starts a new one,
                        // so several faces in one image end up in one list.
                        val cachePhotoList = if (newFaceRecognitions[imagePath]?.isNotEmpty() == true) {
                            newFaceRecognitions[imagePath]!!
                        } else {
                            mutableListOf()
                        }
                        cachePhotoList.add(facePhoto)
                        newFaceRecognitions[imagePath] = cachePhotoList
                    }
                }
            }

            // 从表取出所有识别数据
            val cacheList = boxFilesManager.getAllRecognitionPhotos()
            val allCachePath = cacheList.map { it.remotePath }.toMutableSet()
            // This is the same set object, not a copy; the copies made below leave it unchanged.
            val newCachePath = allCachePath
            // 拿到最新数据里不存在的缓存
            // 清除这部分缓存的识别数据
            val addPaths = newCachePath.toMutableSet()
            addPaths.removeAll(newFaceRecognitions.keys)
            // 拿到缓存里不存在的新数据
            // 缓存这部分新数据到新查询的数据上
            val cacheAddPaths = newFaceRecognitions.keys.toMutableSet()
            cacheAddPaths.removeAll(newCachePath)
            // 拿到缓存和新数据共同的path，修复这部分数据
            val faceRecognitionsKeyPaths =
                newFaceRecognitions.keys.toMutableSet()
            faceRecognitionsKeyPaths.removeAll(cacheAddPaths)
            // 从表取出需要更新的数据
            if (cacheAddPaths.isNotEmpty()) {
                // These paths are read from the store because cacheList holds only files that
                // already have faces. A path with no stored row is skipped.
                val cacheNeedUpdateList = boxFilesManager.getListByRemotePaths(cacheAddPaths.toList())
                for (cacheItem in cacheNeedUpdateList) {
                    if (newFaceRecognitions.containsKey(cacheItem.remotePath)) {
                        cacheItem.photoRecognitions = newFaceRecognitions[cacheItem.remotePath]
                    }
                }
                updateFileList.addAll(cacheNeedUpdateList)
            }

            // 逐条校验更新到最新识别数据
            for (newItem in cacheList) {
                // Stale rows get null faces and are queued for writing.
                if (addPaths.contains(newItem.remotePath)) {
                    newItem.photoRecognitions = null
                    updateFileList.add(newItem)
                    LogUtils.dTag(TAG, "delete photoRecognitions----------:${newItem.remotePath}")
                } else if (faceRecognitionsKeyPaths.contains(newItem.remotePath)) {
                    val newItemRecognition = newFaceRecognitions[newItem.remotePath]
                    // Rows whose faces already equal the server's are left out, so unchanged files
                    // cause no write.
                    if (isDifferentRecognitions(newItem.photoRecognitions, newItemRecognition)) {
                        LogUtils.dTag(TAG, "update photoRecognitions*********:${newItem.remotePath}")
                        newItem.photoRecognitions = newItemRecognition
                        updateFileList.add(newItem)
                    }
                }
            }

            LogUtils.dTag(TAG, "photoRecognitions updateList size:${updateFileList.size}")
            // Nothing changed, so nothing is written.
            if (updateFileList.isEmpty()) {
                return
            }
            // Only the face column is written, so places stored meanwhile stay.
            updateFileList.forEach { boxFilesManager.updatePhotoRecognitions(it.remotePath, it.photoRecognitions) }
        }

        /**
         * A size mismatch counts as different, including null against an empty list. Lists of
         * equal size are compared through the converter's JSON, so any field the converter writes
         * can make them differ.
         */
        private fun isDifferentRecognitions(
            recognitions1: List<BoxFilePhotoRecognition>?,
            recognitions2: MutableList<BoxFilePhotoRecognition>?,
        ): Boolean {
            if (recognitions1?.size != recognitions2?.size) {
                return true
            }
            val converter = BoxFilePhotoRecognitionsConverter()
            val json1 = converter.recognitionToJson(recognitions1)
            val json2 = converter.recognitionToJson(recognitions2)
            return json1 != json2
        }

        /**
         * True only for a Retrofit HttpException with HTTP status 412; any other throwable,
         * network errors included, gives false.
         */
        fun isCSRFError(throwable: Throwable): Boolean {
            return throwable is HttpException && throwable.code() == 412
        }

        /**
         * Copies group name, id and count from updateList onto the stored faces that match on both
         * remotePath and faceId; unmatched faces keep their values. Unlike the two merges above,
         * whole loaded rows are written back through updateList. The nested loops make the cost
         * grow with files times faces times updates.
         */
        suspend fun updatePartRecognitionData(
            updateList: List<BoxFilePhotoRecognition>,
            boxFilesManager: BoxFilesManager,
        ) {
            val paths = updateList.map { it.remotePath }
            val cacheList = boxFilesManager.getListByRemotePaths(paths)
            for (cache in cacheList) {
                cache.photoRecognitions?.let { faces ->
                    for (face in faces) {
                        for (update in updateList) {
                            if (face.remotePath == update.remotePath && face.faceId == update.faceId) {
                                face.groupName = update.groupName
                                face.groupId = update.groupId
                                face.faceCount = update.faceCount
                            }
                        }
                    }
                }
            }
            // Nothing was loaded for these paths, so there is no write.
            if (cacheList.isEmpty()) {
                return
            }
            boxFilesManager.updateList(cacheList)
        }

        /**
         * Builds a flat display list from located files, grouped by getLocationKey(opt). A new
         * group may be preceded by an extra entry when no existing header carries its title. Files
         * without a location are dropped, and groups appear in the order in which files first
         * reach each key.
         */
        fun getPhotoGroupList(
            files: List<BoxFile>,
            opt: Int,
        ): MutableList<LocationGroup> {
            val list = mutableListOf<LocationGroup>()
            if (files.isNotEmpty()) {
                val groupMap = hashMapOf<String, LocationGroup>()
                for (file in files) {
                    val photoLocation = file.photoLocation
                    if (photoLocation != null) {
                        val key = photoLocation.getLocationKey(opt)
                        val title =
                            LocationGroup.getLocationHeaderTitle(
                                opt,
                                photoLocation.province,
                                photoLocation.city
                            )
                        if (groupMap[key] == null) {
                            // Several keys can share one title, for example different counties
                            // under one city, so only the first of them adds the extra entry.
                            val isNotExitedHeader = list.none { it.isHeader && it.headerTitle == title }
                            if (isNotExitedHeader) {
                                val group =
                                    LocationGroup(
                                        opt,
                                        photoLocation.province,
                                        photoLocation.city,
                                        photoLocation.county
                                    )
                                list.add(group)
                            }

                            val group =
                                LocationGroup(
                                    opt,
                                    photoLocation.province,
                                    photoLocation.city,
                                    photoLocation.county
                                )
                            group.list.add(file)
                            list.add(group)
                            groupMap[key] = group
                        } else {
                            // The key was seen before, so the file joins that group. Example:
                            // files at keys K1, K1 and K2 give one group of two files and one
                            // group of one file.
                            groupMap[key]!!.list.add(file)
                        }
                    }
                }
            }
            return list
        }
    }

    /**
     * Page index 0, so only the first limitSize recent files are returned.
     */
    override suspend fun getRecentlyGirdList(
        limitSize: Int,
        recentlyTime: Long,
    ): List<BoxFile> {
        return boxFilesManager.getRecentlyFileList(limitSize, currentPageSize = 0, recentlyTime = recentlyTime)
    }

    /**
     * The store count is a Long; toInt keeps only its low 32 bits.
     */
    override suspend fun getAllRecentlyCount(recentlyTime: Long): Int {
        val count = boxFilesManager.getRecentlyFileCount(recentlyTime = recentlyTime)
        return count.toInt()
    }

    override suspend fun getAllChildrenCount(remotePath: String): Long {
        return boxFilesManager.getAllChildrenCount(remotePath)
    }

    override suspend fun getImageList(limitSize: Int): List<BoxFile> {
        return boxFilesManager.getImageList(limitSize)
    }

    override suspend fun getImageTotalCount(): Int {
        return boxFilesManager.getImageListCount().toInt()
    }

    override suspend fun getVideoList(limitSize: Int): List<BoxFile> {
        return boxFilesManager.getVideoList(limitSize)
    }

    override suspend fun getVideoTotalCount(): Int {
        return boxFilesManager.getVideoListCount().toInt()
    }

    /**
     * Two-step fetch shared by every instance. With isFirstEnter true, it always fetches and only
     * caches the response. With false, it reuses the cache if present and fetches otherwise, then
     * writes the locations into the store and clears the cache. A failed result is returned
     * unchanged and leaves the cache as it was.
     */
    override suspend fun requestLocationPhotos(isFirstEnter: Boolean): Result<List<LocationPhotoResponse>> {
        val result =
            if (!isFirstEnter) {
                if (locationCacheData != null) {
                    Result.success(locationCacheData!!)
                } else {
                    ncsRemote.requestLocationPhotos()
                }
            } else {
                ncsRemote.requestLocationPhotos()
            }
        LogUtils.dTag(TAG, "requestLocationPhotos:isFirstEnter:$isFirstEnter hasCache:${locationCacheData != null}")
        if (!result.isSuccess) {
            return result
        }
        // A success with a null value is returned without caching or saving.
        val data = result.getOrNull() ?: return result
        if (isFirstEnter) {
            locationCacheData = data
        } else {
            LogUtils.dTag(TAG, "requestLocationPhotos saveLocationPhotos:$result")
            saveLocationPhotos(data, boxFilesManager)
            locationCacheData = null
        }
        return result
    }

    override suspend fun getLocationCoverPhotos(limitSize: Int): List<BoxFile> {
        return boxFilesManager.getLocationCoverPhotos(limitSize)
    }

    override suspend fun getLocationPhotos(limitSize: Int): List<BoxFile> {
        return boxFilesManager.getLocationPhotos(limitSize)
    }

    /**
     * Loads every located file (limit -1 is passed straight to the store), groups them in memory
     * and counts the entries whose isHeader is false.
     */
    override suspend fun getLocationPhotosGroupCount(groupType: Int): Int {
        val files = boxFilesManager.getLocationPhotos(-1)
        val list = getPhotoGroupList(files, groupType)
        LogUtils.dTag(TAG, "getLocationPhotosGroupCount:${list.size}")
        return list.filter { !it.isHeader }.size
    }

    override suspend fun getLocationPhotosCount(): Int {
        return boxFilesManager.getLocationPhotosCount().toInt()
    }

    /**
     * Requests a token only when the stored key has no token value.
     */
    private suspend fun checkTokenAndRequest() {
        val hasToken = CloudApplication.getNcExtensionKey()?.isTokenValue() == true
        if (hasToken) {
            return
        }
        requestFaceRecognitionToken()
    }

    /**
     * Stores a new NCExtensionKey with the device key and the current time only when the call
     * succeeds and the token is non-empty. The result is returned either way.
     */
    override suspend fun requestFaceRecognitionToken(): Result<FaceRecognitionToken> {
        val result = ncsRemote.requestFaceRecognitionToken()
        if (result.isSuccess) {
            if (result.getOrNull()?.token?.isNotEmpty() == true) {
                val ncExtensionKey = NCExtensionKey(
                    result.getOrNull()!!.token,
                    CloudApplication.getDeviceKey(),
                    System.currentTimeMillis()
                )
                CloudApplication.setNcExtensionKey(ncExtensionKey)
            }
        }
        LogUtils.dTag(TAG, "requestFaceRecognitionToken result:${result.isSuccess}")
        return result
    }

    override suspend fun requestFaceRecognitionPersons(): Result<FaceRecognitionPersons> {
        val result = ncsRemote.requestFaceRecognitionPersons()
        if (result.isSuccess) {
            // getOrThrow cannot throw here because success was checked just above.
            recognitionIsOpen = result.getOrThrow().enabled
        }
        LogUtils.dTag(TAG, "requestFaceRecognitionPersons result:$result")
        return result
    }

    override suspend fun setFaceRecognitionStatus(open: Boolean): Result<FaceRecognitionStatusResponse> {
        val result: Result<FaceRecognitionStatusResponse> = ncsRemote.setFaceRecognitionStatus(open)
        if (result.isSuccess) {
            val isOpen = result.getOrNull()?.value
            // Any value other than the exact string "true", null included, marks recognition as
            // closed.
            recognitionIsOpen = isOpen == "true"
        }
        LogUtils.dTag(TAG, "setFaceRecognitionStatus result:$result")
        return result
    }

    /**
     * Uses the same two-step cache as requestLocationPhotos, and also switches recognition on when
     * the server reports it off.
     */
    override suspend fun requestFaceRecognitionData(isFirstEnter: Boolean): Result<FaceRecognitionData> {
        val result: Result<FaceRecognitionData> =
            if (!isFirstEnter) {
                if (recognitionCacheData != null) {
                    Result.success(recognitionCacheData!!)
                } else {
                    ncsRemote.requestFaceRecognitionData()
                }
            } else {
                ncsRemote.requestFaceRecognitionData()
            }
        LogUtils.dTag(
            TAG,
            "requestFaceRecognitionData isFirstEnter:$isFirstEnter hasCache:${recognitionCacheData != null}}"
        )
        if (!result.isSuccess) {
            result.exceptionOrNull()?.run {
                LogUtils.dTag(TAG, Log.getStackTraceString(this))
            }
            return result
        }
        val data = result.getOrThrow()
        recognitionIsOpen = data.enabled
        if (!recognitionIsOpen) {
            // Turns recognition on and, if the server confirms, repeats the request with the same
            // flag. Cached data always has enabled true, so the repeat goes to the server again
            // rather than to the cache.
            val rs = setFaceRecognitionStatus(open = true)
            if (rs.isSuccess && recognitionIsOpen) {
                return requestFaceRecognitionData(isFirstEnter)
            }
            return result
        }

        // An empty cluster list is neither cached nor written, so faces already in the store stay
        // as they are.
        if(data.clusters.isEmpty()){
            return result
        }

        if (isFirstEnter) {
            recognitionCacheData = data
        } else {
            LogUtils.dTag(
                TAG,
                "updateAllRecognitionData faceRecognitionData size:${data.clusters.size}}}"
            )
            updateAllRecognitionData(data.clusters, boxFilesManager)
            recognitionCacheData = null
        }
        return result
    }

    override suspend fun getRecognitionGroupCount(): Int {
        return boxFilesManager.getRecognitionGroupCount()
    }

    override suspend fun getRecognitionPhotos(limitSize: Int): List<BoxFilePhotoRecognition> {
        return boxFilesManager.getRecognitionPhotos(limitSize = limitSize)
    }

    override suspend fun getRecognitionPhotosByPage(currentPageSize: Int, pageSize: Int): List<BoxFilePhotoRecognition> {
        return boxFilesManager.getRecognitionPhotos(currentPageSize, pageSize)
    }

    override suspend fun getRecognitionPhotosDetailTotal(groupInfo: Any?): Int {
        return boxFilesManager.getRecognitionPhotosDetailTotal(groupInfo).toInt()
    }

    override suspend fun getRecognitionPhotosDetail(
        pageSize: Int,
        currentPageSize: Int,
        groupInfo: Any?,
    ): List<BoxFilePhotoRecognition> {
        return boxFilesManager.getRecognitionPhotosDetailList(pageSize, currentPageSize, groupInfo)
    }

    override suspend fun checkRecognitionGroupExist(groupName: String): Boolean {
        return boxFilesManager.checkRecognitionGroupExist(groupName)
    }

    /**
     * Renames by old name when oldGroupName is non-empty, and by group id otherwise. The store is
     * updated only when the call succeeds and its response also reports success.
     */
    override suspend fun renameRecognitionGroup(
        groupId: Int,
        newGroupName: String,
        oldGroupName: String,
    ): Result<BaseNcResponse> {
        val result =
            if (oldGroupName.isNotEmpty()) {
                ncsRemote.renameRecognitionGroup(newGroupName, oldGroupName)
            } else {
                ncsRemote.renameRecognitionGroup(groupId, newGroupName)
            }
        LogUtils.dTag(TAG, "renameRecognitionGroup groupId:$groupId newGroupName:$newGroupName oldGroupName:$oldGroupName result:$result")
        if (result.isSuccess) {
            if (result.getOrNull()?.isSuccess() == true) {
                boxFilesManager.updateRecognitionGroupName(
                    groupId,
                    oldGroupName = oldGroupName,
                    newGroupName = newGroupName
                )
            }
        }
        return result
    }

    override suspend fun setRecognitionGroupVisibility(
        groupIdArray: IntArray,
        visible: Boolean,
    ): Result<FaceRecognitionVisibilityResponse> {
        val result = ncsRemote.setRecognitionGroupVisibility(groupIdArray, visible)
        LogUtils.dTag(TAG, "setRecognitionGroupVisibility groupIdArray:${groupIdArray.contentToString()} visible:$visible result:$result")
        // Both the transport result and the response's own isSuccess must pass before the store
        // changes.
        val data = result.getOrNull()
        if (result.isSuccess && data != null) {
            if (data.isSuccess()) {
                // The group ids are set on the response and removed from the store for either
                // value of visible.
                data.groupIdArray = groupIdArray
                boxFilesManager.removeGroupIds(groupIdArray)
            }
        }
        return result
    }

    /**
     * After the server confirms and returns a new person id, the items of moveList are changed in
     * place, so the caller sees the new group name, id and count. The count is the number of moved
     * faces; for example, 3 faces give faceCount 3.
     */
    override suspend fun moveToNewRecognitionGroup(
        groupName: String,
        moveList: List<BoxFilePhotoRecognition>,
    ): Result<FRMoveToNewGroupResponse> {
        val result = ncsRemote.moveToNewRecognitionGroup(groupName, moveList)
        LogUtils.dTag(TAG, "moveToNewRecognitionGroup groupName:$groupName moveList:${GsonUtils.toJson(moveList)}  result:$result")
        val data = result.getOrNull()
        if (result.isSuccess && data != null) {
            if (data.isSuccess()) {
                data.person?.run {
                    id?.let { newGroupId ->
                        val faceCount = moveList.size
                        moveList.onEach {
                            it.groupName = groupName
                            it.groupId = newGroupId
                            it.faceCount = faceCount
                        }
                        updatePartRecognitionData(moveList.toList(), boxFilesManager)
                    }
                }
            }
        }
        return result
    }

    /**
     * Passes the request to the server and logs the result; nothing is cached or stored.
     */
    override suspend fun findRecognitionGroupInfo(groupIdArray: IntArray): Result<FaceRecognitionData> {
        val result = ncsRemote.findRecognitionGroupInfo(groupIdArray)
        LogUtils.dTag(TAG, "findRecognitionGroupInfo groupIdArray:${groupIdArray.contentToString()} result:$result")
        return result
    }

    /**
     * groupName is not sent to the server and is only written locally. The stored count becomes
     * faceCount plus the number of moved faces, so 5 plus 3 gives 8. As in
     * moveToNewRecognitionGroup, the moveList items are changed in place.
     */
    override suspend fun moveToExistRecognitionGroup(
        groupName: String,
        groupId: Int,
        faceCount: Int,
        moveList: List<BoxFilePhotoRecognition>,
    ): Result<BaseNcResponse> {
        val result = ncsRemote.moveToExistRecognitionGroup(groupId, moveList)
        LogUtils.dTag(TAG, "moveToExistRecognitionGroup groupName:$groupName groupId:$groupId faceCount:$faceCount result:$result")
        val data = result.getOrNull()
        if (result.isSuccess && data != null) {
            if (data.isSuccess()) {
                val listFaceCount = faceCount + moveList.size
                moveList.onEach {
                    it.groupName = groupName
                    it.groupId = groupId
                    it.faceCount = listFaceCount
                }
                updatePartRecognitionData(moveList, boxFilesManager)
            }
        }
        return result
    }
}
