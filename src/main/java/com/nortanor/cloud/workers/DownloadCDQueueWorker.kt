/*
 * Runs as one uniquely named WorkManager job that schedules per-file cloud-disk downloads from the
 * entries kept by the download managers. Each run first resolves failed entries, moves running
 * entries whose per-file worker has stopped back to waiting, tops up from idle entries, resumes
 * entries whose worker is still active and starts DownloadCDWorker jobs for the rest. It then
 * handles download folders and, if nothing was running or picked, starts every idle entry.
 * Coordination relies on the managers' stored states and on WorkManager names keyed by remote
 * path.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.nortanor.cloud.data.DownloadCDFile
import java.io.File

/**
 * 文件下载队列 Worker
 */
class DownloadCDQueueWorker(
    context: Context,
    parameters: WorkerParameters
) : BaseUpDownloader(context, parameters) {

    companion object {

        val TAG: String = DownloadCDQueueWorker::class.java.simpleName

        const val MAX_DOWNLOADING_COUNT = 2
        fun isRunning(): Boolean {
            return isWorkRunningByName(TAG)
        }

        fun startWork() {
            val request = OneTimeWorkRequest.Builder(DownloadCDQueueWorker::class.java)
                .build()
            // REPLACE cancels any queued or running queue job with this name, so startWorkIfIdle
            // checks isRunning first to leave an active run alone.
            workManager.beginUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request).enqueue()
        }

        fun startWorkIfIdle() {
            if (!isRunning()) {
                startWork()
            }
        }
    }

    override suspend fun doWork(): Result {
        LogUtils.dTag(TAG, "start download CD QueueWorker id:$id")
        try {
            // Without a network the run fails before any entry state is changed.
            if (!NetworkUtils.isConnected()) {
                return Result.failure()
            }
            checkAndResetDownloadFailList()
            val runningList = downloadCDFileManager.getRunningList()
            val preDownloadList: MutableList<DownloadCDFile> = mutableListOf()
            // Running entries whose per-file worker is gone are set to waiting and saved, so they
            // are started again below.
            val waitingList = runningList.filter {
                !DownloadCDWorker.isRunning(it.remotePath)
            }.map {
                it.waiting()
                downloadCDFileManager.update(it)
                it
            }
            if (waitingList.isNotEmpty()) {
                preDownloadList.addAll(waitingList)
            }
            // Entries whose download worker is still active. The requeued entries count too, so
            // with 1 of 2 running entries without a worker, no idle file is added below.
            val runningCount = runningList.size - waitingList.size
            if (runningCount < MAX_DOWNLOADING_COUNT) {
                val idleList = downloadCDFileManager.getIdleList()
                // Idle entries are taken from the end of the idle list; with one running entry, 2
                // - 1 = 1 idle entry is added.
                preDownloadList.addAll(idleList.takeLast(MAX_DOWNLOADING_COUNT - runningList.size))
            }

            // Files whose download worker is already active are resumed instead of restarted
            preDownloadList.filter { DownloadCDWorker.isRunning(it.remotePath) }
                .apply {
                    // Removal happens inside apply, after filter has already built its own list,
                    // so the forEach still visits every resumed entry while startDownload no
                    // longer sees them.
                    preDownloadList.removeAll(this)
                }
                .forEach {
                    BaseCoroutineWorker.resumeWork(it)
                    it.running()
                    downloadCDFileManager.update(it)
                }
            LogUtils.dTag(
                TAG,
                "start download CD QueueWorker downloadingCount:${runningCount} preDownloadList size:${preDownloadList.size}  ${
                    GsonUtils.toJson(
                        preDownloadList
                    )
                }"
            )
            // Entries whose worker became active since the filter above are skipped inside
            // startDownload.
            startDownload(preDownloadList)

            startSyncFolder()
            // When no entry was running and none was picked, all idle entries are started with no
            // limit from MAX_DOWNLOADING_COUNT.
            if (runningList.isEmpty() && preDownloadList.isEmpty()) {
                val newDownloadList = downloadCDFileManager.getIdleList()
                startDownload(newDownloadList)
                LogUtils.dTag(
                    TAG,
                    "end download CD Queue startDownload newDownloadList:${GsonUtils.toJson(newDownloadList)}"
                )
            }
            LogUtils.dTag(TAG, "end cd download Queue Worker")
            return Result.success()
        } catch (e: Exception) {
            // Any exception is logged with its stack trace and the run falls through to failure.
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }

        return Result.failure()
    }

    /**
     * A failed entry whose local file exists with the expected length is marked completed;
     * otherwise it is prepared again only if the cloud index still has its remote path, else it
     * stays failed.
     */
    private suspend fun checkAndResetDownloadFailList() {
        val failList = downloadCDFileManager.getFailList()
        failList.forEach {
            val cloudFile = cloudDiskFileManager.getFileByRemotePath(it.remotePath)
            val localFile = File(it.storagePath)
            if (localFile.exists() && localFile.length() == it.length) {
                it.completed()
                downloadCDFileManager.update(it)
            } else if (cloudFile != null) {
                it.prepare()
                downloadCDFileManager.update(it)
            }
        }
    }

    private suspend fun startDownload(downloadList: List<DownloadCDFile>) {
        downloadList.forEach {
            // Entries that already have an active worker are left alone, so no second worker is
            // started for the same remote path.
            if (!DownloadCDWorker.isRunning(it.remotePath)) {
                it.state = 1
                downloadCDFileManager.update(it)
                LogUtils.dTag(TAG, "startDownload:${it.remotePath}")
                DownloadCDWorker.startWork(it.remotePath)
            }
        }
    }


    private suspend fun startSyncFolder() {
        val folderList = downloadCDFolderManager.getDownloadFolderList()
        if (folderList.isEmpty()) {
            return
        }
        val remotePaths = folderList.map { it.remotePath }
        val cloudFiles = cloudDiskFileManager.getListByRemotePaths(remotePaths)
        cloudFiles.forEach {
            // Folders that need syncing go to a folder worker, started only if none is active for
            // that path; the rest are passed to insertChildrenToDownload.
            if (it.isNeedSync()) DownloadCDFolderWorker.startWorkIfIdle(it.remotePath) else insertChildrenToDownload(it)
        }
    }

}
