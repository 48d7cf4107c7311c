/*
 * Reads the repository's location photos, groups them with HomeRepository.getPhotoGroupList and
 * publishes the groups through photoLocationData as a VMDataResponse. firstLoad shows what the
 * repository currently holds. reload shows that first, then asks the repository to fetch location
 * photos and, only if the request succeeds, regroups and publishes again with syncSuccess set.
 * Every publish runs on Dispatchers.IO, goes out through postValue and compares itself with the
 * last posted value to set hasChange.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BaseFiles.VMDataResponse
import com.nortanor.cloud.data.repository.HomeRepository
import com.nortanor.cloud.data.repository.HomeRepositorySource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 照片按地址分组的数据模型
 */
@HiltViewModel
class PhotoLocationVM@Inject constructor(private val mHomeRepository: HomeRepositorySource) : BaseRvVM() {

    companion object {
        private const val TAG = "PhotoLocationVM"
    }

    private val _photoLocationData: MutableLiveData<VMDataResponse<LocationGroup>> by lazy { MutableLiveData() }
    val photoLocationData: LiveData<VMDataResponse<LocationGroup>> by lazy { _photoLocationData }

    override fun firstLoad() {
        requestLocationPhotosByGroup()
    }

    override fun reload() {
        // 刷新前先显示本地云端照片
        requestLocationPhotosByGroup()
        // 刷新照片
        viewModelScope.launch(Dispatchers.IO) {
            // If this request fails, no second post happens, so observers keep the groups posted
            // by the first call.
            val photoLocationRes = mHomeRepository.requestLocationPhotos()
            if (photoLocationRes.isSuccess) {
                requestLocationPhotosByGroup(true)
            }
        }
    }

    override fun nextLoad(currentPageSize: Int) {
    }

    /**
     * groupType is passed unchanged to getPhotoGroupList. A syncSuccess of true marks a result
     * that follows a successful repository request.
     */
    fun requestLocationPhotosByGroup(syncSuccess : Boolean = false, groupType : Int = 0) {
        viewModelScope.launch(Dispatchers.IO) {
            val cloudListAll = mHomeRepository.getLocationPhotos(-1)
            val groupCloudList = HomeRepository.getPhotoGroupList(cloudListAll, groupType)
            val totalCount = mHomeRepository.getLocationPhotosCount()
            val oldValue = _photoLocationData.value
            var currentSynSuccess = syncSuccess
            // When no sync was reported and the location count is 0, syncSuccess is inferred from
            // the overall image count: 0 location photos with 12 images gives true, and with 0
            // images it stays false.
            if (!currentSynSuccess && totalCount == 0) {
                val totalCountAll = mHomeRepository.getImageTotalCount()
                currentSynSuccess = totalCountAll > 0
            }
            if (groupCloudList.isNotEmpty()) {
                // Sorts in place using the elements' own ordering, and is skipped for an empty
                // list.
                groupCloudList.sort()
            }
            val res = VMDataResponse<LocationGroup>().apply {
                this.totalCount = totalCount
                fileList = groupCloudList
                this.syncSuccess = currentSynSuccess
                // The first post always counts as changed because there is no earlier value to
                // compare with.
                hasChange = (oldValue == null || BaseFiles.hasChange(oldValue, this))
            }
            LogUtils.dTag(TAG, "getLocationPhotos hasChange:${res.hasChange} syncSuccess:$syncSuccess totalCount:${res.totalCount}}")
            _photoLocationData.postValue(res)
        }
    }
}
