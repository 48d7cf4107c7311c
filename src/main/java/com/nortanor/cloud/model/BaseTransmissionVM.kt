/*
 * Loads pages of transfer records from a repository and publishes each page, with the total and
 * completed counts, through one LiveData. firstLoad starts at offset zero, and nextLoad starts at
 * the caller's current item count. Subclasses supply the repository and say whether the records
 * are downloads. For downloads, records that are unfinished and show zero progress get their size
 * and percentage recomputed from the local file before the page is published. Restart, resume,
 * pause and remove each write the given records to the repository first, then act on the matching
 * work.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.TransMissionResponseData
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.data.repository.BaseTransmissionSource
import java.io.File
import kotlinx.coroutines.launch

abstract class BaseTransmissionVM : BaseRvVM() {

    protected val _localResponseData by lazy {
        MutableLiveData(
            TransMissionResponseData()
        )
    }
    val localResponseData: LiveData<TransMissionResponseData> by lazy { _localResponseData }

    override fun firstLoad() {
        loadSqlData()
    }

    override fun nextLoad(currentPageSize: Int) {
        loadSqlData(currentPageSize)
    }

    private fun loadSqlData(currentPageSize: Int = 0, pageSize: Int = 20) {
        viewModelScope.launch {
            val totalCount = repository.getAllCount()
            val completedCount = repository.getCompletedCount()
            val list = repository.getListByPage(currentPageSize, pageSize)
            if (isDownload) downloadMap(list)

            // For example, offset 20 with 20 rows returned and a total of 45 gives nextPageSize
            // 40, so hasMore is true; firstLoad is true only when the offset is 0.
            val nextPageSize = currentPageSize + list.size
            val firstLoad = currentPageSize == 0
            val hasMore = nextPageSize < totalCount
            LogUtils.dTag(
                "BaseTransmissionVM",
                "currentPageSize:${currentPageSize} nextPageSize:${nextPageSize} " +
                        "totalCount：${totalCount} completedCount:${completedCount} " +
                        " firstLoad:${firstLoad} hasMore:${hasMore}"
            )
            _localResponseData.value = TransMissionResponseData(
                firstLoad = firstLoad,
                totalCount = totalCount,
                fileList = list,
                hasMore = hasMore,
                completedCount = completedCount
            )
        }
    }

    //从外部下载到我们自己的app的文件，为什么进度是0？？？
    private fun downloadMap(list: List<TransmissionFile>) {
        list.onEach {
            //未完成且进度或已传大小为0的，按本地文件大小更新进度
            if (!it.isCompleted && (it.progress == 0 || it.currentSize == 0L)) {
                val file = File(it.storagePath)
                if (file.exists()) {
                    it.currentSize = file.length()
                    // The percentage comes from the bytes on disk, e.g. 512 of 2048 gives 25; the
                    // float multiply keeps the fraction until toInt truncates it.
                    it.progress = (it.currentSize * 1f / it.length * 100).toInt()
                }
            }
        }
    }

    fun restartList(runningList: List<TransmissionFile>) {
        viewModelScope.launch {
            repository.updateList(runningList)
            // An empty list still goes to updateList, but restartWork is only called when the list
            // has items.
            if (runningList.isNotEmpty()) repository.restartWork()
        }
    }

    fun resumeList(runningList: List<TransmissionFile>) {
        viewModelScope.launch {
            repository.updateList(runningList)
            if (runningList.isNotEmpty()) repository.resumeWork(runningList)
        }
    }

    fun pauseList(pauseList: List<TransmissionFile>) {
        viewModelScope.launch {
            repository.updateList(pauseList)
            if (pauseList.isNotEmpty()) {
                // All records were written above, but only running or paused ones are handed to
                // pauseRunningWork.
                val list = pauseList.filter { it.isRunning || it.isPause }
                repository.pauseRunningWork(list)
            }
        }
    }

    fun removeList(list: List<TransmissionFile>) {
        viewModelScope.launch {
            repository.removeList(list)
            //只停止正在运行或暂停的任务
            val runningList = list.filter { it.isRunning || it.isPause }
            if (runningList.isNotEmpty()) repository.stopRunningWork(runningList)
        }
    }

    abstract val isDownload:Boolean
    abstract val repository: BaseTransmissionSource

    /**
     * Does nothing here, so paging moves only through firstLoad and nextLoad.
     */
    override fun reload() {}
}
