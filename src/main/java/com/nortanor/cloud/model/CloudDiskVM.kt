/*
 * Backs the cloud-disk file list screen, handing listing, counting and web download work to the
 * repository and exposing a count of active transfers as a StateFlow. On creation it subscribes to
 * folder sync events on an application-scoped event bus and reloads local data when the synced
 * path is the open folder. Cached per-folder adapter states can be pruned of removed files or
 * reloaded from their first page.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.FileSorts
import com.nortanor.cloud.data.repository.CloudDiskRepositorySource
import com.nortanor.cloud.event.CDFileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.web.WebActionController
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
open class CloudDiskVM @Inject constructor(
    mRepository: CloudDiskRepositorySource
) : BaseCDFileVM(mRepository) {

    /**
     * Starts at 0 until statisticsIngCount emits; exposed read-only through
     * upAndDownloadCountData.
     */
    private val _upAndDownloadCountData by lazy { MutableStateFlow(0) }
    val upAndDownloadCountData by lazy { _upAndDownloadCountData.asStateFlow() }

    companion object {
        val TAG: String = CloudDiskVM::class.java.simpleName
    }

    init {
        viewModelScope.launch {
            // A null currentFolder compares as "", so an event whose path is "" also triggers a
            // reload; the handler is a plain lambda, so the reload runs in its own viewModelScope
            // coroutine.
            val method = { it: CDFileChangeEvent.SyncCDFolder ->
                if (it.remotePath == (currentFolder?.remotePath ?: "")) {
                    viewModelScope.launch {
                        loadLocalData(currentFolder)
                    }
                }
                Unit
            }
            // Subscribes by event class name without a lifecycle owner, so delivery is not tied to
            // any screen's lifecycle.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeWithoutLifecycle(CDFileChangeEvent.SyncCDFolder::class.java.name, method = method)
        }
    }

    /**
     * 网页端下载
     */
    fun downloadWebFileList(downloadList: List<WebActionController.WebDownloadParam>) {
        viewModelScope.launch {
            mRepository.downloadWebFileList(downloadList)
        }
    }

    /**
     * 网页端下载
     */
    fun checkAndStartWebDownload() {
        viewModelScope.launch {
            mRepository.checkAndStartWebDownload()
        }
    }

    override suspend fun getAllChildrenCount(parent: String): Int {
        return mRepository.getAllChildrenCount(parent)
    }

    override suspend fun getChildrenListByPage(parent: String, pageSize: Int, currentPageSize: Int): List<CloudDiskFile> {
        // The sort preference is read on every page request, so a changed setting applies from the
        // next page loaded.
        val cloudDiskSort = FileSorts.getCDFileSortsType(MMKVUtils.cdFileSort)
        return mRepository.getChildrenListByPage(parent, pageSize, cloudDiskSort, currentPageSize)
    }

    /**
     * 获取上传和下载中的文件数量
     */
    fun statisticsIngCount() {
        viewModelScope.launch {
            val count = mRepository.getUpAndDownloadCount()
            // Capped for display, e.g. 1500 pending transfers emits 999.
            _upAndDownloadCountData.emit(minOf(999, count))
        }
    }

    /**
     * 检查当前文件夹是上一层，是否有需要删除的数据
     */
    fun checkAndRemoveLastPageList(removeFileMap: HashSet<String>) {
        // A state's fileList is replaced by a filtered copy only when one of its files has a
        // remotePath in removeFileMap, so other states keep their list instance.
        val keyArray = _adapterStateMap
        repeat(keyArray.size()) {
            keyArray.keyAt(it)
            val value = keyArray.valueAt(it)
            val list = value.fileList.filter { removeFileMap.contains(it.remotePath) }
            if (list.isNotEmpty()) {
                val newList = value.fileList.toMutableList()
                newList.removeAll(list)
                value.fileList = newList
            }
        }
    }

    /**
     * 重新加载指定目录的列表状态数据，并重置位置和偏移
     */
    fun refreshAdapterStateData(newParentRemotePath: String) {
        viewModelScope.launch {
            val state = getAdapterState(newParentRemotePath) ?: return@launch
            // The page is fetched as the children of the state's lastFile, or "" when lastFile is
            // null, not of newParentRemotePath.
            val lastRemotePath = state.lastFile?.remotePath ?: ""
            LogUtils.dTag(TAG, "refreshAdapterStateData loadSqlData remotePath:$lastRemotePath getAllChildrenCount:${getAllChildrenCount(lastRemotePath)}")
            // Loads page 0 with 20 items, then resets firstLoad, position and offset so the list
            // restarts at the top.
            state.fileList = getChildrenListByPage(lastRemotePath, 20, 0)
            state.firstLoad = true
            state.position = 0
            state.offset = 0
        }
    }

}
