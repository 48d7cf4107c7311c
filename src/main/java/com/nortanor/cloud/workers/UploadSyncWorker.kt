/*
 * Syncs one remote folder in the background through WorkManager, then links finished uploads to
 * the synced server entries. The companion enqueues a one-time request that carries the remote
 * path as input and is tagged and uniquely named by it, but only when no work with that tag is
 * running. doWork syncs that folder, exchanges ids and storage paths between upload and file
 * records, saves both lists and posts a SyncFolder event.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.event.FileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.nextcloud.data.remote.NextCloudServer
import com.nortanor.nextcloud.operations.SyncFolderOperation

class UploadSyncWorker(context: Context, parameters: WorkerParameters) :
    BaseUpDownloader(context, parameters) {
    companion object {
        val TAG: String = UploadSyncWorker::class.java.simpleName
        /**
         * The tag and the unique name come from the same call, so one string serves both tag
         * lookups and unique-work replacement.
         */
        fun getWorkerTag(remotePath: String): String {
            return WorkerKeys.getUniqueName(TAG, remotePath)
        }

        fun getWorkerName(remotePath: String): String {
            return WorkerKeys.getUniqueName(TAG, remotePath)
        }

        /**
         * The input key written here must match the one doWork reads, or the worker fails on a
         * missing path.
         */
        fun getWork(remotePath: String): OneTimeWorkRequest {
            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(UploadSyncWorker::class.java)
                .addTag(getWorkerTag(remotePath))
                .setInputData(workDataOf("KEY_DATA_REMOTE_PATH" to remotePath))
                .build()
            return oneTimeWorkRequest
        }

        private fun startWork(remotePath: String): WorkContinuation {
            val work = getWork(remotePath)
            // REPLACE cancels any unfinished work with this name before the new request runs.
            val continuation = workManager.beginUniqueWork(
                getWorkerName(remotePath),
                ExistingWorkPolicy.REPLACE,
                work
            )
            continuation.enqueue()
            return continuation
        }

        fun isRunning(remotePath: String): Boolean {
            return isWorkRunningByTag(getWorkerTag(remotePath))
        }

        /**
         * Skipping while running keeps REPLACE from cancelling a sync already in progress.
         */
        fun startWorkIfIdle(remotePath: String) {
            if (!isRunning(remotePath)) {
                startWork(remotePath)
            }
        }
    }

    override suspend fun doWork(): Result {
        try {
            val failResult = checkBoxFailResult()
            if (failResult != null) return failResult
            val remotePath = inputData.getString("KEY_DATA_REMOTE_PATH")
            LogUtils.dTag(TAG, "start upload sync work id:$id  remotePath:$remotePath")
            if (remotePath.isNullOrEmpty()) return Result.failure()
            val folder = boxFilesManager.getFileByRemotePath(remotePath) ?: return Result.failure()
            val client = NextCloudServer.getLoginBoxUserClient()
            val operation = SyncFolderOperation(folder)
            val result =
                operation.execute(client)
            // A sync without success still returns Result.success below.
            if (result.isSuccess) {
                val uploadSuccessNoneFileIdList = uploadFileManager.getUploadSuccessNoneFileIdList()
                val remotePathList = uploadSuccessNoneFileIdList.map { it.remotePath }.toList()
                val listByRemotePaths = boxFilesManager.getListByRemotePaths(remotePathList)
                // Link uploaded files still lacking a file id to their synced server entries
                uploadSuccessNoneFileIdList.forEach { uploadFile ->
                    listByRemotePaths.forEach { file ->
                        if (uploadFile.remotePath == file.remotePath) {
                            // Every pair is compared by exact remotePath, so for duplicate paths
                            // the last match wins. For example, an upload record for /docs/a.txt
                            // takes the server file's fileId, and that file takes the record's
                            // storagePath.
                            uploadFile.fileId = file.fileId
                            file.storagePath = uploadFile.storagePath
                        }
                    }
                }
                boxFilesManager.updateList(listByRemotePaths)
                uploadFileManager.updateList(uploadSuccessNoneFileIdList)
                val event = FileChangeEvent.SyncFolder(remotePath, result)
                val eventBusViewModel =
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                val name = FileChangeEvent.SyncFolder::class.java.name
                eventBusViewModel.postEvent(name, event, 0L)
            }
            return Result.success()
        } catch (e: Exception) {
            // Any exception is logged, and the method falls through to failure.
            LogUtils.eTag(UploadQueueWorker.TAG, Log.getStackTraceString(e))
        }
        return Result.failure()
    }
}
