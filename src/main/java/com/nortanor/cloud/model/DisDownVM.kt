/*
 * Mirrors the server's download lists into a local repository and publishes one sectioned list for
 * display. Each status fetch (active 1, waiting 2, failed 3, complete 5) passes its rows to
 * insertDisDownloadList. That method writes them under that status code, prunes that status's
 * other rows, then calls selectAll to rebuild completeListData from the repository. Pause, unpause
 * and remove call the server first, then update or delete the local row and post the outcome to
 * LiveData. request launches the four fetches as separate coroutines, so their writes and rebuilds
 * may finish in any order.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.NCExtensionKey
import com.nortanor.cloud.data.disdown.DisDownAllInfo
import com.nortanor.cloud.data.disdown.DisDownloadInfo
import com.nortanor.cloud.data.disdown.DisDownloadTitle
import com.nortanor.cloud.data.repository.disdown.DisDownloadRepositorySource
import com.nortanor.cloud.workers.SyncFolderWorker
import com.nortanor.nextcloud.data.NcDisDownloadOptionResponse
import com.nortanor.nextcloud.data.Row
import com.nortanor.nextcloud.data.remote.NCSRemoteSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class DisDownVM @Inject constructor(
    private val ncsRemote: NCSRemoteSource,
    private val mDisDownloadRepository: DisDownloadRepositorySource,
) : ViewModel() {
    /**
     * Set to true when the active fetch returns rows or an unpause returns a non-empty result, and
     * to false when the active fetch returns no rows; a failed fetch leaves it unchanged.
     */
    val isActiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Receives every pause outcome, success or failure.
     */
    val pauseData by lazy { MutableLiveData<Result<NcDisDownloadOptionResponse>>() }
    /**
     * Receives every unpause outcome, success or failure.
     */
    val reSumeData by lazy { MutableLiveData<Result<NcDisDownloadOptionResponse>>() }
    /**
     * Holds the gid after a successful remove or purge, and an empty string after a failed one.
     */
    val deleteData by lazy { MutableLiveData<String>() }
    /**
     * Despite its name, holds both sections: DisDownloadTitle headers mixed with repository rows,
     * as built by selectAll.
     */
    val completeListData by lazy { MutableLiveData<List<Any>>() }
    val activeListData by lazy { MutableLiveData<List<DisDownAllInfo>>() }
    /**
     * Fetches active downloads and stores them locally under status 1.
     */
    fun ncDownloaderActive() {
        viewModelScope.launch {
            val result = ncsRemote.ncDownloaderActive()
            if (result.isSuccess) {
                val resultData = result.getOrThrow()
                LogUtils.dTag("disDown", "全部下载列表：Active：$resultData")
                // insertDisDownloadList starts its own IO coroutine, so isActiveData is posted
                // before the local write has finished.
                insertDisDownloadList(resultData.row, 1)
                if (!resultData.row.isNullOrEmpty()) {
                    isActiveData.postValue(true)
                } else {
                    isActiveData.postValue(false)
                }
            }
            result.exceptionOrNull()?.let {
                LogUtils.dTag("disDown", "全部下载列表失败：Active：$it")
            }
        }
    }

    /**
     * Fetches completed downloads and stores them under status 5, without touching isActiveData.
     */
    fun ncDownloaderComplete() {
        viewModelScope.launch {
            val result = ncsRemote.ncDownloaderComplete()
            if (result.isSuccess) {
                val resultData = result.getOrThrow()
                LogUtils.dTag("disDown", "全部下载列表成功：Complete：$resultData")
                insertDisDownloadList(resultData.row, 5)
            }
            result.exceptionOrNull()?.let {
                LogUtils.dTag("disDown", "全部下载列表失败：Complete：$it")
            }
        }
    }

    /**
     * status 1.active 正在下载  5.complete 已下载 3.fail 下载失败  2.paused 暂停
     */
    private fun insertDisDownloadList(list: List<Row>?, status: Int) {
        // Runs on the IO dispatcher, so every repository call here stays off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // With no remote rows, the prune call gets an empty gid list for this status, and
            // selectAll still runs so the screen refreshes.
            if (list.isNullOrEmpty()) {
                mDisDownloadRepository.deleteNotDisDownloadList(status, arrayListOf())
                selectAll()
                return@launch
            }
            val disDownList = list.map {
                DisDownloadInfo(it, status)
            }.let {
                // Only waiting (2) and failed (3) rows take in local values. A row that left the
                // active list keeps its last progress, bar and speed when the server sends them
                // blank or zero.
                if (status != 5
                    && status != 1
                ) {
                    val localDisDownList = mDisDownloadRepository.selectDisDownloadActiveList()
                    // Indexes local active rows by gid so each remote row finds its match in one
                    // lookup.
                    val activeList = localDisDownList.associateBy { it.data_gid }
                    it.map { remoteItem ->
                        val localItem = activeList[remoteItem.dataGid]
                        if (localItem?.data_gid == remoteItem.dataGid) {
                            if (remoteItem.progress.isNullOrEmpty() && !localItem?.progress.isNullOrEmpty()) {
                                remoteItem.progress = localItem?.progress
                            }
                            // For example, a remote progressBar of 0 with a local progress_bar of
                            // 42 becomes 42.
                            if (remoteItem.progressBar == 0 && (localItem?.progress_bar != 0)) {
                                remoteItem.progressBar = localItem?.progress_bar ?: 0
                            }
                            if (remoteItem.speed.isNullOrEmpty() && !localItem?.speed.isNullOrEmpty()) {
                                remoteItem.speed = localItem?.speed
                            }
                        }
                        remoteItem
                    }
                } else {
                    it
                }
            }
            // Pruning and the sync worker run only when the insert returns a non-empty list.
            val result = mDisDownloadRepository.insertDisDownloadList(disDownList)
            if (!result.isNullOrEmpty()) {
                // The gids are taken from the raw remote rows, which are the same rows that were
                // just inserted.
                val gidList = list.map { it.data_gid }
                // Starts the folder sync for the download folder, but only if the worker is idle.
                SyncFolderWorker.startWorkIfIdle("/我的下载/")
                mDisDownloadRepository.deleteNotDisDownloadList(status, gidList)
            }
            // Rebuilds the display list whether or not the insert produced anything.
            selectAll()
        }
    }

    /**
     * Reads both local lists and prefixes each non-empty one with a header that shows its count.
     * Header type 0 marks the active section and type 4 the completed one.
     */
    fun selectAll() {
        viewModelScope.launch(Dispatchers.IO) {
            val completeList = mDisDownloadRepository.selectDisDownloadCompleteList()
            val activeList = mDisDownloadRepository.selectDisDownloadActiveList()
            val resultList = ArrayList<Any>()
            if (!activeList.isNullOrEmpty()) {
                resultList.add(
                    DisDownloadTitle(
                        type = 0,
                        title = CloudApplication.appContext.getString(
                            R.string.downloading_count_tip,
                            activeList.size
                        ),
                        count = activeList.size,
                    )
                )
                resultList.addAll(activeList)
            }
            if (!completeList.isNullOrEmpty()) {
                resultList.add(
                    DisDownloadTitle(
                        type = 4,
                        title = CloudApplication.appContext.getString(
                            R.string.download_completed_count_tip,
                            completeList.size
                        ),
                        count = completeList.size,
                    )
                )
                resultList.addAll(completeList)
            }
            // The first sort key is the header type or the row status. Type 0 sorts before
            // statuses 1 to 3, and type 4 sits between those and status 5, so each header leads
            // its rows. No header type equals a status used here, so the second key only ever
            // compares one row's data_gid with another's. Any element that is not a header must be
            // a DisDownAllInfo, or the cast fails.
            resultList.sortWith(
                compareBy(
                    { if (it is DisDownloadTitle) it.type else (it as DisDownAllInfo).status },
                    { if (it is DisDownloadTitle) it.type else (it as DisDownAllInfo).data_gid })
            )
            // Uses postValue because this runs on the IO dispatcher.
            completeListData.postValue(resultList)
        }
    }

    /**
     * Fetches failed downloads and stores them under status 3.
     */
    fun ncDownloaderFail() {
        viewModelScope.launch {
            val result = ncsRemote.ncDownloaderFail()
            if (result.isSuccess) {
                val resultData = result.getOrThrow()
                LogUtils.dTag("disDown", "全部下载列表：Fail:$resultData")
                insertDisDownloadList(resultData.row, 3)
            }
            result.exceptionOrNull()?.let {
                LogUtils.dTag("disDown", "全部下载列表失败：Fail:$it")
            }
        }
    }

    /**
     * Fetches waiting downloads and stores them under status 2.
     */
    fun ncDownloaderWaiting() {
        viewModelScope.launch {
            val result = ncsRemote.ncDownloaderWaiting()
            if (result.isSuccess) {
                val resultData = result.getOrThrow()
                LogUtils.dTag("disDown", "全部下载列表：Waiting:$resultData")
                insertDisDownloadList(resultData.row, 2)
            }
            result.exceptionOrNull()?.let {
                LogUtils.dTag("disDown", "全部下载列表失败：Waiting:$it")
            }
        }
    }

    /**
     * Each call launches independently and ends in its own selectAll, so the list may be posted up
     * to four more times.
     */
    fun request() {
        ncDownloaderComplete()
        ncDownloaderActive()
        ncDownloaderWaiting()
        ncDownloaderFail()
    }

    /**
     * Posts the locally stored list right away, then starts the four remote fetches that refresh
     * it.
     */
    fun checkTokenAndRequest() {
        selectAll()
        request()
    }

    /**
     * Saves a new extension key, stamped with the current time in milliseconds, and reruns request
     * only when the call succeeds with a non-empty token. The result is logged in every case.
     */
    fun requestFaceRecognitionToken() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ncsRemote.requestFaceRecognitionToken()
            if (result.isSuccess && result.getOrNull()?.token.isNullOrEmpty().not()) {
                val faceRecognitionToken = result.getOrThrow().token
                val ncTokenVo = NCExtensionKey(
                    faceRecognitionToken, CloudApplication.deviceKey, System.currentTimeMillis()
                )
                CloudApplication.ncExtensionKey = ncTokenVo
                request()
            }
            LogUtils.dTag("disDown", "nctoken result:$result")
        }

    }

    /**
     * Changes only the stored status and does not rebuild completeListData; callers refresh
     * separately.
     */
    fun updateDisDownload(gid: String, status: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            mDisDownloadRepository.updateDisDownload(gid, status)
        }
    }

    /**
     * On success, marks the local row as waiting (2) before pauseData is posted.
     */
    fun ncDownloaderPause(gid: String) {
        viewModelScope.launch {
            val result = ncsRemote.ncDownloaderPause(gid)
            if (result.isSuccess) {
                val resultData = result.getOrThrow()
                LogUtils.dTag("disDown", "Pause暂停成功 :$resultData")
                updateDisDownload(gid, 2)
            }
            result.exceptionOrNull()?.let {
                LogUtils.dTag("disDown", "Pause暂停失败 :$it")
            }
            pauseData.postValue(result)
        }

    }

    /**
     * The local row goes back to active (1) only when the response's result field is non-empty; a
     * success with an empty result changes nothing locally.
     */
    fun ncDownloaderUnpause(gid: String) {
        viewModelScope.launch {
            val result = ncsRemote.ncDownloaderUnpause(gid)
            if (result.isSuccess) {
                val resultData = result.getOrThrow()
                LogUtils.dTag("disDown", "Unpause取消暂停成功 :$resultData")
                if (!resultData.result.isNullOrEmpty()) {
                    updateDisDownload(gid, 1)
                    isActiveData.postValue(true)
                }
            }
            result.exceptionOrNull()?.let {
                LogUtils.dTag("disDown", "Unpause取消暂停失败 :$it")
            }
            reSumeData.postValue(result)
        }

    }

    /**
     * When isRemove is true, calls purge instead of remove; either way a success deletes the local
     * row.
     */
    fun ncDownloaderRemove(gid: String, isRemove: Boolean = false) {
        viewModelScope.launch {
            val result = if (isRemove) {
                ncsRemote.ncDownloaderPurge(gid)
            } else {
                ncsRemote.ncDownloaderRemove(gid)
            }
            if (result.isSuccess) {
                val resultData = result.getOrThrow()
                LogUtils.dTag("disDown", "Remove删除成功:$resultData")
                // delete launches on IO, so observers of deleteData may run before the row is
                // actually gone.
                delete(gid)
                deleteData.postValue(gid)
            }
            result.exceptionOrNull()?.let {
                LogUtils.dTag("disDown", "Remove删除失败:$it")
                deleteData.postValue("")
            }
        }
    }

    /**
     * Removes one stored row by gid on the IO dispatcher without rebuilding the display list.
     */
    fun delete(gid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            mDisDownloadRepository.deleteDisDownload(gid)
        }
    }

    companion object {
        private const val TAG = "DisDownVM"
    }
}
