/*
 * Runs one scheduling pass over message file uploads, keeping at most five active, in the same
 * shape as the download queue. Failed uploads whose local file still exists are reset, orphaned
 * running records go back to waiting, the batch is topped up from the idle list, candidates with
 * an existing MessageUploadWorker are resumed, and new workers start for the rest. Only
 * startWorkIfIdle is public for starting, so a pass in progress is not replaced.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.message.MessageUploadFileInfo
import com.nortanor.cloud.db.message.MessageUploadFileManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class MessageUploadQueueWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters
) : BaseUpDownloader(context, parameters) {
    companion object {
        const val MAX_UPLOADING_COUNT = 5
        val TAG: String = MessageUploadQueueWorker::class.java.simpleName

        fun isRunning(): Boolean {
            return isWorkRunningByName(TAG)
        }

        private fun startWork() {
            val workRequest = OneTimeWorkRequestBuilder<MessageUploadQueueWorker>()
                .build()
            workManager.beginUniqueWork(
                TAG,
                ExistingWorkPolicy.REPLACE,
                workRequest
            ).enqueue()
        }

        /**
         * Enqueues only when no pass runs under TAG, because the REPLACE policy in startWork would
         * otherwise cancel a pass in progress.
         */
        fun startWorkIfIdle() {
            if (!isRunning()) {
                startWork()
            }
        }
    }

    override suspend fun doWork(): Result {
        LogUtils.dTag(TAG, "start upload QueueWorker id:$id")
        try {
            // A non-null result from checkBoxFailResult is returned as-is, ending the pass.
            checkBoxFailResult()?.let {
                return it
            }
            checkAndResetUploadFailList()

            val runningList = messageUploadFileManager.getRunningList()
            val preUploadList = mutableListOf<MessageUploadFileInfo>()
            val tempList =
                runningList.filterNot { MessageUploadWorker.isRunning(it.remotePath) }

            val updatedTempList = tempList.map {
                it.waiting()
                messageUploadFileManager.update(it)
                it
            }
            val waitList = updatedTempList.toList()
            if (waitList.isNotEmpty()) {
                preUploadList.addAll(waitList)
            }

            // Orphaned records count toward the cap of 5 too. For example, 3 running with 1
            // orphaned gives 2 uploading, so the last 2 idle records are added.
            val uploadingCount = runningList.size - waitList.size
            val lackCount = MAX_UPLOADING_COUNT - runningList.size
            if (uploadingCount < MAX_UPLOADING_COUNT) {
                preUploadList.addAll(
                    messageUploadFileManager.getIdleList().takeLast(lackCount)
                )
            }
            //手动点击暂停按钮后，再次启动时逻辑只做唤起操作
            val pausedList = mutableListOf<MessageUploadFileInfo>()
            // Candidates whose remotePath already has a worker are resumed and marked running
            // instead of started, and are removed from the batch.
            preUploadList.filterTo(pausedList) {
                MessageUploadWorker.isRunning(it.remotePath)
            }
            if (pausedList.isNotEmpty()) {
                preUploadList.removeAll(pausedList)
                pausedList.forEach {
                    MessageUploadWorker.resumeWork(it.remotePath)
                    it.running()
                    messageUploadFileManager.update(it)
                }
            }
            LogUtils.dTag(
                TAG,
                "start upload QueueWorker uploadingCount:" + uploadingCount + " uploadList size:" + preUploadList.size + "  " + GsonUtils.toJson(
                    preUploadList
                )
            )

            startUpload(preUploadList)
            LogUtils.dTag(TAG, "end upload Queue Worker")
            return Result.success()
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
            return Result.failure()
        }
    }

    /**
     * A failed record is reset with prepare() and saved only if its local file still exists at
     * storagePath; failures whose source file is gone stay failed.
     */
    private suspend fun checkAndResetUploadFailList() {
        messageUploadFileManager.getFailList().forEach {
            if (FileUtils.isFileExists(it.storagePath)) {
                it.prepare()
                messageUploadFileManager.update(it)
            }
        }
    }

    /**
     * Re-checks isRunning per item so no file gets a second worker, and saves each record as
     * waiting before its MessageUploadWorker is enqueued.
     */
    private suspend fun startUpload(uploadList: MutableList<MessageUploadFileInfo>) {
        uploadList.forEach {
            if (!MessageUploadWorker.isRunning(it.remotePath)) {
                it.waiting()
                messageUploadFileManager.update(it)
                MessageUploadWorker.startWork(it)
            }
        }
    }
}
