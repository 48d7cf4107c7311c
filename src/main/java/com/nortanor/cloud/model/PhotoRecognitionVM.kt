/*
 * Serves a paged list of face-recognition groups from local data, syncing from the remote side
 * when needed, and runs group rename, hide and move operations through HomeRepositorySource. Every
 * list load goes through loadLocalData, which reads one page plus the total group count and posts
 * a VMDataResponse. firstLoad and reload read local data first, then optionally fetch remote data
 * and repost page 0. Each operation runs in a viewModelScope coroutine and posts its outcome to
 * its own LiveData, exposed read-only. Both name checks share checkNameExistData; only the rename
 * check passes a groupId.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.data.repository.HomeRepositorySource
import com.nortanor.nextcloud.data.BaseNcResponse
import com.nortanor.nextcloud.data.FRMoveToNewGroupResponse
import com.nortanor.nextcloud.data.FaceRecognitionVisibilityResponse
import javax.inject.Inject
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 照片识别
 */
@HiltViewModel
class PhotoRecognitionVM @Inject constructor(
    private val mHomeRepository: HomeRepositorySource
) : BaseRvVM() {
    companion object {
        private val TAG: String = PhotoRecognitionVM::class.java.simpleName
        /** 每次请求数据大小 */
        const val REQUEST_SIZE = 21
    }

    /**
     * Each private mutable LiveData is paired with a read-only view, and lazy creates both on
     * first access.
     */
    private val _photoRecognitionData by lazy { MutableLiveData<BaseFiles.VMDataResponse<BoxFilePhotoRecognition>>() }
    val photoRecognitionData: LiveData<BaseFiles.VMDataResponse<BoxFilePhotoRecognition>> by lazy { _photoRecognitionData }
    private val _checkNameExistData by lazy { MutableLiveData<CheckPhotoRecognitionExist>() }
    val checkNameExistData: LiveData<CheckPhotoRecognitionExist> by lazy { _checkNameExistData }
    private val _renameRecognitionData by lazy { MutableLiveData<Result<BaseNcResponse>>() }
    val renameRecognitionData: LiveData<Result<BaseNcResponse>> by lazy { _renameRecognitionData }
    private val _moveToNewData by lazy { MutableLiveData<Result<FRMoveToNewGroupResponse>>() }
    val moveToNewData: LiveData<Result<FRMoveToNewGroupResponse>> by lazy { _moveToNewData }
    private val _hideRecognitionData by lazy { MutableLiveData<Result<FaceRecognitionVisibilityResponse>>() }
    val hideRecognitionData: LiveData<Result<FaceRecognitionVisibilityResponse>> by lazy { _hideRecognitionData }

    /**
     * Syncs only when the local group count is zero.
     */
    override fun firstLoad() {
        loadSqlAndSyncFolder()
    }

    /**
     * Always syncs with the remote side after the local read.
     */
    override fun reload() {
        loadSqlAndSyncFolder(true)
    }

    /**
     * currentPageSize is the number of items already shown and acts as the offset of the next
     * page.
     */
    override fun nextLoad(currentPageSize: Int) {
        viewModelScope.launch {
            loadLocalData(currentPageSize, syncSuccess = false)
        }
    }

    /** syncNow强制刷新 */
    private fun loadSqlAndSyncFolder(syncNow: Boolean = false) {
        // Both steps run in one coroutine, so cached groups are posted before the remote request
        // starts.
        viewModelScope.launch {
            val totalCount = loadLocalData()
            // 本地数量为0或强制刷新时请求远端数据
            requestRemoteData(syncNow || totalCount == 0)
        }
    }

    /** 按页加载本地数据，返回总数 */
    private suspend fun loadLocalData(
        currentPageSize: Int = 0,
        pageSize: Int = REQUEST_SIZE,
        syncSuccess: Boolean = false,
    ): Int {
        val resultList =
            mHomeRepository.getRecognitionPhotosByPage(currentPageSize, pageSize)
        val totalCount =
            mHomeRepository.getRecognitionGroupCount()
        // Example: offset 21, 21 rows returned, total 50 gives 42 < 50, so more pages remain;
        // offset 42 with 8 rows gives 50 < 50, which is false.
        val hasPhotos = resultList.size + currentPageSize < totalCount
        val vmDataResponse =
            BaseFiles.VMDataResponse<BoxFilePhotoRecognition>().also {
                // True for every offset-0 page, including the page reposted after a sync.
                it.firstLoad = currentPageSize == 0
                it.totalCount = totalCount
                it.fileList = resultList
                it.hasMore = hasPhotos
                it.syncSuccess = syncSuccess
            }
        LogUtils.dTag(
            TAG,
            "loadLocalData firstLoad:${vmDataResponse.firstLoad} hasMore:${vmDataResponse.hasMore} syncSuccess:${syncSuccess} totalCount:${totalCount}"
        )

        // postValue can be called off the main thread; if two values are posted before the main
        // thread runs, only the later one is delivered.
        _photoRecognitionData.postValue(vmDataResponse)
        // This total decides whether loadSqlAndSyncFolder forces a remote sync.
        return totalCount
    }

    fun checkAndRenameRecognitionGroup(
        groupId: Int,
        newGroupName: String,
        oldGroupName: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only posts the check result. Renaming needs a separate call to
            // renameRecognitionGroup.
            val isExist = mHomeRepository.checkRecognitionGroupExist(newGroupName)
            val checkNameExistError = CheckPhotoRecognitionExist(
                groupId, oldGroupName, newGroupName, exist = isExist
            )
            _checkNameExistData.postValue(checkNameExistError)
        }
    }

    fun renameRecognitionGroup(
        groupId: Int,
        newGroupName: String,
        oldGroupName: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The repository Result is posted as-is, so observers receive failures as well.
            _renameRecognitionData.postValue(
                mHomeRepository.renameRecognitionGroup(groupId, newGroupName, oldGroupName)
            )
        }
    }

    fun hideRecognitionGroup(groupIdArray: IntArray) {
        viewModelScope.launch(Dispatchers.IO) {
            // Passing false hides the groups. The list is not reloaded here.
            _hideRecognitionData.postValue(
                mHomeRepository.setRecognitionGroupVisibility(groupIdArray, false)
            )
        }
    }

    /** isSyncNow为true时请求远端数据，然后重新加载本地数据 */
    private suspend fun requestRemoteData(isSyncNow: Boolean) {
        if (!isSyncNow) return
        mHomeRepository.requestFaceRecognitionData()
        // Reloads from offset 0 with syncSuccess true, so observers can tell that this page
        // followed a sync.
        loadLocalData(0, syncSuccess = true)
    }

    /** 检查新分组名是否已存在，用于移动至新分组 */
    fun checkAndMoveToNewRecognitionGroup(
        newGroupName: String,
        oldGroupName: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val isExist = mHomeRepository.checkRecognitionGroupExist(newGroupName)
            // groupId is left at its default here, unlike the rename check.
            val checkNameExistError = CheckPhotoRecognitionExist(
                oldGroupName = oldGroupName, newGroupName = newGroupName, exist = isExist
            )
            _checkNameExistData.postValue(checkNameExistError)
        }
    }

    fun moveToNewRecognitionGroup(
        groupName: String,
        moveList: ArrayList<BoxFilePhotoRecognition>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The selected items are handed to the repository unchanged, and its Result is posted.
            _moveToNewData.postValue(
                mHomeRepository.moveToNewRecognitionGroup(groupName, moveList)
            )
        }
    }
}
