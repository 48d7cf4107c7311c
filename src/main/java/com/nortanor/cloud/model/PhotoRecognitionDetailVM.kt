/*
 * Holds the detail list of recognition photos for one group and moves selected photos into new or
 * existing recognition groups, publishing each result through LiveData. initGroupInfo must run
 * before loading, because the stored group value is passed to every repository query. Loads fetch
 * a total and a page at an offset, then emit a LocalFile describing that page. Creating a group
 * first checks the name; a taken name emits a check result instead, and
 * forceCreateAndMoveToNewGroup moves without checking.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.data.repository.BoxMediaRepositorySource
import com.nortanor.cloud.data.repository.HomeRepositorySource
import com.nortanor.nextcloud.data.BaseNcResponse
import com.nortanor.nextcloud.data.FRMoveToNewGroupResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class PhotoRecognitionDetailVM @Inject constructor(
    private val mHomeRepository: HomeRepositorySource,
    private val mBoxMediaRepository: BoxMediaRepositorySource
) : BaseRvVM() {
    companion object {
        private val TAG = "PhotoRecognitionDetailVM"
        private const val PAGE_SIZE = 20
    }

    /**
     * Null until initGroupInfo is called; it is passed unchanged to both detail queries.
     */
    private var groupInfo: Any? = null
    private val _photoRecognitionDetailData =
        MutableLiveData<BaseFiles<BoxFilePhotoRecognition>>()
    val photoRecognitionDetailData: LiveData<BaseFiles<BoxFilePhotoRecognition>>
        get() = _photoRecognitionDetailData

    private val _checkExistAndMoveData =
        MutableLiveData<CheckPhotoRecognitionExistMove>()
    val checkExistAndMoveData: LiveData<CheckPhotoRecognitionExistMove> get() = _checkExistAndMoveData
    private val _moveToNewData =
        MutableLiveData<Result<FRMoveToNewGroupResponse>>()
    val moveToNewData: LiveData<Result<FRMoveToNewGroupResponse>> get() = _moveToNewData
    private val _moveToExistData =
        MutableLiveData<Result<BaseNcResponse>>()
    val moveToExistData: LiveData<Result<BaseNcResponse>> get() = _moveToExistData

    /**
     * Starts at offset 0; reload does the same, so it re-fetches from the first page.
     */
    override fun firstLoad() {
        loadLocalData()
    }

    override fun reload() {
        firstLoad()
    }

    /**
     * currentPageSize is the offset, the number of items already loaded, not a page size.
     */
    override fun nextLoad(currentPageSize: Int) {
        loadLocalData(currentPageSize)
    }

    fun initGroupInfo(groupInfo: Any) {
        LogUtils.dTag(TAG, "initGroupInfo: $groupInfo")
        this.groupInfo = groupInfo
    }

    /**
     * Page size is fixed at PAGE_SIZE; only the offset varies.
     */
    fun loadLocalData(currentPageSize: Int = 0) {
        // Runs on the main dispatcher, so the result is set with value; the IO launches below must
        // use postValue.
        viewModelScope.launch {
            val total = mHomeRepository.getRecognitionPhotosDetailTotal(groupInfo)
            val photoList = mHomeRepository.getRecognitionPhotosDetail(
                PAGE_SIZE,
                currentPageSize,
                groupInfo
            )
            LogUtils.dTag(
                TAG,
                "loadLocalData total: $total list size:${photoList.size}"
            )
            // Example: offset 20, 20 returned, total 45 gives 40 < 45, so more remain; offset 40
            // with 5 returned gives 45 < 45, so none remain.
            val hasMoreData =
                currentPageSize + photoList.size < total
            val localData =
                BaseFiles.LocalFile<BoxFilePhotoRecognition>()
            // True only when loading from offset 0.
            localData.firstLoad = currentPageSize == 0
            localData.totalCount = total
            localData.fileList = photoList
            localData.hasMore = hasMoreData
            localData.syncSuccess = true
            _photoRecognitionDetailData.value = localData
        }
    }

    fun createAndMoveToNewGroup(
        groupName: String,
        moveList: List<BoxFilePhotoRecognition>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val checkExist = mHomeRepository.checkRecognitionGroupExist(groupName)
            // Only a free name leads straight to creation and the move.
            if (!checkExist) {
                forceCreateAndMoveToNewGroup(groupName, moveList)
            } else {
                // Nothing is moved here; the observer gets the name, the true flag and the same
                // list, and can pass them to forceCreateAndMoveToNewGroup.
                _checkExistAndMoveData.postValue(
                    CheckPhotoRecognitionExistMove(groupName, true, moveList)
                )
            }
        }
    }

    fun forceCreateAndMoveToNewGroup(
        groupName: String,
        moveList: List<BoxFilePhotoRecognition>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result =
                mHomeRepository.moveToNewRecognitionGroup(groupName, moveList)
            _moveToNewData.postValue(result)
        }
    }


    fun moveToExistRecognitionGroup(
        groupName: String,
        groupId: Int,
        faceCount: Int,
        moveList: List<BoxFilePhotoRecognition>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = mHomeRepository.moveToExistRecognitionGroup(
                groupName,
                groupId,
                faceCount,
                moveList
            )
            _moveToExistData.postValue(result)
        }
    }

    fun save2Album(files: List<BoxFile>) {
        viewModelScope.launch {
            mBoxMediaRepository.startDownload(files, 3)
            // Shown once startDownload returns.
            ToastUtils.show(R.string.save2album_auto)
        }
    }
}
