/*
 * Runs a background job that refreshes one cloud-disk folder listing and announces the refresh on
 * an app-wide event bus. The companion builds a one-time request whose tag and unique name both
 * come from the remote path, and enqueues it as unique work. doWork reads the path from the input
 * data, looks up the stored file and queries the P2P source first. Each failed P2P emission falls
 * back to the HTTP source, and a success from either source posts a SyncCDFolder event carrying
 * the path.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkContinuation
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.remote.CloudDiskP2PRemoteSource
import com.nortanor.cloud.data.remote.CloudDiskRemoteSource
import com.nortanor.cloud.event.CDFileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class SyncCDFolderWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val cloudDiskP2PRemote: CloudDiskP2PRemoteSource,
    private val cloudDiskRemote: CloudDiskRemoteSource
) : BaseUpDownloader(context, parameters) {
    companion object {
        val TAG: String = SyncCDFolderWorker::class.java.simpleName
        fun getWorkerTag(remotePath: String): String {
            return WorkerKeys.getUniqueName(TAG, remotePath)
        }

        /**
         * Returns the same string as getWorkerTag, so the tag checked by isRunning and the
         * unique-work name are one key per path.
         */
        fun getWorkerName(remotePath: String): String {
            return WorkerKeys.getUniqueName(TAG, remotePath)
        }

        private fun getWork(remotePath: String): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<SyncCDFolderWorker>().addTag(
                getWorkerTag(remotePath)
            ).setInputData(
                workDataOf(
                    "KEY_DATA_REMOTE_PATH" to remotePath
                )
            ).build()
        }

        private fun startWork(remotePath: String): WorkContinuation {
            val work = getWork(remotePath)
            // REPLACE cancels any existing work under this name and puts the new request in its
            // place; enqueue() on the continuation is what schedules it.
            return workManager
                .beginUniqueWork(getWorkerName(remotePath), ExistingWorkPolicy.REPLACE, work)
                .also {
                    it.enqueue()
                }
        }

        fun isRunning(remotePath: String): Boolean {
            return isWorkRunningByTag(getWorkerTag(remotePath))
        }

        /**
         * When work tagged with this path is already running, the call does nothing.
         */
        fun startWorkIfIdle(remotePath: String) {
            if (!isRunning(remotePath)) {
                startWork(remotePath)
            }
        }
    }

    override suspend fun doWork(): Result {
        return try {
            // A missing key becomes an empty path. An empty path skips the lookup, so the null
            // file falls back to bucket "default" and path "" further down.
            val remotePath = inputData.getString("KEY_DATA_REMOTE_PATH") ?: ""
            LogUtils.dTag(TAG, "start sync cloud disk folder work id:$id  remotePath:$remotePath")
            val cloudDiskFile =
                if (remotePath.isEmpty()) null else cloudDiskFileManager.getFileByRemotePath(
                    remotePath
                )
            requestP2PData(cloudDiskFile)
        } catch (e: Exception) {
            // Any exception from the lookup or either source is logged with its stack trace and
            // ends the work as failed.
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
            Result.failure()
        }
    }

    suspend fun requestHttpData(cloudDiskFile: CloudDiskFile?): Result {
        // A null file maps to bucket "default" and remote path "", the same defaults that
        // requestP2PData uses.
        val bucket = cloudDiskFile?.bucketName ?: "default"
        val remotePath = cloudDiskFile?.remotePath ?: ""
        val result = cloudDiskRemote.getCloudDiskFiles(bucket, remotePath)
        // The event is posted only on success; a failed HTTP result returns failure without one.
        return if (result.isSuccess) {
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(
                    CDFileChangeEvent.SyncCDFolder::class.java.name,
                    CDFileChangeEvent.SyncCDFolder(
                        remotePath
                    )
                )
            Result.Success()
        } else {
            Result.failure()
        }

    }

    private suspend fun requestP2PData(cloudDiskFile: CloudDiskFile?): Result {
        val remotePath = cloudDiskFile?.remotePath ?: ""
        val bucket = cloudDiskFile?.bucketName ?: "default"
        // Starts as failure, so a flow that emits nothing makes the work fail.
        var workerResult = Result.failure()
        // The last emission decides the result. For example, a failure followed by a success ends
        // in success, while a success followed by a failure ends with the HTTP result.
        cloudDiskP2PRemote.getBucketObjs(bucket, remotePath, false).collect {
            if (it.isSuccess) {
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(
                        CDFileChangeEvent.SyncCDFolder::class.java.name,
                        CDFileChangeEvent.SyncCDFolder(
                            remotePath
                        )
                    )
                workerResult = Result.Success()
            }
            // fall back to the HTTP source when the P2P request fails
            val exception = it.exceptionOrNull()?: return@collect
            workerResult = requestHttpData(cloudDiskFile)
        }
        return workerResult
    }
}
