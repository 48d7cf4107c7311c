/*
 * Reconciles the upload queue as one uniquely named background job and starts a per-file
 * UploadCDWorker for each entry that needs one. doWork needs a network connection, then runs
 * checkAndResetUploadFailList, sets running entries without a live worker back to waiting, adds
 * idle entries, resumes entries whose worker is alive, and passes the rest to startUpload. Entry
 * state is changed in memory and saved through uploadCDFileManager.update.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.UploadCDFile
import com.nortanor.cloud.db.CloudDiskManager
import com.nortanor.cloud.ui.fragment.CloudDiskFragment

/**
 * 后台上传作业
 */
class UploadCDQueueWorker(context: Context, parameters: WorkerParameters) :
    BaseUpDownloader(context, parameters) {

    companion object {
        /**
         * TAG is also the unique work name, so isRunning and beginUniqueWork refer to the same
         * job.
         */
        val TAG: String = UploadCDQueueWorker::class.java.simpleName

        const val MAX_UPLOADING_COUNT = 2

        //是否有任务正在运行
        fun isRunning(): Boolean = isWorkRunningByName(TAG)

        private val cloudDiskManager by lazy { CloudDiskManager.INSTANCE }

        //开始工作
        private fun startWork() {
            // REPLACE replaces any pending job under TAG; startWorkIfIdle only gets here after
            // isRunning returns false.
            val request = OneTimeWorkRequest.Builder(UploadCDQueueWorker::class.java).build()
            workManager
                .beginUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request)
                .enqueue()
        }

        //如果当前没有任务运行就开启
        fun startWorkIfIdle() {
            if (isRunning()) {
                return
            }
            startWork()
        }
    }

    override suspend fun doWork(): Result {
        try {
            LogUtils.dTag(TAG, "start upload cd QueueWorker id:${id}")
            // Without a connection the job fails before the queue is touched.
            if (!NetworkUtils.isConnected()) {//当前网络无法连接
                return Result.failure()
            }
            checkAndResetUploadFailList()
            val runningList = uploadCDFileManager.getRunningList()

            // Despite the name, this holds running entries with no live UploadCDWorker; each is
            // saved as waiting so startUpload restarts it. Example: 2 running entries, one with a
            // live worker, gives a list of 1.
            val completeCount = runningList
                .filter { !UploadCDWorker.isRunning(it.remotePath) }
                .map {
                    it.waiting()
                    uploadCDFileManager.update(it)
                    it
                }
                .toList()
            val uploadList = ArrayList<UploadCDFile>()
            if (completeCount.isNotEmpty()) {
                uploadList.addAll(completeCount)
            }
            // Running entries count against the limit, with or without a worker. For example, 1
            // running entry gives 1, so at most 1 idle entry is added.
            val uploadingCount =
                runningList.size - completeCount.size
            // Idle entries are only looked at while fewer than MAX_UPLOADING_COUNT entries still
            // have a live worker.
            if (uploadingCount < MAX_UPLOADING_COUNT) {
                val list = uploadCDFileManager.getIdleList()
                // This takes from the end of the idle list, up to MAX_UPLOADING_COUNT minus the
                // running entries; a negative result is never passed here.
                uploadList.addAll(list.takeLast(MAX_UPLOADING_COUNT - runningList.size))
            }
            //已经存在正在上传的任务
            val uploadingList = uploadList.filter { UploadCDWorker.isRunning(it.remotePath) }
            // Entries with a live worker leave uploadList so startUpload does not start them
            // again; they are resumed and saved as running.
            if (uploadingList.isNotEmpty()) {
                uploadList.removeAll(uploadingList)
                uploadingList.forEach {
                    BaseCoroutineWorker.resumeWork(it)
                    it.running()
                    uploadCDFileManager.update(it)
                }
            }
            LogUtils.dTag(
                TAG,
                "start upload cd QueueWorker uploadingCount:${uploadingCount} uploadList size:${uploadList.size}  ${com.blankj.utilcode.util.GsonUtils.toJson(uploadList)}"
            )
            startUpload(uploadList)
            LogUtils.dTag(TAG, "end upload cd Queue Worker")
            return Result.success()
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }
        // Reached only after an exception has been caught and logged.
        return Result.failure()
    }

    /**
     * Each failed entry ends one of four ways: completed if the cloud disk already has its
     * remotePath, kept failed with a no-space error, reset to prepare if its local file exists, or
     * left unchanged when that file is gone.
     */
    private suspend fun checkAndResetUploadFailList() {
        val failList = uploadCDFileManager.getFailList()
        failList.forEach {
            val cloudDiskFile = cloudDiskFileManager.getFileByRemotePath(it.remotePath)
            if (cloudDiskFile != null) {//上传完成忽略此任务
                it.completed()
                uploadCDFileManager.update(it)
                return@forEach
            }
            val cloudDiskInfo = CloudApplication.cloudDiskInfo
            // A null cloudDiskInfo counts as enough space, so only the entry's own error flag
            // decides then.
            if (it.isNoEnoughSpaceError() ||
                (cloudDiskInfo?.noEnoughSpaceByFile(it.length) == true)
            ) {//设置为空间不足还是空间不足将任务标记为失败
                it.fail()
                it.setNoEnoughSpaceError()
                uploadCDFileManager.update(it)
                return@forEach
            } else {
                if (!FileUtils.isFileExists(it.storagePath)) {
                    return@forEach
                }
            }
            //本地文件仍存在，重置为待上传
            it.prepare()
            uploadCDFileManager.update(it)
        }
    }

    private suspend fun startUpload(uploadList: List<UploadCDFile>) {

        // The statistics event is sent once per call, and only when there is something to upload.
        if (uploadList.isNotEmpty()) {
            CloudDiskFragment.sendStatisticsIngCountEvent(false)
        }
        uploadList.forEach {
            // A live worker for the same remotePath means this entry is skipped, so two workers
            // are not started for one file.
            if (UploadCDWorker.isRunning(it.remotePath)) {
                return@forEach
            }
            it.waiting()
            uploadCDFileManager.update(it)
            UploadCDWorker.startWork(it.remotePath)
        }
    }

}
