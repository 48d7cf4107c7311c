/*
 * Backs the file screen: paged child listings and child counts come from the repository, using the
 * sort order stored in MMKV, and transfers are started through the repository. The number of
 * active uploads and downloads is published as a capped StateFlow. Remote download requests report
 * their outcome through disDownloadData, where an empty string signals acceptance and any other
 * text is a message for the user.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.FileSorts
import com.nortanor.cloud.data.repository.BoxFilesRepositorySource
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.nextcloud.data.remote.NCSRemoteSource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 文件
 */
@HiltViewModel
class BoxFilesVM @Inject constructor(
    private val mRepository: BoxFilesRepositorySource,
    private val ncsRemote: NCSRemoteSource
) :
    BaseBoxFileVM(mRepository) {
    /**
     * 开启文件上传和下载
     */
    fun startTransmissionFile() {
        mRepository.startTransmissionFile()
    }

    private val _upAndDownloadCountData by lazy {
        MutableStateFlow(0)
    }
    val upAndDownloadCountData: StateFlow<Int> by lazy {
        _upAndDownloadCountData.asStateFlow()
    }

    /**
     * The repository count is read in viewModelScope and capped before it is emitted, so 1500
     * becomes 999 and 12 stays 12. The StateFlow does not re-deliver a value equal to the current
     * one.
     */
    fun statisticsIngCount() {
        viewModelScope.launch {
            val countData = mRepository.getUpAndDownloadCount()
            // Badge shows at most MAX_BADGE_COUNT
            val maxCount: Int = countData.coerceAtMost(MAX_BADGE_COUNT)
            _upAndDownloadCountData.emit(maxCount)
        }
    }

    override suspend fun getChildrenCount(remotePath: String): Long {
        return mRepository.getAllChildrenCount(remotePath)
    }

    override suspend fun getChildrenListByPage(
        remotePath: String,
        currentPageSize: Int,
        pageSize: Int
    ): List<BoxFile> {
        // The sort is looked up from MMKV on every page request, so a changed setting takes effect
        // from the next page fetched.
        val sortsType = FileSorts.getSortsType(MMKVUtils.fileSort)
        return mRepository.getChildrenListByPage(remotePath, currentPageSize, pageSize, sortsType)
    }

    // 下载文件状态
    val disDownloadData by lazy {
        MutableLiveData<String>()
    }

    fun ncDownloaderNew(text: String) {
        viewModelScope.launch {
            val result = ncsRemote.ncDownloaderNew(text)
            result.onSuccess { model ->
                LogUtils.dTag("ncDownload", "下载：$model")
                // A non-empty result means the download was accepted
                if (!model.result.isNullOrEmpty()) {
                    disDownloadData.postValue("")
                } else {
                    // With no result, the status code picks the text: 200 posts the
                    // repeat-download string, any other nonzero code posts message, and 0 posts
                    // error.
                    if (model.statuscode != 0) {
                        if (model.statuscode == 200) {
                            disDownloadData.postValue(CloudApplication.appContext.getString(R.string.dis_down_repeat))
                        } else {
                            disDownloadData.postValue(model.message)
                        }
                    } else {
                        disDownloadData.postValue(model.error)
                    }
                }
            }.onFailure {
                // Every failure posts the same fixed text, whatever its cause.
                LogUtils.dTag("ncDownload", "下载失败：$it")
                disDownloadData.postValue("下载失败")
            }
        }
    }

    companion object {
        const val MAX_BADGE_COUNT = 999
        val TAG: String = BoxFilesVM::class.java.simpleName
    }
}
