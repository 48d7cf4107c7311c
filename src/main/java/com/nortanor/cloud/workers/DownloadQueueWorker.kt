/*
 * Schedules pending downloads, repairs stale download state and triggers download-folder syncing,
 * as a WorkManager job. doWork checks the box first, then retries or completes failed entries. It
 * then collects running entries that lost their DownloadWorker plus idle entries, up to
 * MAX_DOWNLOADING_COUNT, resumes any whose worker is active and starts the rest. The companion
 * enqueues the job as unique work named TAG, and startWorkIfIdle skips the enqueue while that work
 * is running.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.DownloadFile
import java.io.File

class DownloadQueueWorker(context: Context, parameters: WorkerParameters) :
    BaseUpDownloader(context, parameters) {

    override suspend fun doWork(): Result {
        try {
            //检查网盘是否正常
            val boxCheckResult = checkBoxFailResult()
            // A non-null result from the box check ends the run before any queue state is touched.
            if (boxCheckResult != null) {
                return boxCheckResult
            }
            //检查失败列表
            checkAndResetDownloadFailList()

            //需要下载的文件
            var preDownloadList: MutableList<DownloadFile> = mutableListOf()
            //正在下载的队列
            val downloadingList = downloadFileManager.getRunningList()
            LogUtils.dTag(TAG, "downloadingList:${GsonUtils.toJson(downloadingList)}")

            // Entries marked as running with no active DownloadWorker for their path are reset to
            // waiting and queued again. They count against MAX_DOWNLOADING_COUNT.
            val cancelDownloadList = downloadingList.filter {
                !DownloadWorker.isRunning(it.remotePath)
            }.onEach {
                //repair
                it.waiting()
                downloadFileManager.update(it)
            }.toList()
            LogUtils.dTag(TAG, "cancelDownloadList:${GsonUtils.toJson(cancelDownloadList)}")
            if (cancelDownloadList.isNotEmpty()) {
                preDownloadList.addAll(cancelDownloadList)
            }
            //仍在下载的数量
            val downloadActiveCount = downloadingList.size - cancelDownloadList.size
            if (downloadActiveCount < MAX_DOWNLOADING_COUNT) {
                //如果数量不够就从空闲队列补充
                val idleList = downloadFileManager.getIdleList()
                LogUtils.dTag(TAG, "idleList:${GsonUtils.toJson(idleList)}")
                // The slot count subtracts every entry marked running, stale ones included,
                // because those were already re-queued above. With two marked running and one
                // stale, takeLast(0) adds nothing. With none running, the last two idle entries
                // are taken.
                preDownloadList.addAll(idleList.takeLast(MAX_DOWNLOADING_COUNT - downloadingList.size))
            }

            //已存在
            val alreadyDownloaded = preDownloadList.filter { DownloadWorker.isRunning(it.remotePath) }
            LogUtils.dTag(
                TAG,
                "runningList:${GsonUtils.toJson(alreadyDownloaded)}   preDownloadList:${
                    GsonUtils.toJson(preDownloadList)
                }"
            )
            //挂起状态需要重新启动
            if (alreadyDownloaded.isNotEmpty()) {
                // They are dropped from the start list so startDownload does not enqueue them
                // again; instead their work is resumed and they are persisted as running.
                preDownloadList.removeAll(alreadyDownloaded)

                //resume
                alreadyDownloaded.forEach {
                    BaseCoroutineWorker.resumeWork(it)
                    it.running()
                    downloadFileManager.update(it)
                }
            }

            LogUtils.dTag(
                TAG,
                "start download QueueWorker downloadingCount:$downloadActiveCount " +
                        "preDownloadList size:${preDownloadList.size}  ${GsonUtils.toJson(preDownloadList)}"
            )
            startDownload(preDownloadList)

            //文件夹同步检查
            startSyncFolder()

            // This runs only when nothing was marked running or queued. The idle list is re-read
            // after folder syncing, and every entry is handed to startDownload with no
            // MAX_DOWNLOADING_COUNT cap.
            if (downloadingList.isEmpty() && preDownloadList.isEmpty()) {
                //并没有更多下载的任务
                val newDownloadList = downloadFileManager.getIdleList()
                startDownload(newDownloadList)
                LogUtils.dTag(
                    TAG,
                    "end download Queue startDownload newDownloadList:${
                        GsonUtils.toJson(newDownloadList)
                    }"
                )
            }
            LogUtils.dTag(TAG, "end download Queue Worker")
            return Result.success()
        } catch (e: Exception) {
            // Any exception is logged and the run reports failure, so the queue pass is not
            // retried by this result.
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }
        return Result.failure()
    }

    /**
     * A failed entry whose local file exists with the expected length is marked completed. If the
     * file is missing or incomplete but the box still knows the remote path, the entry is prepared
     * for retry. Otherwise it stays failed.
     */
    private suspend fun checkAndResetDownloadFailList() {
        var failList = downloadFileManager.getFailList()
        LogUtils.dTag(TAG, "failList:${GsonUtils.toJson(failList)}")
        failList.forEach { download ->
            val file = boxFilesManager.getFileByRemotePath(download.remotePath)
            val localFile = File(download.storagePath)
            if (localFile.exists() && localFile.length() == download.length) {
                //已经存在
                download.completed()
                downloadFileManager.update(download)
            } else if (file != null) {
                download.prepare()
                downloadFileManager.update(download)
            }
        }
    }

    /**
     * State 1 is saved before DownloadWorker.startWork, so the entry is persisted before its
     * worker exists. Paths with a running worker are skipped, which keeps duplicate workers from
     * being started for one path.
     */
    private suspend fun startDownload(downloadList: List<DownloadFile>) {
        downloadList.forEach {
            if (DownloadWorker.isRunning(it.remotePath)) {
                return@forEach
            }
            it.state = 1
            downloadFileManager.update(it)
            //下载
            DownloadWorker.startWork(it.remotePath)
        }
    }

    /**
     * Folders whose box record needs syncing get a DownloadFolderWorker. Up-to-date folders have
     * their children pushed into the download queue. Folders with no box record are skipped.
     */
    private suspend fun startSyncFolder() {
        val downloadFolderList = downloadFolderManager.getDownloadFolderList()
        if (downloadFolderList.isEmpty()) {
            return
        }
        val boxFileList = boxFilesManager.getListByRemotePaths(downloadFolderList.map {
            it.remotePath
        })
        LogUtils.dTag(TAG, "startSyncFolder boxFileList size:${GsonUtils.toJson(boxFileList.size)}")
        boxFileList.forEach {
            LogUtils.dTag(TAG, "startSyncFolder isSyncOutDate:${it.isNeedSync()}")
            if (it.isNeedSync()) {
                DownloadFolderWorker.startWorkIfIdle(it.remotePath)
            } else {
                //更新当前文件夹的子集到下载队列中去
                insertChildrenToDownload(it)
            }
        }
    }

    companion object {

        val TAG: String = DownloadQueueWorker::class.java.simpleName

        /**
         * The target number of concurrent downloads used when topping up from the idle list.
         */
        const val MAX_DOWNLOADING_COUNT = 2

        fun isRunning(): Boolean {
            return BaseUpDownloader.isWorkRunningByName(TAG)
        }

        fun startWorkIfIdle() {
            if (!isRunning()) {
                startWork()
            }
        }

        private fun startWork() {
            val downloadWorkRequest =
                OneTimeWorkRequest.Builder(DownloadQueueWorker::class.java)
                    .build()

            // REPLACE would cancel a run already in progress under TAG, which is why callers go
            // through startWorkIfIdle.
            BaseUpDownloader.workManager.beginUniqueWork(
                TAG,
                ExistingWorkPolicy.REPLACE,
                downloadWorkRequest
            ).enqueue()
        }
    }
}
