/*
 * Serves the transfer list of DownloadFile records. It reads counts and pages from
 * DownloadFileManager and writes updates and removals back to it. Each item is paused, resumed or
 * stopped through BaseCoroutineWorker. DownloadWorker.isRunning, keyed by remotePath, decides
 * whether an item is paused or resumed in place, or whether DownloadQueueWorker is asked to start.
 * Stop and resume work on a new IO coroutine, so their effects land after the call returns.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.FileUtils
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.db.DownloadFileManager
import com.nortanor.cloud.workers.BaseCoroutineWorker
import com.nortanor.cloud.workers.DownloadQueueWorker
import com.nortanor.cloud.workers.DownloadWorker
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadListRepository @Inject constructor(
) : DownloadListRepositorySource {
    companion object {
        private const val TAG = "DownloadListRepository"
    }

    /**
     * Lazy, so DownloadFileManager.INSTANCE is first read when a method needs it.
     */
    private val downloadFileManager: DownloadFileManager by lazy {
        DownloadFileManager.INSTANCE
    }

    override suspend fun getAllCount(): Int {
        return downloadFileManager.getAllCount()
    }

    override suspend fun getCompletedCount(): Int {
        return downloadFileManager.getCompletedCount()
    }

    override suspend fun getAllList(): List<TransmissionFile> {
        return downloadFileManager.getAllList()
    }

    override suspend fun getListByPage(currentPageSize: Int, pageSize: Int): List<TransmissionFile> {
        // pageSize is passed as the first argument and currentPageSize as the second.
        return downloadFileManager.queryListByPage(pageSize, currentPageSize)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun updateList(runningList: List<TransmissionFile>) {
        // The cast is unchecked, so the caller must pass only DownloadFile items; any other item
        // surfaces as a ClassCastException when it is read as DownloadFile.
        downloadFileManager.updateList(runningList as List<DownloadFile>)
    }

    override fun startQueryWork() {
        DownloadQueueWorker.startWorkIfIdle()
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun removeList(removeList: List<TransmissionFile>) {
        // Same unchecked cast as updateList, with the same rule that only DownloadFile items may
        // be passed.
        downloadFileManager.removeList(removeList as List<DownloadFile>)
    }

    override fun stopRunningWork(runningList: List<TransmissionFile>) {
        // Each item's work is stopped before its file's size is checked.
        CoroutineScope(Dispatchers.IO).launch {
            runningList.forEach {
                BaseCoroutineWorker.stopWork(it)
                File(it.storagePath).run {
                    // The file is kept only when its size equals it.length; for example, 2048
                    // bytes expected and 512 on disk means the partial file is deleted.
                    if (this.exists() && this.length() != it.length) {
                        // 并没有下载完成
                        FileUtils.delete(this)
                    }
                }
            }
        }
    }

    override fun pauseRunningWork(runningList: List<TransmissionFile>) {
        runningList.forEach {
            // Items whose remotePath has no running DownloadWorker are skipped, not queued.
            if (DownloadWorker.isRunning(it.remotePath)) {
                BaseCoroutineWorker.pauseWork(it)
            }
        }
    }

    override fun resumeWork(runningList: List<TransmissionFile>) {
        CoroutineScope(Dispatchers.IO).launch {
            runningList.forEach {
                if (DownloadWorker.isRunning(it.remotePath)) {
                    BaseCoroutineWorker.resumeWork(it)
                } else {
                    // This asks the queue worker to start rather than resuming the item directly.
                    restartWork()
                }
            }
        }
    }

    override fun restartWork() {
        startQueryWork()
    }
}
