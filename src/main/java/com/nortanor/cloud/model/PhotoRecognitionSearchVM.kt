/*
 * Filters recognised photos by a search key matched against each item's groupName and publishes
 * the matches through photoRecognitionSearchData. startSearch stores the key and runs the search,
 * while firstLoad and reload rerun it with whatever key is stored. clearSearch empties the key,
 * cancels the running search and posts an empty result at once. Only one search job is kept, and
 * each new search or clear cancels the previous one. A cancelled job checks isActive and drops its
 * result before posting.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BaseFiles.VMDataResponse
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.data.repository.HomeRepositorySource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 照片分组搜索
 */
@HiltViewModel
class PhotoRecognitionSearchVM@Inject constructor(private val mHomeRepository: HomeRepositorySource) : BaseRvVM() {

    private val _photoRecognitionSearchData: MutableLiveData<VMDataResponse<BoxFilePhotoRecognition>> by lazy { MutableLiveData() }
    val photoRecognitionSearchData: LiveData<VMDataResponse<BoxFilePhotoRecognition>> by lazy { _photoRecognitionSearchData }

    override fun firstLoad() {
        searchRecognitionPhoto()
    }

    override fun reload() {
        firstLoad()
    }

    /**
     * Starts empty, and every string contains the empty string, so a search with no key returns
     * all recognised photos.
     */
    private var searchKey = ""

    /**
     * Holds the latest search coroutine so that a later search or clearSearch can cancel it.
     */
    private var searchJob: Job? = null

    // 设置搜索关键字
    fun startSearch(searchStr: String) {
        searchKey = searchStr
        firstLoad()
    }

    // 清除搜索结果
    fun clearSearch() {
        searchKey = ""
        // Cancelling here stops a running search from posting over the empty result below, as long
        // as it has not yet passed its isActive check.
        searchJob?.cancel()
        val oldValue = _photoRecognitionSearchData.value
        val res = VMDataResponse<BoxFilePhotoRecognition>().apply {
            totalCount = 0
            fileList = emptyList()
            syncSuccess = false
            hasChange = oldValue == null || BaseFiles.hasChange(oldValue, this)
        }
        _photoRecognitionSearchData.postValue(res)
    }

    fun searchRecognitionPhoto(syncSuccess : Boolean = false) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // All recognition photos are loaded and then filtered in memory, and results are not
            // paged, so nextLoad has nothing to do.
            val picList = mHomeRepository.getRecognitionPhotos(-1)
            val oldValue = _photoRecognitionSearchData.value
            var currentSynSuccess = syncSuccess
            // The inference uses the unfiltered list. If 5 photos exist but none match the key,
            // the result is empty and syncSuccess stays as passed in.
            if (!currentSynSuccess && picList.isEmpty()) {
                val totalCountAll = mHomeRepository.getImageTotalCount()
                currentSynSuccess = totalCountAll > 0
            }
            // 根据关键字搜索结果
            val searchResList = arrayListOf<BoxFilePhotoRecognition>()
            for (item in picList) {
                // Matching is a case-sensitive substring test: the key "cat" matches groupName "my
                // cat" but not "Cat".
                if (item.groupName.contains(searchKey)) {
                    searchResList.add(item)
                }
            }

            val res = VMDataResponse<BoxFilePhotoRecognition>().apply {
                // totalCount is the number of matches, not the number of recognised photos.
                totalCount = searchResList.size
                fileList = searchResList
                this.syncSuccess = currentSynSuccess
                hasChange = (oldValue == null || BaseFiles.hasChange(oldValue, this))
            }
            // Checks for cancellation again before posting, because a newer search or clearSearch
            // may have cancelled this job while it was loading.
            if (!isActive) return@launch
            _photoRecognitionSearchData.postValue(res)
        }
    }

    override fun nextLoad(currentPageSize: Int) {
    }

}
