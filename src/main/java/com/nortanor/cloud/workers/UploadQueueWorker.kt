/*
 * Keeps at most MAX_UPLOADING_COUNT uploads active by deciding which upload records get an
 * UploadWorker. Each doWork pass first settles failed records. It then turns records marked
 * running that have no live worker back into waiting, and fills the free slots from those records
 * and then from the idle list. Any chosen record whose worker is already running is resumed; the
 * rest are started. Every status change is written back through uploadFileManager, and the
 * companion enqueues a single unique run named TAG.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.ui.fragment.BoxFilesFragment

class UploadQueueWorker(context: Context, parameters: WorkerParameters) :
    BaseUpDownloader(context, parameters) {
    override suspend fun doWork(): Result {
        LogUtils.dTag(TAG, "start upload QueueWorker id:$id")
        try {
            // A non-null result ends the pass before any record is read or changed.
            val checkBoxFailResult = checkBoxFailResult()
            if (checkBoxFailResult != null) {
                return checkBoxFailResult
            }
            // Runs before the lists are read, so records changed here are seen in their new state.
            checkAndResetUploadFailList()

            val runningList = uploadFileManager.getRunningList()
            // Running records whose remotePath has no live UploadWorker are stale; each is saved
            // as waiting and kept as a candidate.
            val idleList = runningList
                .filter { !UploadWorker.isRunning(it.remotePath) }
                //将没有实际运行的上传中任务改为排队中
                .map {
                    it.waiting()
                    uploadFileManager.update(it)
                    it
                }.toList()
            val uploadingList = ArrayList<UploadFile>()
            // Counts records with a live worker; e.g. 3 running records, 1 live, gives
            // uploadingCount 1, idleList 2, and take(2 - 1) picks one.
            val uploadingCount = runningList.size - idleList.size
            if (idleList.isNotEmpty()) {
                // maxOf stops take from getting a negative count when more than
                // MAX_UPLOADING_COUNT workers are already live.
                uploadingList.addAll(idleList.take(maxOf(0, MAX_UPLOADING_COUNT - uploadingCount)))
            }
            // Remaining slots come from the end of getIdleList's order; in the example above, 1 +
            // 1 = 2 fills every slot and no idle record is taken.
            if (uploadingCount + uploadingList.size < MAX_UPLOADING_COUNT) {
                uploadingList.addAll(
                    uploadFileManager.getIdleList()
                        .takeLast(MAX_UPLOADING_COUNT - uploadingCount - uploadingList.size)
                )
            }
            // A worker may now be running for a chosen record; such records are resumed and marked
            // running rather than started again.
            val pausedList = uploadingList.filter { UploadWorker.isRunning(it.remotePath) }
            if (pausedList.isNotEmpty()) {
                uploadingList.removeAll(pausedList)
                //已有上传 Worker 在运行的任务恢复上传
                pausedList.forEach {
                    BaseCoroutineWorker.resumeWork(it)
                    it.running()
                    uploadFileManager.update(it)
                }
            }

            LogUtils.dTag(
                TAG,
                "start upload QueueWorker uploadingCount:$uploadingCount uploadList size:${uploadingList.size}  ${GsonUtils.toJson(uploadingList)}"
            )
            startUpload(uploadingList)
            LogUtils.dTag(TAG, "end upload Queue Worker")
            return Result.success()
        } catch (e: Exception) {
            // Any exception is logged and the pass fails, keeping whatever states were already
            // saved.
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
            return Result.failure()
        }
    }

    private suspend fun checkAndResetUploadFailList() {
        for (uploadFile in uploadFileManager.getFailList()) {
            // A failed record whose remotePath already exists among box files needs no new upload.
            val file = boxFilesManager.getFileByRemotePath(uploadFile.remotePath)
            if (file != null) {
                //文件已存在，无需重传
                uploadFile.completed()
                uploadFileManager.update(uploadFile)
            } else {
                if (uploadFile.isNoEnoughSpaceError ||
                    CloudApplication.boxUserInfo?.noEnoughSpaceByFile(uploadFile.length) == true
                ) {
                    //容量不足的失败项不重置为准备状态
                    uploadFile.fail()
                    uploadFile.setNoEnoughSpaceError()
                    uploadFileManager.update(uploadFile)
                    continue
                }
                //如果文件存在，将失败任务重置为准备状态，重新进行上传
                if (FileUtils.isFileExists(uploadFile.storagePath)) {
                    uploadFile.prepare()
                    uploadFileManager.update(uploadFile)
                }
            }
        }
    }

    private suspend fun startUpload(uploadList: List<UploadFile>) {
        if (uploadList.isNotEmpty()) {
            BoxFilesFragment.sendStatisticsIngCountEvent(false)
        }
        for (uploadFile in uploadList) {
            // Checked again so a record whose worker is already live is not started twice.
            if (!UploadWorker.isRunning(uploadFile.remotePath)) {
                //修改任务状态为等待上传
                uploadFile.waiting()
                uploadFileManager.update(uploadFile)
                UploadWorker.startWork(uploadFile.remotePath)
            }
        }
    }

    companion object {
        val TAG: String = UploadQueueWorker::class.java.simpleName

        const val MAX_UPLOADING_COUNT = 2

        val isRunning: Boolean
            get() = BaseUpDownloader.isWorkRunningByName(TAG)

        private fun startWork() {
            // REPLACE cancels any queued or running pass with the same name in favour of the new
            // one.
            workManager.beginUniqueWork(
                TAG,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<UploadQueueWorker>().build()
            )
                .enqueue()
        }

        /**
         * 如果 Worker 处于空闲状态，启动新任务。
         */
        fun startWorkIfIdle() {
            // Checking first stops a pass that is in progress from being replaced.
            if (!isRunning) {
                startWork()
            }
        }
    }
}
