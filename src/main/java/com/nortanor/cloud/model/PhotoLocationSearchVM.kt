/*
 * Searches the stored photos whose location county contains a key, groups them by location under
 * header entries, and posts the sorted groups to a LiveData. The groups carry a total count and a
 * sync flag. startSearch stores the key and then runs the search; firstLoad and reload both rerun
 * it. Each new search and clearSearch cancel the running job. The search also checks for
 * cancellation just before it posts, so a superseded search is dropped.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BaseFiles.VMDataResponse
import com.nortanor.cloud.data.repository.HomeRepositorySource

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

@HiltViewModel
class PhotoLocationSearchVM @Inject constructor(private val mHomeRepository: HomeRepositorySource) : BaseRvVM() {

    private val _photoLocationSearchData by lazy { MutableLiveData<VMDataResponse<LocationGroup>>() }
    val photoLocationSearchData: LiveData<VMDataResponse<LocationGroup>> by lazy {
        _photoLocationSearchData
    }

    /**
     * An empty key matches every photo that has a county, because contains("") is true for any
     * string.
     */
    private var searchKey = ""

    /**
     * Holds the running search so that the next search or clearSearch can cancel it.
     */
    private var searchJob: Job? = null
    
    /**
     * The key must be stored before loading because the search reads searchKey when it is
     * launched.
     */
    fun startSearch(searchStr: String) {
        searchKey = searchStr
        firstLoad()
    }

    fun clearSearch() {
        searchKey = ""
        searchJob?.cancel()
        // Builds an empty result with a total of 0, no groups and syncSuccess false.
        val vmDataResponse = VMDataResponse<LocationGroup>()
        vmDataResponse.totalCount = 0
        vmDataResponse.fileList = emptyList()
        vmDataResponse.syncSuccess = false
        val old = _photoLocationSearchData.value
        // hasChange is true when nothing was posted before; otherwise BaseFiles.hasChange compares
        // the old and new results.
        vmDataResponse.hasChange = (old == null || BaseFiles.hasChange(old, vmDataResponse))
        // postValue is used because this may run off the main thread; observers receive the value
        // later on the main thread.
        _photoLocationSearchData.postValue(vmDataResponse)
    }

    override fun firstLoad() {
        searchLocationPhoto()
    }

    override fun reload() {
        firstLoad()
    }

    /**
     * Empty because the whole search result is built in one pass, with no paging.
     */
    override fun nextLoad(currentPageSize: Int) {}

    fun searchLocationPhoto(syncSuccess: Boolean = false, groupType: Int = 0) {
        searchJob?.cancel()
        // Copies the key so that a later startSearch does not change the filter of a run already
        // in progress.
        val key = searchKey
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            val files = mHomeRepository.getLocationPhotos(-1)
            val list = ArrayList<LocationGroup>()
            if (files.isNotEmpty()) {
                val locationMap = HashMap<String, LocationGroup>()
                // A photo with a null location or a null county fails the == true check and is
                // skipped.
                files.filter { it.photoLocation?.county?.contains(key) == true }.forEach { file ->
                    file.photoLocation?.let { location ->
                        val id = location.getLocationKey(groupType)
                        val headerTitle = LocationGroup.getLocationHeaderTitle(groupType, location.province, location.city)
                        val group = locationMap[id]
                        if (group == null) {
                            // Inserts one extra LocationGroup for each header title not already
                            // held by an isHeader entry. This scan walks the whole list for every
                            // new location key.
                            if (list.none { it.isHeader && it.headerTitle == headerTitle }) list.add(LocationGroup(groupType, location.province, location.city, location.county))
                            val normalGroup = LocationGroup(groupType, location.province, location.city, location.county).apply { this.list.add(file) }
                            list.add(normalGroup)
                            // Later files with the same key are appended to this group. For
                            // example, three files sharing a key produce one group of three.
                            locationMap[id] = normalGroup
                        } else {
                            group.list.add(file)
                        }
                    }
                }
            }
            // This is the count of all photos with a location, not only the matches.
            val count = mHomeRepository.getLocationPhotosCount()
            val oldData = _photoLocationSearchData.value
            var realSyncSuccess = syncSuccess
            if (!realSyncSuccess && count == 0) {
                // For example, a count of 0 with an image total of 5 makes realSyncSuccess true.
                realSyncSuccess = mHomeRepository.getImageTotalCount() > 0
            }
            if (list.isNotEmpty()) {
                // The order comes from the Comparable implementation of LocationGroup, which
                // places headers and groups.
                list.sort()
            }
            val newData = VMDataResponse<LocationGroup>()
            newData.totalCount = count
            newData.fileList = list
            newData.syncSuccess = realSyncSuccess
            newData.hasChange =  oldData == null || BaseFiles.hasChange(oldData, newData)
            // Throws CancellationException if a newer search or clearSearch has cancelled this
            // job, so its stale result is not posted.
            ensureActive()
            _photoLocationSearchData.postValue(newData)
        }
    }

}
