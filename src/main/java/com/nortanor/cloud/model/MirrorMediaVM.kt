/*
 * Loads pages of one media type from the local repository, inserts headers through BoxMediaAdapter
 * according to timeType, and posts each page. A remote media search feeds a separate LiveData when
 * no local data is held or a sync is forced. setTimeType should run before loading so that the
 * next page uses the new types.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.repository.BoxMediaRepositorySource
import com.nortanor.cloud.ui.adapter.BoxMediaAdapter

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 镜像视图页面逻辑
 */
@HiltViewModel
class MirrorMediaVM @Inject constructor(private val mRepository: BoxMediaRepositorySource) : FolderVM<BoxFile>() {

    private var timeType: Int = 1
    private var mediaType: Int = 4
    /**
     * Headers already emitted for the current listing. The set is kept between pages and cleared
     * only when page zero loads, so sortAndAddHeader sees the headers of earlier pages.
     */
    private val currentHeaderSet by lazy { HashSet<String>() }


    fun setTimeType(mediaType:Int,timeType: Int) {
        this.mediaType = mediaType
        this.timeType = timeType
    }

    override suspend fun loadLocalData(folder: BoxFile?, currentPageSize: Int, pageSize: Int, syncSuccess: Boolean) {
        //加载本地数据
        withContext(Dispatchers.IO) {
            val localMediaList = mRepository.getMediaListByPage(pageSize, currentPageSize, mediaType)
            val mediaCount = mRepository.getMediaCount(mediaType).toInt()
            val isFirstPage = currentPageSize == 0
            // hasMore counts items before headers are added: an offset of 40 plus 20 items against
            // a total of 60 gives false.
            val hasMore = currentPageSize + localMediaList.size < mediaCount
            if (isFirstPage) {
                currentHeaderSet.clear()
            }
            val listWithHeader = BoxMediaAdapter.sortAndAddHeader(localMediaList, currentHeaderSet, timeType)

            val localMediaRsp = BaseFiles.LocalFile<BoxFile>()
            localMediaRsp.firstLoad = isFirstPage
            localMediaRsp.totalCount = mediaCount
            localMediaRsp.fileList = listWithHeader
            localMediaRsp.hasMore = hasMore
            localMediaRsp.syncSuccess = syncSuccess
            _localResponseData.postValue(localMediaRsp)
        }
    }

    override suspend fun requestRemoteData(folder: BoxFile?, isSyncNow: Boolean) {
        //检查本地是否有数据,没有的话不做检测,直接远程请求
        val needRemoteRequest = localResponseData.value == null ||
                localResponseData.value?.fileList?.isEmpty() == true
        // isSyncNow forces the search even when a non-empty local page is already held.
        if (needRemoteRequest || isSyncNow) {
            mRepository.searchMediaOperation().collect {
                if (it.isSuccess) {
                    _remoteResponseData.value = Result.success(it)
                } else {
                    // A failure without an exception is reported with a generic exception, so
                    // observers still receive a failure result.
                    it.exception?.let { ex ->
                        _remoteResponseData.value = Result.failure(ex)
                    } ?: let {
                        _remoteResponseData.value = Result.failure(Exception("unknowException"))
                    }
                }
            }
        }

    }

    companion object {
        val TAG: String = MirrorMediaVM::class.java.simpleName
    }


}
