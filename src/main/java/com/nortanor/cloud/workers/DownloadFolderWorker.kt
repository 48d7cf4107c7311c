/*
 * Runs as a background job that takes a remote path, decides whether its stored record is still
 * current, and queues downloads to match. doWork loads the record. When the record needs sync,
 * doWork compares the server etag with the last synced one, then falls back to a single download
 * record or a folder sync. After that it may start the download queue. The companion object builds
 * one-time requests tagged by path and enqueues them as unique work per path.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.model.RemoteFile
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.nextcloud.data.remote.NextCloudServer
import com.nortanor.nextcloud.operations.SyncFileOperation
import com.nortanor.nextcloud.operations.SyncFolderOperation

class DownloadFolderWorker(context: Context, parameters: WorkerParameters) :
    BaseUpDownloader(context, parameters) {
    override suspend fun doWork(): Result {
        try {
            // A non-null result from the base class check ends the work with that result before
            // the input is read.
            checkBoxFailResult()?.let { return it }
            val remotePath = inputData.getString("KEY_DATA_REMOTE_PATH")
            LogUtils.dTag(TAG, "start download folder work id:$id  remotePath:$remotePath")
            if (remotePath.isNullOrEmpty()) {
                return Result.failure()
            }

            val boxFile = boxFilesManager.getFileByRemotePath(remotePath) ?: return Result.failure()
            // A record that does not need sync counts as unchanged, so its children are queued
            // without contacting the server.
            var changeOk = !boxFile.isNeedSync()
            if (!changeOk) {
                // Compare the remote etag with the last synced one
                val client = NextCloudServer.getLoginBoxUserClient()
                val syncFileResult = SyncFileOperation(remotePath).execute(client)
                if (syncFileResult.isSuccess) {
                    // Only the first entry of a successful result is read; if the call fails,
                    // changeOk stays false.
                    val remoteFile = syncFileResult.data[0] as RemoteFile
                    changeOk = remoteFile.etag == boxFile.etagSynced
                }

                LogUtils.dTag(TAG, "etagChange:$changeOk syncFileResult:$syncFileResult")
                if (!changeOk) {
                    // A single file gets its own download record, and changeOk stays false, so no
                    // children are inserted for it.
                    if (!boxFile.isFolder) {
                        updateDownloadFile(boxFile)
                    } else {
                        val syncResult = SyncFolderOperation(boxFile).execute(client)
                        // A folder missing on the server still counts as handled, so the children
                        // already stored are queued.
                        changeOk = syncResult.isSuccess || syncResult.code == RemoteOperationResult.ResultCode.FILE_NOT_FOUND
                    }
                }
            }

            if (changeOk) {
                insertChildrenToDownload(boxFile)
            }
            // Runs whether or not children were inserted, so downloads queued by earlier jobs can
            // still start.
            checkAndStartDownload()
            return Result.success()
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }

        // Reached only after an exception, which is logged and then reported as a failure.
        return Result.failure()
    }

    private suspend fun updateDownloadFile(boxFile: BoxFile) {
        downloadFileManager.insert(DownloadFile(boxFile))
    }

    private suspend fun checkAndStartDownload(){
        val runningCount = downloadFileManager.getRunningAndWaitingCount()
        val goonCount = downloadFileManager.getCanRunCount()
        // Starts the queue only when nothing is running or waiting and at least one entry can run.
        // For example, 0 running and 3 runnable starts it, while 1 running does not.
        if(runningCount == 0 && goonCount > 0){
            DownloadQueueWorker.startWorkIfIdle()
        }

        val folderMoreCount = downloadFolderManager.getDownloadFolderCount()
        // Pending folder entries also start the queue, whatever the counts above were.
        if(folderMoreCount > 0){
            DownloadQueueWorker.startWorkIfIdle()
        }
    }

    companion object {
        val TAG: String = DownloadFolderWorker::class.java.simpleName

        fun getWorkerTag(remotePath:String) =  WorkerKeys.getUniqueName(TAG,remotePath)

        fun getWorkerName(remotePath:String) =  WorkerKeys.getUniqueName(TAG,remotePath)

        private fun getWork(remotePath :String) :OneTimeWorkRequest{
            return OneTimeWorkRequest.Builder(DownloadFolderWorker::class.java)
                .addTag(getWorkerTag(remotePath))
                .setInputData(
                    workDataOf(
                        "KEY_DATA_REMOTE_PATH" to remotePath
                    )
                ).build()
        }

        private fun startWork(remotePath:String) : WorkContinuation {
            val workRequest = getWork(remotePath)
            // REPLACE under the path-derived name cancels any unfinished job for the same path
            // before this one is enqueued.
            return workManager.beginUniqueWork(getWorkerName(remotePath),
                ExistingWorkPolicy.REPLACE,workRequest).apply {
                    enqueue()
                }
        }

        fun isRunning(remotePath: String) =  isWorkRunningByTag(getWorkerTag(remotePath))

        fun startWorkIfIdle(remotePath: String){
            // The check is by tag, which here is the same string as the unique work name.
            if(!isRunning(remotePath)) startWork(remotePath)
        }
    }
}
