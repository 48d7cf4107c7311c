/*
 * Runs a one-off WorkManager job that syncs a single remote folder and reports the outcome on the
 * application event bus as a FileChangeEvent.SyncFolder. Callers go through startWorkIfIdle, which
 * records the path in the shared currentSyncFolderSet and enqueues unique work keyed by that path.
 * The job reads the path back from its input data, loads the folder record, runs
 * SyncFolderOperation with the logged-in client and posts the result. The job's exit paths take
 * the path out of the shared set.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkerParameters

import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.event.FileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.nextcloud.data.remote.NextCloudServer
import com.nortanor.nextcloud.operations.SyncFolderOperation
import java.util.Collections

public class SyncFolderWorker(context: Context, parameters: WorkerParameters) :
    BaseUpDownloader(context, parameters) {
    /**
     * Kept as a field rather than a local so the catch block can still post an event for the path.
     */
    private var remotePath: String? = null

    companion object {
        val TAG = SyncFolderWorker::class.java.simpleName

        //正在同步的文件夹，基于路径
        val currentSyncFolderSet: MutableSet<String> by lazy {
            // Synchronized because callers of startWorkIfIdle and running workers both change it
            // from different threads.
            Collections.synchronizedSet(HashSet())
        }

        /**
         * Tag and unique name are the same string, so the tag lookup in isRunning finds work that
         * was enqueued under that name.
         */
        public fun getWorkerTag(remotePath: String): String {
            return WorkerKeys.getUniqueName(TAG, remotePath)
        }

        public fun getWorkerName(remotePath: String): String {
            return WorkerKeys.getUniqueName(TAG, remotePath)
        }

        /**
         * The input data holds only the path, under the key that doWork reads back.
         */
        private fun getWork(remotePath: String): OneTimeWorkRequest {
            val workBuilder = OneTimeWorkRequest.Builder(SyncFolderWorker::class.java)
            val data = Data.Builder().putAll(
                mapOf(
                    "KEY_DATA_REMOTE_PATH" to remotePath,
                )
            ).build()
            workBuilder.setInputData(data)
            workBuilder.addTag(getWorkerTag(remotePath))
            return workBuilder.build()
        }

        private fun startWork(remotePath: String): WorkContinuation {
            val syncFolderTask = getWork(remotePath)
            // With REPLACE, enqueuing again for the same path replaces any unfinished work under
            // that name.
            return workManager.beginUniqueWork(
                getWorkerName(remotePath),
                ExistingWorkPolicy.REPLACE,
                syncFolderTask
            ).apply {
                enqueue()
            }
        }

        public fun isRunning(remotePath: String): Boolean {
            return isWorkRunningByTag(getWorkerTag(remotePath))
        }

        public fun startWorkIfIdle(remotePath: String) {
            currentSyncFolderSet.add(remotePath)
            // The path is marked before the check. If a worker with this tag is already running,
            // the mark stays until that worker clears it and no second request is enqueued.
            if (!isRunning(remotePath)) {
                startWork(remotePath)
            }
        }
    }


    /**
     * Returns success only when the sync operation finishes without throwing, whatever result it
     * reports; every other path returns failure.
     */
    override suspend fun doWork(): Result {
        try {
            remotePath = inputData.getString("KEY_DATA_REMOTE_PATH")
            val checkErrorResult = checkBoxFailResult()
            // A non-null result from the base-class check stops the job. A NOT_AVAILABLE event is
            // still posted so listeners for this path get an answer.
            if (checkErrorResult != null) {
                //失败也需要发送事件
                remotePath?.let {
                    val syncFolder = FileChangeEvent.SyncFolder(
                        it,
                        RemoteOperationResult(RemoteOperationResult.ResultCode.NOT_AVAILABLE)
                    )
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(FileChangeEvent.SyncFolder::class.java.name, syncFolder)
                    currentSyncFolderSet.remove(it)
                }
                return checkErrorResult
            }
            LogUtils.dTag(TAG, "start sync folder work id:$id  remotePath:$remotePath")
            // A null path skips this block and ends in the removal and failure at the bottom.
            remotePath?.let {
                // An empty path fails without posting any event.
                if (it.isEmpty()) {
                    currentSyncFolderSet.remove(remotePath)
                    return Result.failure()
                }
                val file = boxFilesManager.getFileByRemotePath(it)
                if (file == null) {
                    currentSyncFolderSet.remove(remotePath)
                    return Result.failure()
                }
                val syncFolderOperation = SyncFolderOperation(file)
                val client = NextCloudServer.getLoginBoxUserClient()
                // The operation's own result, failed or not, is forwarded unchanged in the event.
                val syncResult = syncFolderOperation.execute(client)
                LogUtils.dTag(TAG, "sync folder syncResult:$syncResult")
                val syncFolder = FileChangeEvent.SyncFolder(file.remotePath, syncResult)
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(FileChangeEvent.SyncFolder::class.java.name, syncFolder)

                currentSyncFolderSet.remove(file.remotePath)
                return Result.success()
            }
        } catch (e: Exception) {
            // On any exception a CANCELLED event is posted for the path, and control then falls
            // through to the cleanup below.
            remotePath?.let {
                val syncFolder = FileChangeEvent.SyncFolder(
                    it,
                    RemoteOperationResult(
                        RemoteOperationResult.ResultCode.CANCELLED
                    )
                )
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(FileChangeEvent.SyncFolder::class.java.name, syncFolder)
            }
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }
        // Reached after an exception or when no path was supplied.
        currentSyncFolderSet.remove(remotePath)
        return Result.failure()
    }
}
