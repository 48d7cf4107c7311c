/*
 * Serves the upload list by passing counts, paged queries, updates and removals to the shared
 * UploadFileManager, and steers upload work through the worker classes. The query methods suspend,
 * while the work-control methods return at once. Pause and resume act on items whose remotePath
 * has a running UploadWorker. Resume falls back to restartWork, which starts the queue worker only
 * when it is idle.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.db.UploadFileManager
import com.nortanor.cloud.workers.BaseCoroutineWorker
import com.nortanor.cloud.workers.UploadQueueWorker
import com.nortanor.cloud.workers.UploadWorker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadListRepository @Inject constructor() : UploadListRepositorySource {

    companion object {
        private const val TAG = "UploadListRepository"
    }

    /**
     * Resolved on first use, so every call here goes to the same manager singleton.
     */
    private val uploadFileManager: UploadFileManager by lazy { UploadFileManager.INSTANCE }

    override suspend fun getAllCount(): Int {
        return uploadFileManager.getAllCount()
    }

    override suspend fun getCompletedCount(): Int {
        return uploadFileManager.getCompletedCount()
    }

    override suspend fun getAllList(): List<TransmissionFile> {
        return uploadFileManager.getAllList()
    }

    override suspend fun getListByPage(currentPageSize: Int, pageSize: Int): List<TransmissionFile> {
        // The manager receives pageSize first and currentPageSize second.
        return uploadFileManager.queryListByPage(pageSize, currentPageSize)
    }

    override suspend fun updateList(runningList: List<TransmissionFile>) {
        uploadFileManager.updateList(runningList as List<UploadFile>)
    }

    override fun startQueryWork() {
        UploadQueueWorker.startWorkIfIdle()
    }

    override suspend fun removeList(removeList: List<TransmissionFile>) {
        uploadFileManager.removeList(removeList as List<UploadFile>)
    }

    /**
     * Every item is stopped, with no check on whether its worker is running.
     */
    override fun stopRunningWork(runningList: List<TransmissionFile>) {
        runningList.forEach {
            BaseCoroutineWorker.stopWork(it)
        }
    }

    /**
     * Items with no running UploadWorker for their remotePath are skipped, so they are left as
     * they are.
     */
    override fun pauseRunningWork(runningList: List<TransmissionFile>) {
        runningList.forEach {
            if (UploadWorker.isRunning(it.remotePath)) {
                BaseCoroutineWorker.pauseWork(it)
            }
        }
    }

    /**
     * The loop runs on the IO dispatcher after this method has returned. Each item with no running
     * worker calls restartWork, but the isRunning check there keeps the queue worker from being
     * started again once it is running.
     */
    override fun resumeWork(runningList: List<TransmissionFile>) {
        CoroutineScope(Dispatchers.IO).launch {
            runningList.forEach {
                if (UploadWorker.isRunning(it.remotePath)) {
                    BaseCoroutineWorker.resumeWork(it)
                } else {
                    restartWork()
                }
            }
        }
    }

    override fun restartWork() {
        if (!UploadQueueWorker.isRunning) {
            startQueryWork()
        }
    }
}
