/*
 * Keeps five home-screen sections as LiveData: recent files, photos, videos, photo location groups
 * and photo recognition groups. Each section has a loader that queries the repository on the IO
 * dispatcher and builds a VMDataResponse holding the list, a total count, a sync flag and a change
 * flag, then posts it. An event-bus subscription started in init reacts to the full-scan event: a
 * start triggers a preload, and completion or failure reloads every section as synced. The owner
 * checks compare the owner held in each stored response with the current box, and all loaders
 * share the cached emptyRoot flag.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BaseFiles.VMDataResponse
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.data.MediaAlbum
import com.nortanor.cloud.data.repository.HomeRepositorySource
import com.nortanor.cloud.event.SearchAllBoxFileEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.ui.adapter.BoxLocationCoverFile
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository. Each section is written only through its private MutableLiveData
 * and read through the matching read-only LiveData.
 */
@HiltViewModel
class HomeVM @Inject constructor(private val mRepository: HomeRepositorySource) : ViewModel() {

    // ============== 最近文件相关 ==============

    private val _recentlyResponseData by lazy { MutableLiveData<VMDataResponse<BoxFile>>() }
    /**
     * The lazy getter hands back the same MutableLiveData instance, so observers see exactly what
     * the loaders post.
     */
    val recentlyResponseData: LiveData<VMDataResponse<BoxFile>> by lazy { _recentlyResponseData }

    fun isNeedClearRecently(): Boolean {
        // True when nothing has been posted yet (owner is null), when the box cannot be logged in,
        // or when the stored owner differs from the current boxUniqueName.
        return !isCurrentOwner(_recentlyResponseData.value?.owner)
    }

    // ============== 我的图片相关 ==============

    private val _myPhotoData by lazy { MutableLiveData<VMDataResponse<BoxFile>>() }
    val myPhotoData: LiveData<VMDataResponse<BoxFile>> by lazy { _myPhotoData }

    // ============== 我的视频相关 ==============

    private val _myVideoData by lazy { MutableLiveData<VMDataResponse<BoxFile>>() }
    val myVideoData: LiveData<VMDataResponse<BoxFile>> by lazy { _myVideoData }

    // ============== 照片分类 - 位置 ==============

    private val _photoLocationData by lazy { MutableLiveData<VMDataResponse<BoxLocationCoverFile>>() }
    val photoLocationData: LiveData<VMDataResponse<BoxLocationCoverFile>> by lazy { _photoLocationData }

    // ============== 照片分类 - 识别 ==============

    private val _photoRecognitionData by lazy { MutableLiveData<VMDataResponse<BoxFilePhotoRecognition>>() }
    val photoRecognitionData: LiveData<VMDataResponse<BoxFilePhotoRecognition>> by lazy { _photoRecognitionData }

    // ============== 数据清理检查 ==============

    fun isNeedClearData(mediaAlbum: MediaAlbum) = run {
        val owner = if (mediaAlbum.isMyPhotoItem()) {
            _myPhotoData.value?.owner
        } else if (mediaAlbum.isMyVideoItem()) {
            _myVideoData.value?.owner
        } else if (mediaAlbum.isLocationItem()) {
            _photoLocationData.value?.owner
        } else if (mediaAlbum.isRecognitionItem()) {
            _photoRecognitionData.value?.owner
        } else {
            ""
        }
        // This is the last expression of run, so the function returns this value after logging it.
        val clearData = !isCurrentOwner(owner)
        LogUtils.dTag(TAG,"isNeedClearData:${mediaAlbum.albumName} owner:${owner} clearData:${clearData}  uniqueName:${CloudApplication.boxUniqueName}" )
        clearData
    }

    // ============== 扫描全部文件后 ==============

    init {
        // The subscription lives in viewModelScope and is not bound to a UI lifecycle.
        viewModelScope.launch {
            ApplicationScopeViewModelProvider
                .getApplicationScopeViewModel(EventBusCore::class.java)
                .observeWithoutLifecycle(SearchAllBoxFileEvent::class.java.name, false) { data: SearchAllBoxFileEvent ->
                    LogUtils.dTag(TAG,"SearchAllBoxFileEvent:${data}")
                    // A scan start only preloads the remote groupings. firstEnterPreload itself
                    // skips the work when the root already has children.
                    if (data.isStarted()) {
                        firstEnterPreload()
                    }
                    // A failed scan is handled like a completed one, so every section is reloaded
                    // with syncSuccess set to true either way.
                    if (data.isCompleted() || data.isFail()) {
                        getRecentlyList(syncSuccess = true)
                        getMyPhoto(syncSuccess = true)
                        getMyVideo(syncSuccess = true)
                        // 获取GPS照片分组数据
                        requestRemoteLocationPhotos()
                        // 请求识别图片分组数据
                        requestRecognitionData()
                    }
                }
        }
    }

