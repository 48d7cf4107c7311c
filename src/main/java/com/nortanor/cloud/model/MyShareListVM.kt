/*
 * Backs a paged list of the user's shared files, reading pages from the repository and publishing
 * them through _localResponseData. currentPosition selects what both the count and page queries
 * return, so it should be set before loading. A remote request refreshes the share list and, when
 * needed, reloads the first local page. Removals run in viewModelScope and publish the removed
 * items together with the outcome.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.ShareFile
import com.nortanor.cloud.data.repository.MyShareListRepositorySource
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MyShareListVM @Inject constructor(
    private val mRepository: MyShareListRepositorySource
) : FolderVM<ShareFile>() {

    /**
     * Passed to both the count query and the page query, so totalCount and fileList describe the
     * same set.
     */
    var currentPosition: Int = 0


    override suspend fun loadLocalData(
        folder: ShareFile?,
        currentPageSize: Int,
        pageSize: Int,
        syncSuccess: Boolean
    ) {
        val count = mRepository.getShareListCount(currentPosition)
        val localFileList = mRepository.getShareListByPage(
            pageSize = pageSize,
            currentPageSize = currentPageSize,
            position = currentPosition
        )
        // Example: with offset 20 and 20 rows fetched, count 45 gives 40 < 45, so hasMore is true;
        // with count 40 it is false.
        val hasMory = localFileList.size + currentPageSize < count
        _localResponseData.postValue(BaseFiles.LocalFile<ShareFile>().apply {
            // Only a load starting at offset zero counts as the first load.
            firstLoad = currentPageSize == 0
            totalCount = count
            fileList = localFileList
            hasMore = hasMory
            this.syncSuccess = syncSuccess
            LogUtils.dTag(TAG, "loadSqlData:$this")
        })
    }



    override suspend fun requestRemoteData(folder: ShareFile?, isSyncNow: Boolean) {
        // With local data already present and no forced sync, only reload the local list
        val needUpdateData =  localResponseData.value?.fileList?.isNotEmpty() != true || isSyncNow
        if (!needUpdateData){
            loadLocalData(syncSuccess = true)
            return
        }

        val result = mRepository.requestShareList()
        result.onSuccess {
            val originalList = _localResponseData.value
            // Forces a reload when nothing is loaded yet or the stored total is zero, even if the
            // server reports no change.
            var needUpdate =  originalList?.fileList?.isEmpty() ?: true
            needUpdate = needUpdate || originalList?.totalCount == 0
            val reloadLocalList = it.isChange || isSyncNow || needUpdate
            LogUtils.dTag(TAG, "requestRemoteList reloadLocal:$reloadLocalList it.isChange:${it.isChange}")
            if (reloadLocalList) {
                loadLocalData(currentPageSize = 0, syncSuccess = true)
            }

        }
        // Only failures go to _remoteResponseData; success is seen through the reloaded local
        // data.
        if (result.exceptionOrNull() != null){
            _remoteResponseData.postValue(result)
        }
    }



    private val _removeShareFilesResult: MutableLiveData<Pair<List<ShareFile>, Result<Boolean>>> by lazy {
        MutableLiveData<Pair<List<ShareFile>, Result<Boolean>>>()
    }
    val removeShareFilesResult: LiveData<Pair<List<ShareFile>, Result<Boolean>>> by lazy {
        _removeShareFilesResult
    }

    fun removeShareFiles(selectedFileList: List<ShareFile>) {
        viewModelScope.launch {
            val result = mRepository.removeShareFiles(selectedFileList.map { it.serverId }.toLongArray())
            // Pairing the result with the selected list lets observers tell which items the
            // outcome refers to.
            _removeShareFilesResult.postValue(selectedFileList to result)
        }
    }

    companion object {
        private  const val TAG = "MyShareListVM"
        const val REQUEST_SIZE = 20
    }


}
