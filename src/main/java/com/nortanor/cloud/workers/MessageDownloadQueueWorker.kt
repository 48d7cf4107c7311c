/*
 * Runs one scheduling pass over message file downloads, keeping at most five active. doWork
 * re-queues records marked downloading that have no live MessageDownloadWorker, tops the batch up
 * from the idle list, resumes candidates whose worker already exists, and enqueues a worker for
 * the rest. Each state change is saved through updateWork before later steps read the store again.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.nortanor.cloud.data.message.MessageDownloadFileInfo
import com.nortanor.cloud.db.message.MessageDownloadFileManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File

@HiltWorker
class MessageDownloadQueueWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters
) : BaseUpDownloader(context, parameters) {
    companion object {
        const val MAX_DOWNLOADING_COUNT = 5
        val TAG: String = MessageDownloadQueueWorker::class.java.simpleName

        fun isRunning(): Boolean {
            return isWorkRunningByName(TAG)
        }

        /**
         * REPLACE cancels any pass already enqueued or running under TAG, so calling this mid-pass
         * restarts scheduling from the beginning.
         */
        fun startWork() {
            val workRequest = OneTimeWorkRequestBuilder<MessageDownloadQueueWorker>()
                .build()
            workManager.beginUniqueWork(
                TAG,
                ExistingWorkPolicy.REPLACE,
                workRequest
            ).enqueue()
        }
    }

    override suspend fun doWork(): Result {
        try {
            // A non-null result from checkBoxFailResult ends the pass with that result before any
            // record is touched.
            checkBoxFailResult()?.let {
                return it
            }
            checkAndResetDownloadFailList()

            val runningList = messageDownloadFileManager.getDownloadingList()
            val preDownloadList = mutableListOf<MessageDownloadFileInfo>()
            // Downloading records whose remotePath has no running worker; each is reset to
            // waiting, saved and retried in this pass.
            val tempList =
                runningList.filterNot { MessageDownloadWorker.isRunning(it.remotePath) }

            val updatedTempList = tempList.map {
                it.waiting()
                messageDownloadFileManager.updateWork(it)
                it
            }
            val waitList = updatedTempList.toList()
            if (waitList.isNotEmpty()) {
                preDownloadList.addAll(waitList)
            }

            // Only records with a live worker count here. Example: 4 downloading records with 1
            // orphaned gives downloadingCount 3 and lackCount 2, so the last 2 idle records join
            // the batch.
            val downloadingCount = runningList.size - waitList.size
            val lackCount = MAX_DOWNLOADING_COUNT - downloadingCount
            // Skipping when five or more are active keeps takeLast from getting a negative count,
            // which it rejects.
            if (downloadingCount < MAX_DOWNLOADING_COUNT) {
                preDownloadList.addAll(
                    messageDownloadFileManager.getDownloadIDLEList().takeLast(lackCount)
                )
            }

            //手动点击暂停按钮后，再次启动时逻辑只做唤起操作
            val pausedList = mutableListOf<MessageDownloadFileInfo>()
            // Candidates that already have a worker are resumed and marked running instead of
            // being started again, and they leave the batch.
            preDownloadList.filterTo(pausedList) {
                MessageDownloadWorker.isRunning(it.remotePath)
            }
            if (pausedList.isNotEmpty()) {
                preDownloadList.removeAll(pausedList)
                pausedList.forEach {
                    MessageDownloadWorker.resumeWork(it.remotePath)
                    it.running()
                    messageDownloadFileManager.updateWork(it)
                }
            }
            LogUtils.dTag(
                TAG,
                "start download QueueWorker downloadingCount:" + downloadingCount + " preDownloadList size:" + preDownloadList.size + "  " + Gson().toJson(
                    preDownloadList
                )
            )

            startDownload(preDownloadList)
            LogUtils.dTag(TAG, "end download Queue Worker")
            return Result.success()
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
            return Result.failure()
        }
    }

    /**
     * A failed record whose file exists with exactly the recorded length is marked completed
     * instead of being retried.
     */
    private fun checkAndResetDownloadFailList() {
        messageDownloadFileManager.getDownloadFailList().forEach {
            val file = File(it.storagePath)
            if (file.exists() && file.length() == it.length) {
                it.completed()
                messageDownloadFileManager.updateWork(it)
            }
        }
    }

    /**
     * isRunning is checked again so no file gets a second worker; state 1 is saved before each
     * worker is enqueued.
     */
    private fun startDownload(downloadList: MutableList<MessageDownloadFileInfo>) {
        downloadList.forEach {
            if (!MessageDownloadWorker.isRunning(it.remotePath)) {
                it.state = 1
                messageDownloadFileManager.updateWork(it)
                MessageDownloadWorker.startWork(it)
            }
        }
    }
}