    // ============== 获取最近文件列表 ==============

    fun getRecentlyList(limitSize: Int = RECENTLY_GRID_COUNT, syncSuccess: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            // The recent-file window uses the lastWeekTimeStamp held by SearchVM, so this section
            // and search use the same cutoff.
            val lastWeekTimeStamp = SearchVM.lastWeekTimeStamp
            val resultList = mRepository.getRecentlyGirdList(limitSize, lastWeekTimeStamp)
            val totalCount = run {
                val count = mRepository.getAllRecentlyCount(lastWeekTimeStamp)
                // The reported total is capped. For example, 250 recent files give a totalCount of
                // 100, while the list itself holds at most limitSize entries.
                count.coerceAtMost(100)
            }
            // This rule is the same in every loader. If the caller did not pass syncSuccess and
            // the count is zero, the sync state becomes "root is not empty". For example, 0 recent
            // files with 3 root children gives true, and 0 root children gives false. With a
            // non-zero count, the passed value is kept unchanged.
            val tmpSyncState = if (!syncSuccess && totalCount == 0) {
                isEmptyRootDir().not()
            } else {
                syncSuccess
            }
            // The previous response is read before posting. When there is none, the new response
            // is always marked as changed.
            val oldRes = _recentlyResponseData.value
            val newRes = VMDataResponse<BoxFile>().apply {
                this.totalCount = totalCount
                fileList = resultList
                this.syncSuccess = tmpSyncState
                hasChange = oldRes == null || BaseFiles.hasChange(oldRes, this)
            }
            LogUtils.dTag(TAG,"getRecentlyList hasChange:${newRes.hasChange} syncSuccess:${newRes.syncSuccess} totalCount:${newRes.totalCount}")
            // postValue is used because this runs on an IO thread; setValue may only be called on
            // the main thread.
            _recentlyResponseData.postValue(newRes)
        }
    }

    // ============== 获取我的图片列表 ==============

    fun getMyPhoto(limitSize: Int = MY_PHOTO_MAX_COUNT, syncSuccess: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val resultList = mRepository.getImageList(limitSize)
            // Unlike the recent-files count, the photo total is not capped.
            val totalCount = mRepository.getImageTotalCount()
            val oldRes = _myPhotoData.value
            val tmpSyncState = if (!syncSuccess && totalCount == 0) {
                isEmptyRootDir().not()
            } else {
                syncSuccess
            }
            val newRes = VMDataResponse<BoxFile>().apply {
                this.totalCount = totalCount
                fileList = resultList
                this.syncSuccess = tmpSyncState
                hasChange = oldRes == null || BaseFiles.hasChange(oldRes, this)
            }
            LogUtils.dTag(TAG,"getMyPhoto hasChange:${newRes.hasChange} syncSuccess:${newRes.syncSuccess} totalCount:${newRes.totalCount}")
            _myPhotoData.postValue(newRes)
        }
    }

    // ============== 获取我的视频列表 ==============

    fun getMyVideo(limitSize: Int = MY_VIDEO_MAX_COUNT, syncSuccess: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val tmpList = mRepository.getVideoList(limitSize)
            // The video total is not capped either.
            val totalCount = mRepository.getVideoTotalCount()
            val oldRes = _myVideoData.value
            val tmpSyncState = if (!syncSuccess && totalCount == 0) {
                isEmptyRootDir().not()
            } else {
                syncSuccess
            }
            val newRes = VMDataResponse<BoxFile>().apply {
                this.totalCount = totalCount
                fileList = tmpList
                this.syncSuccess = tmpSyncState
                hasChange = oldRes == null || BaseFiles.hasChange(oldRes, this)
            }
            LogUtils.dTag(TAG,"getMyVideo hasChange:${newRes.hasChange} syncSuccess:${newRes.syncSuccess} totalCount:${newRes.totalCount}")
            _myVideoData.postValue(newRes)
        }
    }



    // ============== 查询是否为空数据 ==============

    private var emptyRoot = true
    /**
     * Only a non-empty answer is cached. Once the root has children, emptyRoot stays false and the
     * repository is not queried again. While the root stays empty, every call queries the
     * repository again.
     */
    private suspend fun isEmptyRootDir(): Boolean {
        if (emptyRoot) {
            val count = mRepository.getAllChildrenCount(BoxFile.ROOT_PATH)
            // The child count is a Long, so it is compared with 0L.
            emptyRoot = count == 0L
        }
        return emptyRoot
    }

    // ============== 获取GPS位置照片分组 ==============

    private fun requestRemoteLocationPhotos() {
        // The repository is asked to fetch location groupings first, and the section is then
        // reloaded from its local results as synced.
        viewModelScope.launch(Dispatchers.IO) {
            mRepository.requestLocationPhotos()
            getLocationPhotos(syncSuccess = true)
        }
    }

    /**
     * The cover photos are limited to limitSize. totalCount is the number of location groups, not
     * the number of photos.
     */
    fun getLocationPhotos(limitSize: Int = PHOTO_LOCATION_MAX_COUNT, syncSuccess: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val tmpList = mRepository.getLocationCoverPhotos(limitSize)
            val totalCount = mRepository.getLocationPhotosGroupCount()
            val oldRes = _photoLocationData.value
            val tmpSyncState = if (!syncSuccess && totalCount == 0) {
                isEmptyRootDir().not()
            } else {
                syncSuccess
            }
            val newRes = VMDataResponse<BoxLocationCoverFile>().apply {
                this.totalCount = totalCount
                // Each cover file is wrapped in BoxLocationCoverFile, the type the adapter
                // expects.
                this.fileList = tmpList.map { BoxLocationCoverFile(it) }
                this.syncSuccess = tmpSyncState
                hasChange = oldRes == null || BaseFiles.hasChange(oldRes, this)
            }
            LogUtils.dTag(TAG,"getLocationPhotos hasChange:${newRes.hasChange} syncSuccess:${newRes.syncSuccess} totalCount:${newRes.totalCount}")
            _photoLocationData.postValue(newRes)
        }
    }

    // ============== 获取识别照片分组 ==============

    fun getRecognitionPhotos(limitSize: Int = PHOTO_RECOGNITION_MAX_COUNT, syncSuccess: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val tmpList = mRepository.getRecognitionPhotos(limitSize)
            val totalCount = mRepository.getRecognitionGroupCount()
            val oldRes = _photoRecognitionData.value
            val tmpSyncState = if (!syncSuccess && totalCount == 0) {
                isEmptyRootDir().not()
            } else {
                syncSuccess
            }
            // Here the response is logged and posted from inside apply, rather than being assigned
            // to a variable first as the other loaders do.
            VMDataResponse<BoxFilePhotoRecognition>().apply {
                this.syncSuccess = tmpSyncState
                this.totalCount = totalCount
                this.fileList = tmpList
                hasChange = oldRes == null || BaseFiles.hasChange(oldRes, this)
                LogUtils.dTag(TAG,"getRecognitionPhotos syncSuccess:$syncSuccess totalCount:$totalCount list size:${tmpList.size}")
                _photoRecognitionData.postValue(this)
            }
        }
    }

    /**
     * This mirrors requestRemoteLocationPhotos for the recognition data: it requests first, then
     * reloads the recognition section as synced.
     */
    private fun requestRecognitionData() {
        viewModelScope.launch(Dispatchers.IO) {
            mRepository.requestFaceRecognitionData()
            getRecognitionPhotos(syncSuccess = true)
        }
    }

    /**
     * The preload runs only while the root holds no children. The location and recognition
     * requests run concurrently, each with true as the argument.
     */
    fun firstEnterPreload() {
        viewModelScope.launch(Dispatchers.IO) {
            if (isEmptyRootDir().not()) return@launch
            val t1 = async(Dispatchers.IO) {
                mRepository.requestLocationPhotos(true)
            }
            val t2 = async(Dispatchers.IO) {
                mRepository.requestFaceRecognitionData(true)
            }
            // Both jobs are joined before the launched coroutine finishes. This keeps the two
            // requests within this single job.
            t1.join()
            t2.join()
        }
    }

    /**
     * These limits are the default limitSize values that the loaders pass to the repository.
     */
    companion object {
        private const val TAG = "HomeVM"
        /**
         * 最近文件查询 显示的数量
         */
        const val RECENTLY_GRID_COUNT = 5
        /**
         * 我的图片模块展示最大数量
         */
        const val MY_PHOTO_MAX_COUNT = 6
        /**
         * 我的视频模块展示最大数量
         */
        const val MY_VIDEO_MAX_COUNT = 6
        /**
         * 我的图片--位置模块默认展示最大数量
         */
        const val PHOTO_LOCATION_MAX_COUNT = 4
        /**
         * 我的图片--识别模块默认展示最大数量
         */
        const val PHOTO_RECOGNITION_MAX_COUNT = 4

        fun isCurrentOwner(owner: String?):Boolean{
            // Both conditions must hold: the box must be loggable, and the given owner must equal
            // its boxUniqueName.
            return CloudApplication.isCanLoginBox() && owner == CloudApplication.boxUniqueName
        }

    }


}
