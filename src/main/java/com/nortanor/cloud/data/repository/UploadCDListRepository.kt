/*
 * Keeps the stored upload transfer list in step with the UploadCDFileManager singleton and drives
 * the workers that run those transfers. Counts, full lists and pages are read directly from the
 * manager. Before writing, updateList reconciles each item's upload id with the stored record.
 * Queue-level control goes through UploadCDQueueWorker and per-file control through
 * BaseCoroutineWorker, with UploadCDWorker.isRunning deciding per remote path whether a file is
 * paused or resumed in place.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.data.UploadCDFile
import com.nortanor.cloud.db.UploadCDFileManager
import com.nortanor.cloud.workers.BaseCoroutineWorker
import com.nortanor.cloud.workers.UploadCDQueueWorker
import com.nortanor.cloud.workers.UploadCDWorker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadCDListRepository @Inject constructor() : UploadCDListRepositorySource {

    companion object {
        const val TAG = "UploadCDListRepository"
    }

    private val uploadCDFileManager by lazy { UploadCDFileManager.INSTANCE }

    override suspend fun getAllCount(): Int {
        return uploadCDFileManager.getAllCount()
    }

    override suspend fun getCompletedCount(): Int {
        return uploadCDFileManager.getCompletedCount()
    }

    override suspend fun getAllList(): List<TransmissionFile> {
        return uploadCDFileManager.getAllList()
    }

    override suspend fun getListByPage(currentPageSize: Int, pageSize: Int): List<TransmissionFile> {
        return uploadCDFileManager.queryListByPage(pageSize, currentPageSize)
    }

    override suspend fun updateList(runningList: List<TransmissionFile>) {
        val list = arrayListOf<UploadCDFile>()
        // Only UploadCDFile items are kept; any other TransmissionFile in runningList is not
        // written.
        runningList.filterIsInstance<UploadCDFile>().forEach {
            // Matches by remote path; with no stored record the item keeps its own upload id.
            val item = uploadCDFileManager.getFileByRemotePath(it.remotePath)
            // 判断当前持久化的item如果不是同一个任务id任务不是同一个
            if (item != null && item.uploadId != it.uploadId) {
                // 不是同一个任务id，沿用持久化的任务id
                it.uploadId = item.uploadId
            }
            list.add(it)
        }
        uploadCDFileManager.updateList(list)
    }

    override fun startQueryWork() {
        UploadCDQueueWorker.startWorkIfIdle()
    }

    override suspend fun removeList(removeList: List<TransmissionFile>) {
        uploadCDFileManager.removeList(removeList as List<UploadCDFile>)
    }

    override fun stopRunningWork(runningList: List<TransmissionFile>) {
        runningList.forEach {
            BaseCoroutineWorker.stopWork(it)
        }
    }

    override fun pauseRunningWork(runningList: List<TransmissionFile>) {
        runningList.forEach {
            // Files with no running worker for their remote path are left as they are.
            if (UploadCDWorker.isRunning(it.remotePath)) {
                BaseCoroutineWorker.pauseWork(it)
            }
        }
    }

    override fun resumeWork(runningList: List<TransmissionFile>) {
        // Runs on a new IO scope, so the call returns at once and the loop is not bound to the
        // caller's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            runningList.forEach {
                if (UploadCDWorker.isRunning(it.remotePath)) {
                    LogUtils.dTag(TAG, "resumeWork:${it.remotePath}")
                    BaseCoroutineWorker.resumeWork(it)
                } else {
                    // A file without a running worker is not resumed directly; the queue worker is
                    // started instead, but only if it is not already running.
                    restartWork()
                }
            }
        }
    }

    override fun restartWork() {
        if (!UploadCDQueueWorker.isRunning()) {
            this.startQueryWork()
        }
    }
}
