/*
 * Uploads one local file to a remote path as unique WorkManager work keyed by that path. Files up
 * to 5 MiB go up in a single HTTP PUT through RxHttp and the injected OkHttp client. Larger files
 * run an upload operation on the login client, with this worker passed in as its transfer progress
 * listener. workPrepare stores the file in currentFile, and onTransferProgress reads it to update
 * size and check the task state. Before an upload, isCustomAllow fails the file when space is
 * short. Afterwards startQueueOrSyncWork may start the queue worker and the parent-folder sync
 * worker.
 */
package com.nortanor.cloud.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.db.BoxUserManager
import com.nortanor.cloud.utils.NextCloudHttpUtil
import com.nortanor.nextcloud.data.remote.NextCloudServer
import com.nortanor.nextcloud.operations.OperationIntent
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import okhttp3.OkHttpClient
import rxhttp.onEachProgress
import rxhttp.toFlowProgress
import rxhttp.wrapper.param.RxHttp

@HiltWorker
open class UploadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    @Named("NAME_NEXT_CLOUD_UP_DOWNLOAD_CLIENT") val uploadClient: OkHttpClient
) : BaseCoroutineWorker(context, parameters), OnDatatransferProgressListener {
    companion object {
        val TAG: String = UploadWorker::class.java.simpleName
        private const val NOTIFICATION_ID = 1001
        private const val PROGRESS_INTERVAL_TIME = 1000
        // 文件大小不超过此值时使用http直接上传
        private const val HTTP_UPLOAD_FILE_SIZE = 5 * 1024 * 1024L

        /**
         * Returns the same string as getWorkerName, so isRunning's tag lookup finds the work that
         * startWork enqueued under that unique name.
         */
        fun getWorkerTag(remotePath: String) = WorkerKeys.getUniqueName(TAG, remotePath)

        fun getWorkerName(remotePath: String) = WorkerKeys.getUniqueName(TAG, remotePath)

        fun startWork(
            remotePath: String,
            uploadRequest: OneTimeWorkRequest = getUploadRequest(remotePath),
        ) {
            // REPLACE cancels any unfinished work with the same remote path before this request is
            // enqueued.
            BaseUpDownloader.workManager.beginUniqueWork(getWorkerName(remotePath), ExistingWorkPolicy.REPLACE, uploadRequest)
                .enqueue()
        }

        fun getUploadRequest(remotePath: String): OneTimeWorkRequest {
            // With a linear backoff of 10 s, each retry waits 10 s more than the last one (10 s,
            // 20 s, 30 s and so on).
            return OneTimeWorkRequestBuilder<UploadWorker>()
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10_000L,
                    TimeUnit.MILLISECONDS,
                )
                .addTag(getWorkerTag(remotePath))
                .setInputData(workDataOf("KEY_DATA_REMOTE_PATH" to remotePath))
                .build()
        }

        fun isRunning(remotePath: String): Boolean {
            return BaseUpDownloader.isWorkRunningByTag(getWorkerTag(remotePath))
        }
    }

    /**
     * Time of the last progress emission, used by onTransferProgress to send at most about one
     * update per second.
     */
    private var progressEmitTime = 0L
    private val boxUserManager: BoxUserManager by lazy { BoxUserManager.INSTANCE }

    /**
     * Set in workPrepare and read from the progress listener callback. It stays null until
     * workPrepare has run, and callbacks arriving before then skip the state check.
     */
    var currentFile: UploadFile? = null
    override suspend fun doWork(): Result {
        return commonWorkerRun()
    }

    override suspend fun isCustomAllow(uploadFile: UploadFile): Boolean {
        // 是否有足够空间可上传
        val boxUserInfo = CloudApplication.boxUserInfo ?: CloudApplication.boxLoginInfo?.let {
            boxUserManager.queryLoginBoxUserInfo(it.phone, it.deviceNo, it.deviceUser)
        }
        // If no user info can be found, the comparison is null rather than true, so the upload is
        // allowed.
        if (boxUserInfo?.noEnoughSpaceByFile(uploadFile.length) == true) {
            // 空间不足
            uploadFile.completedAction = -100
            removeState(uploadFile)
            uploadFile.fail()
            updateFile(uploadFile)
            sendStateEvent(uploadFile)
            return false
        }
        return true
    }

    override suspend fun workPrepare(uploadFile: UploadFile) {
        currentFile = uploadFile
        if (!CloudApplication.isLinkBox()) NextCloudServer.getLoginBoxUserClient()
    }

    override suspend fun workRunning(uploadFile: UploadFile): Boolean {
        showNotification()
        // For example, a 5,242,880-byte file is sent by HTTP PUT, while a 5,242,881-byte file goes
        // through the upload operation.
        if (uploadFile.length <= HTTP_UPLOAD_FILE_SIZE) {
            return startHttpUploadFile(uploadFile).isSuccess
        } else {
            // 较大文件通过上传操作执行
            val operation = OperationIntent.Upload(uploadFile, this).operation
            return operation.execute(NextCloudServer.getLoginBoxUserClient()).isSuccess
        }
    }

    private suspend fun startHttpUploadFile(uploadFile: UploadFile): kotlin.Result<Boolean> {
        val file = File(uploadFile.storagePath)
        val uploadUrl = NextCloudHttpUtil.getFilesDavUri(uploadFile.remotePath)
        LogUtils.dTag(TAG, "startHttpUploadFile:${uploadFile.remotePath} uploadUrl:$uploadUrl")
        var uploadSuccess = false
        // onEachProgress runs upstream of catch. An exception thrown by checkTaskState there is
        // therefore swallowed and ends as a failed result, not a thrown one.
        RxHttp.putBody(uploadUrl).setBody(file).setOkClient(uploadClient).toFlowProgress<String>()
            .onEachProgress {
                // 检测暂停停止
                checkTaskState(uploadFile)
                val currentProgress = it.progress
                val currentSize = it.currentSize
                uploadFile.progress = currentProgress
                uploadFile.currentSize = currentSize
                LogUtils.dTag(TAG, "uploadCDFile:${uploadFile.remotePath} currentSize:$currentSize currentProgress:$currentProgress")
                sendProgress(currentProgress)
            }.catch { e ->
                LogUtils.dTag(TAG, "uploadFile fail:${uploadFile.remotePath} ${e}")
                uploadSuccess = false
            }.collect { string ->
                LogUtils.dTag(TAG, "uploadFile success $string  ${uploadFile.remotePath}")
                uploadSuccess = true
            }
        // Success requires the collect block to receive the response body. A flow that ends
        // without emitting also counts as failure.
        return if (uploadSuccess) {
            kotlin.Result.success(true)
        } else {
            kotlin.Result.failure( Exception("upload fail"))
        }
    }

    override suspend fun startQueueWork(transmissionFile: TransmissionFile?) {
        if (transmissionFile is UploadFile) {
            startQueueOrSyncWork(transmissionFile)
        }
    }

    private suspend fun startQueueOrSyncWork(uploadFile: UploadFile) {
        // 还有空闲队列, 启动上传列表
        val idleCount = uploadFileManager.getIdleCount()
        val parentFile = boxFilesManager.getFileByRemotePath(uploadFile.parent)
        val sameParentList = uploadFileManager.getFileListByParent(uploadFile.parent)
        // With no idle slots, the queue worker is started only if failed tasks exist. With idle
        // slots, it is started when fewer than two tasks are running or waiting.
        if (idleCount <= 0) {
            // 有失败任务, 需要启动QueueWorker进行检测
            val failCount = uploadFileManager.getFailCount()
            if (failCount > 0) {
                UploadQueueWorker.startWorkIfIdle()
            }
        } else {
            // 补充请求, 将等待队列变为正在请求
            val count = uploadFileManager.getRunningAndWaitingCount()
            if (count < 2) {
                UploadQueueWorker.startWorkIfIdle()
            }
        }
        // 单个文件传输完成, 文件数为0, 上传队列为空 或更新间隔大于1分钟, 进行父文件数据同步
        if (parentFile != null && uploadFile.isCompleted()) {
            // The parent folder syncs only after a completed upload, and only when there are no
            // idle slots, no files share the parent, or the parent's last check is over 60 s old.
            // For example, a check 90 s ago triggers a sync.
            if (idleCount == 0 || sameParentList.isEmpty() || (System.currentTimeMillis() - parentFile.propertiesCheckTime) > 60_000) {
                UploadSyncWorker.startWorkIfIdle(parentFile.remotePath)
            }
        }
    }

    override fun onTransferProgress(
        progressRate: Long,
        totalTransferredSoFar: Long,
        totalToTransfer: Long,
        fileAbsoluteName: String
    ) {
        // runBlocking holds the transfer callback thread until the size update and checkTaskState
        // finish, so the state check happens before more data is sent.
        runBlocking {
            // 阻塞更新当前大小并检测任务状态
            val uploadingFile = currentFile ?: return@runBlocking
            uploadingFile.currentSize = totalTransferredSoFar
            checkTaskState(uploadingFile)
        }

        // The final callback, where transferred equals total, always passes the throttle, so the
        // last percentage is not dropped.
        if (System.currentTimeMillis() - progressEmitTime > PROGRESS_INTERVAL_TIME || (totalTransferredSoFar == totalToTransfer)) {
            progressEmitTime = System.currentTimeMillis()
            // For example, 3,000,000 of 12,000,000 bytes gives 25. When both totals are 0, the
            // result is NaN, which toInt turns into 0, and 0 is never sent.
            val progress = (totalTransferredSoFar.toFloat() / totalToTransfer.toFloat()) * 100
            val currentProgress = progress.toInt()
            if (currentProgress > 0) {
                LogUtils.dTag(TAG, "$currentProgress totalTransferredSoFar:$totalTransferredSoFar totalToTransfer :$totalToTransfer fileAbsoluteName :$fileAbsoluteName")
                // Each emission starts in a new IO scope that is not tied to this worker's
                // coroutine, so this callback does not wait for sendProgress.
                CoroutineScope(Dispatchers.IO).launch {
                    sendProgress(currentProgress)
                }
            }
        }
    }
}
