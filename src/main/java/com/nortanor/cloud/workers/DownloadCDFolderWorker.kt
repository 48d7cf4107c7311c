/*
 * Background WorkManager job that takes a remote folder path, refreshes that folder's child
 * listing when it is flagged for sync, and then starts the download queue worker. The companion
 * builds a one-time request, tagged and uniquely named by the path, and enqueues it only when no
 * work with that tag is running. doWork looks the path up through the inherited file manager. It
 * pulls children over P2P, falls back to HTTP on failure, and passes them to
 * insertChildrenToDownload before checking the queue counts.
 */
package com.nortanor.cloud.workers

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkContinuation
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.remote.CloudDiskP2PRemoteSource
import com.nortanor.cloud.data.remote.CloudDiskRemoteSource
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * 下载文件夹
 */
@HiltWorker
class DownloadCDFolderWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val cloudDiskP2PRemote: CloudDiskP2PRemoteSource,
    private val cloudDiskRemote: CloudDiskRemoteSource,
) : BaseUpDownloader(
    context = context,
    parameters = parameters
) {

    /**
     * Returns failure for a missing or empty path, for an unknown file, or for any thrown
     * exception. Otherwise it returns success once the queue check has run, even if no children
     * were listed.
     */
    override suspend fun doWork(): Result {
        try {
            val remotePath = inputData.getString(
                "KEY_DATA_REMOTE_PATH"
            )
            LogUtils.dTag(
                TAG,
                "start download cd folder work id:${id}  remotePath:$remotePath"
            )
            if (remotePath.isNullOrEmpty()) {
                return Result.failure()
            }
            val cloudDiskFile = cloudDiskFileManager.getFileByRemotePath(remotePath)
            LogUtils.dTag(
                TAG,
                "start download cd folder cdFile:${cloudDiskFile}"
            )
            if (cloudDiskFile == null) {
                return Result.failure()
            }
            // Only folders flagged for sync are relisted; others go straight to the queue check
            // with whatever children are already recorded.
            if (cloudDiskFile.isNeedSync()) {
                requestP2PData(cloudDiskFile)
            }
            checkAndStartDownload()
            return Result.success()
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
            return Result.failure()
        }
    }


    /**
     * 创建下载文件夹Worker
     */
    companion object {
        val TAG = DownloadCDFolderWorker::class.java.simpleName

        /**
         * Tag and unique name are built the same way, so isRunning, which looks up by tag, and
         * beginUniqueWork, which uses the name, both refer to the same path's work.
         */
        fun getWorkerTag(remotePath: String) =
            WorkerKeys.getCDUniqueName(
                TAG,
                remotePath
            )

        fun getWorkerName(remotePath: String) =
            WorkerKeys.getCDUniqueName(
                TAG,
                remotePath
            )

        /**
         * 判断记录是否正在运行
         */
        fun isRunning(remotePath: String): Boolean {
            return BaseUpDownloader.isWorkRunningByTag(
                getWorkerTag(
                    remotePath
                )
            )
        }

        @SuppressLint("EnqueueWork")
        private fun getWork(remotePath: String): OneTimeWorkRequest {
            val inputData =
                Data.Builder()
                    .put(
                        "KEY_DATA_REMOTE_PATH",
                        remotePath
                    )
                    .build()
            return OneTimeWorkRequestBuilder<DownloadCDFolderWorker>()
                .addTag(
                    getWorkerTag(
                        remotePath
                    )
                )
                .setInputData(inputData)
                .build()
        }

        @SuppressLint("EnqueueWork")
        private fun startWork(remotePath: String): WorkContinuation {
            val work = getWork(
                remotePath
            )
            // REPLACE cancels any pending work with the same name and puts this request in its
            // place. Callers reach this only through startWorkIfIdle, after its isRunning check.
            return workManager
                .beginUniqueWork(
                    getWorkerName(remotePath),
                    ExistingWorkPolicy.REPLACE,
                    work
                )
                .apply { this.enqueue() }
        }

        /**
         * 未运行时启动
         */
        fun startWorkIfIdle(
            remotePath: String
        ) {
            if (
                isRunning(
                    remotePath
                )
            ) return
            startWork(
                remotePath
            )
        }
    }

    /**
     * 请求http Children
     */
    private suspend fun requestHttpData(cloudDiskFile: CloudDiskFile) {
        // The returned value is not used here; insertChildrenToDownload runs after the request
        // completes.
        cloudDiskRemote
            .getCloudDiskFiles(
                cloudDiskFile.bucketName,
                cloudDiskFile.remotePath
            )
        insertChildrenToDownload(cloudDiskFile)
    }

    /**
     * 请求 p2p  children
     */
    private suspend fun requestP2PData(cloudDiskFile: CloudDiskFile) {
        cloudDiskP2PRemote
            .getBucketObjs(
                bucketName = cloudDiskFile.bucketName,
                prefix = cloudDiskFile.remotePath,
                syncAll = false
            ).collect {
                // Each emitted Result is handled in turn, and a successful one inserts the
                // children straight away.
                if (it.isSuccess) {
                    insertChildrenToDownload(cloudDiskFile)
                }
                // A Result with no exception ends handling of that emission. A failed one triggers
                // the HTTP listing, followed by another insert.
                val exception = it.exceptionOrNull()
                exception ?: return@collect
                requestHttpData(cloudDiskFile)
                insertChildrenToDownload(cloudDiskFile)
            }
    }

    private suspend fun checkAndStartDownload() {
        val waitingCount =
            downloadCDFileManager.getRunningAndWaitingCount()
        val canRunCount =
            downloadCDFileManager.getCanRunCount()
        // Starts the queue worker when nothing is running or waiting and at least one slot is
        // free. For example, 0 waiting with 3 free starts it, while 2 waiting with 3 free does
        // not.
        if (waitingCount == 0 &&
            canRunCount > 0
        ) {
            DownloadCDQueueWorker.startWorkIfIdle()
        }
        val downloadFolderCount =
            downloadCDFolderManager.getDownloadFolderCount()
        // Separately, any pending folder download also starts the queue worker, so 2 waiting with
        // a folder count of 1 still triggers it.
        if (downloadFolderCount > 0
        ) {
            DownloadCDQueueWorker.startWorkIfIdle()
        }
    }
}
