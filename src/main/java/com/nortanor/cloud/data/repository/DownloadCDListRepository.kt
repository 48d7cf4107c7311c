/*
 * Serves the transfer list of DownloadCDFile records. Counts, paging, updates and removals go to
 * DownloadCDFileManager, and stop, pause and resume go to the worker helpers for each item. Stop
 * and resume run on a new IO coroutine and return at once, while pause runs on the caller's
 * thread. Start and restart only call DownloadCDQueueWorker.startWorkIfIdle.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.FileUtils
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.db.DownloadCDFileManager
import com.nortanor.cloud.workers.BaseCoroutineWorker
import com.nortanor.cloud.workers.DownloadCDQueueWorker
import com.nortanor.cloud.workers.DownloadCDWorker
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadCDListRepository @Inject constructor() : DownloadCDListRepositorySource {
    /**
     * Resolved on first access, so building the repository does not touch the manager singleton.
     */
    private val downloadCDFileManager: DownloadCDFileManager by lazy {
        DownloadCDFileManager.INSTANCE
    }

    override suspend fun getAllCount(): Int {
        return downloadCDFileManager.getAllCount()
    }

    override suspend fun getCompletedCount(): Int {
        return downloadCDFileManager.getCompletedCount()
    }

    override suspend fun getAllList(): List<TransmissionFile> {
        return downloadCDFileManager.getAllList()
    }

    override suspend fun getListByPage(currentPageSize: Int, pageSize: Int): List<TransmissionFile> {
        // The arguments reach queryListByPage in swapped order: pageSize first, then
        // currentPageSize.
        return downloadCDFileManager.queryListByPage(pageSize, currentPageSize)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun updateList(runningList: List<TransmissionFile>) {
        // The cast is not checked element by element at runtime, so a non-DownloadCDFile item
        // fails only when the manager reads it.
        downloadCDFileManager.updateList(runningList as List<DownloadCDFile>)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun removeList(removeList: List<TransmissionFile>) {
        downloadCDFileManager.removeList(removeList as List<DownloadCDFile>)
    }

    override fun startQueryWork() {
        DownloadCDQueueWorker.startWorkIfIdle()
    }

    override fun stopRunningWork(runningList: List<TransmissionFile>) {
        // Nothing is returned or kept for this job, so callers cannot wait for the stops and
        // deletions to finish.
        CoroutineScope(Dispatchers.IO).launch {
            runningList.forEach {
                BaseCoroutineWorker.stopWork(it)
                File(it.storagePath).run {
                    // Example: expected length 1000 and 400 bytes on disk, so the file is deleted;
                    // a 1000-byte file or a missing path is left alone.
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
            if (DownloadCDWorker.isRunning(it.remotePath)) {
                BaseCoroutineWorker.pauseWork(it)
            }
        }
    }

    override fun resumeWork(runningList: List<TransmissionFile>) {
        CoroutineScope(Dispatchers.IO).launch {
            runningList.forEach {
                if (DownloadCDWorker.isRunning(it.remotePath)) {
                    BaseCoroutineWorker.resumeWork(it)
                } else {
                    // This runs once for each item that is not running, so three idle items make
                    // three start requests.
                    restartWork()
                }
            }
        }
    }

    override fun restartWork() {
        startQueryWork()
    }
}
