/*
 * Runs one WorkManager upload of a message attachment, whose record arrives as JSON input. Files
 * of at most 10 MB go out as one authenticated PUT, and larger ones through a client upload
 * operation that reports progress back to this worker. Before it transfers anything, doWork checks
 * the login state, the waiting state and the local file, then marks the record running. Each
 * finished transfer writes the record back through the upload file manager, posts it on the
 * application event bus and may start the queue worker for waiting uploads. A companion map keyed
 * by remote path holds pause and stop marks; a failed transfer whose path is marked is not
 * recorded as failed.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.MessageUploadFileInfo
import com.nortanor.cloud.db.message.MessageUploadFileManager
import com.nortanor.cloud.di.message.ImCloudServer
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.di.message.RxHttpLoader
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.utils.PhoneUtils
import com.nortanor.nextcloud.operations.OperationIntent
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessageUploadWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters),
    OnDatatransferProgressListener {

    private val messageUploadFileManager by lazy { MessageUploadFileManager.INSTANCE }

    /**
     * Empty until doWork decodes the record; operationIntent and the early failure branch of
     * putBody read it.
     */
    private var remotePath: String = ""

    override suspend fun doWork(): Result {
        var uploadFile: MessageUploadFileInfo? = null
        LogUtils.dTag(TAG, "start upload work id:${id}  worker:${this}")
        return try {
            // A non-null result from this check ends the work at once, before any record is read
            // or changed.
            BaseUpDownloader.checkBoxFailResult()?.let { return it }
            val uploadJson = inputData.getString("KEY_DATA_UPLOAD")
            // A missing input string makes Gson return null, so the next line throws; the catch
            // then passes null to updateFailState, which does nothing.
            uploadFile = Gson().fromJson(uploadJson, MessageUploadFileInfo::class.java)
            remotePath = uploadFile.remotePath
            // Clears any mark left from an earlier run, so a failure in this run is not mistaken
            // for a pause or stop.
            workChangeStateMap.remove(remotePath)
            // If any of the three checks fails, the record is stored as failed and the queue may
            // move on to other waiting uploads.
            if (CloudApplication.isCanLoginBox() && uploadFile.isWaiting() && isUploadFileExist(
                    uploadFile
                )
            ) {
                updateStartState(uploadFile)
                LogUtils.dTag(
                    TAG,
                    "uploading id ${id}} $remotePath"
                )
                // files up to 10 MB are sent with a single PUT, larger ones through the upload operation
                if (uploadFile.length <= 10485760) {
                    putBody(uploadFile)
                }else{
                    operationIntent(uploadFile)
                }
            } else {
                updateFailState(uploadFile)
                startQueueOrSyncWork(remotePath)
                Result.failure()
            }
        } catch (e: Exception) {
            // This path does not call startQueueOrSyncWork, so the queue is not advanced after an
            // exception.
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
            updateFailState(uploadFile)
            Result.failure()
        }
    }

    /**
     * Time of the last reported progress; it starts at 0, so the first callback always passes the
     * throttle.
     */
    private var progressEmitTime: Long = 0

    override fun onTransferProgress(
        progressRate: Long,
        totalTransferredSoFar: Long,
        totalToTransfer: Long,
        fileAbsoluteName: String
    ) {
        // Reports at most once per PROGRESS_INTERVAL_TIME (1000 ms), except that the final
        // callback, with all bytes sent, always passes.
        if (System.currentTimeMillis() - progressEmitTime > PROGRESS_INTERVAL_TIME || totalTransferredSoFar == totalToTransfer) {
            progressEmitTime = System.currentTimeMillis()
            // For example, 2,500,000 of 10,000,000 bytes gives 25. With 0 of 0 the division is
            // NaN, which converts to 0, so nothing is reported.
            val progress = (totalTransferredSoFar.toFloat() / totalToTransfer * 100).toInt()
            if (progress > 0) {
                LogUtils.dTag(
                    TAG,
                    "totalTransferredSoFar:$totalTransferredSoFar totalToTransfer :$totalToTransfer fileAbsoluteName :$fileAbsoluteName progress :$progress"
                )
                // setProgress suspends, but this callback does not, so it is launched in a fresh
                // IO scope that is not tied to the worker.
                CoroutineScope(Dispatchers.IO).launch {
                    setProgress(workDataOf("RESULT_DATA_PROGRESS" to progress))
                }
            }
        }
    }

    /**
     * Runs the upload operation on the shared client, with this worker as its progress listener,
     * and returns once the operation finishes.
     */
    suspend fun operationIntent(uploadFile: MessageUploadFileInfo) : Result {
        val operation  = OperationIntent
            .MessageUpload(uploadFile,this).operation
        val client = ImCloudServer.getOrInitOwnCloudClient()
        val operationResult = operation.execute(client)
        LogUtils.dTag(TAG, "completed upload work id ${id}  remotePath:${remotePath} operationResult:${operationResult}")
        val outputData  = workDataOf("KEY_DATA_REMOTE_PATH" to remotePath)
        return if (operationResult.isSuccess) {
            updateSuccessState(uploadFile)
            LogUtils.e("上传成功："+uploadFile)
            startQueueOrSyncWork(remotePath)
            Result.success(outputData)
        } else {
            // When a pause or stop mark exists, the record is not written as failed; only the mark
            // is removed.
            if (!isWorkControl(remotePath)) {
                updateFailState(uploadFile)
            } else {
                workChangeStateMap.remove(remotePath)
            }
            startQueueOrSyncWork(remotePath)
            Result.failure()
        }
    }


    suspend fun putBody(uploadFile: MessageUploadFileInfo) : Result {
        // If the authorization cannot be saved, no request is sent, and the failure is handled the
        // same way as a failed PUT.
        val isSuccess = ImHttpUtils.saveImAuthorization()
        if(!isSuccess){
            if (!isWorkControl(remotePath)) {
                updateFailState(uploadFile)
            } else {
                workChangeStateMap.remove(remotePath)
            }
            startQueueOrSyncWork(remotePath)
            return Result.failure()
        }
        val file = File(uploadFile.storagePath)
        val url = ImHttpUtils.getImFilesDavUri(uploadFile.remotePath)
        // Sends the whole local file to the DAV URI of the remote path and returns a Kotlin
        // Result.
        val result = RxHttpLoader.putBody(url, mapOf(
            Pair("Authorization",  ImHttpUtils.getImAuthorization()))
            ,file )
        if(result.isFailure){
            LogUtils.w("上传失败",result)
            ImHttpUtils.saveToken()
            if (!isWorkControl(uploadFile.remotePath)) {
                updateFailState(uploadFile)
            } else {
                workChangeStateMap.remove(uploadFile.remotePath)
            }
            startQueueOrSyncWork(uploadFile.remotePath)
            return Result.failure()
        }
        val uploadResult = result.getOrThrow()

        val outputData = workDataOf("KEY_DATA_REMOTE_PATH" to uploadFile.remotePath)
        updateSuccessState(uploadFile)
        startQueueOrSyncWork(uploadFile.remotePath)
        return Result.success(outputData)
    }


    /**
     * Starts the queue worker only when idle records exist and fewer than 5 are running or
     * waiting. For example, 3 idle and 4 active starts it, but 5 active does not.
     */
    private suspend fun startQueueOrSyncWork(currentPath: String) {
        if (messageUploadFileManager.getIdleCount() > 0 && messageUploadFileManager.getRunningAndWaitingCount() < 5) {
            MessageUploadQueueWorker.startWorkIfIdle()
        }
    }

    /**
     * Accepts null so the exception path can call it before the record has been decoded.
     */
    private suspend fun updateFailState(uploadFile: MessageUploadFileInfo?) {
        uploadFile?.let {
            it.fail()
            LogUtils.w("message","上传失败："+it)
            messageUploadFileManager.update(it)
            sendUploadEvent(it)
        }

    }

    /**
     * The record is marked completed and, for video or image types, gets a Base64 thumbnail made
     * from the local file before it is stored and posted; other types keep their existing thumb.
     */
    private suspend fun updateSuccessState(uploadFile: MessageUploadFileInfo) {
        uploadFile.completed()
        LogUtils.w("message","上传成功："+uploadFile)
        if (uploadFile.mimeType.startsWith("video/")) {
            //生成缩略图
            val thumbnail = PhoneUtils.getVideoThumbnail(uploadFile.storagePath)
            uploadFile.thumb = PhoneUtils.bitmapToBase64(thumbnail)
        }else if (uploadFile.mimeType.startsWith("image/")) {
            //生成缩略图
            val thumbnail = PhoneUtils.otherBitmapWay(uploadFile.storagePath)
            uploadFile.thumb = PhoneUtils.bitmapToBase64(thumbnail)
        }
        messageUploadFileManager.update(uploadFile)
        sendUploadEvent(uploadFile)
    }

    private suspend fun updateStartState(uploadFile: MessageUploadFileInfo) {
        uploadFile.startTime = System.currentTimeMillis()
        uploadFile.running()
        messageUploadFileManager.update(uploadFile)
    }

    /**
     * Requires the local file to exist and its byte length to match the recorded length exactly,
     * so a file changed after queueing is rejected.
     */
    private fun isUploadFileExist(uploadFile: MessageUploadFileInfo): Boolean {
        val file = File(uploadFile.storagePath)
        return file.exists() && file.length() == uploadFile.length
    }

    companion object {

        /**
         * Maps a remote path to a control mark (3 for pause, 6 for stop). isWorkControl checks
         * only whether a key is present, not its value.
         */
        private val workChangeStateMap : ConcurrentHashMap<String,Int> by lazy { ConcurrentHashMap() }

        private const val NOTIFICATION_ID: Int = 1001

        private const val PROGRESS_INTERVAL_TIME = 1000

        val TAG = MessageUploadWorker::class.java.simpleName

        fun getWorkerTag(remotePath: String): String = WorkerKeys.getUniqueName(TAG, remotePath)

        /**
         * Returns the same string as getWorkerTag, so the tag and the unique work name match for
         * each path.
         */
        fun getWorkerName(remotePath: String): String = WorkerKeys.getUniqueName(TAG, remotePath)


        /**
         * REPLACE cancels any unfinished work under the same remote path before this request is
         * enqueued.
         */
        fun startWork(
            uploadFile: MessageUploadFileInfo,
            uploadRequest: OneTimeWorkRequest = getUploadRequest(uploadFile)
        ) {
            BaseUpDownloader.workManager.beginUniqueWork(
                getWorkerName(uploadFile.remotePath),
                ExistingWorkPolicy.REPLACE,
                uploadRequest
            )
                .enqueue()
        }

        fun getUploadRequest(uploadFile: MessageUploadFileInfo): OneTimeWorkRequest {
            // Builds a linear backoff starting at 10000 ms, tagged by remote path so isRunning can
            // find the work.
            val oneTimeWorkRequestBuilder = OneTimeWorkRequestBuilder<MessageUploadWorker>()
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10000L,
                    TimeUnit.MILLISECONDS
                )
                .addTag(getWorkerTag(uploadFile.remotePath))
            // Stores the record as JSON under the key that doWork reads back.
            val uploadData = Data.Builder()
                .put("KEY_DATA_UPLOAD", GsonUtils.toJson(uploadFile))
                .build()
            val oneTimeWorkRequest = oneTimeWorkRequestBuilder
                .setInputData(uploadData)
                .build()
            return oneTimeWorkRequest
        }

        fun isRunning(remotePath: String): Boolean =
            BaseUpDownloader.isWorkRunningByTag(getWorkerTag(remotePath))

        fun pauseWork(remotePath: String) {
            // 3 marks the work as paused
            workChangeStateMap[remotePath] = 3
        }
        fun resumeWork(remotePath: String) {
            workChangeStateMap.remove(remotePath)
        }
        fun isWorkControl(remotePath: String): Boolean {
            return workChangeStateMap.containsKey(remotePath)
        }
        fun stopWork(remotePath: String) {
            // 6 marks the work as stopped
            workChangeStateMap[remotePath] = 6
        }

        /**
         * Posts the record on the application-scoped event bus, using the record class name as the
         * event key and 0L as the last argument.
         */
        fun sendUploadEvent(uploadFile: MessageUploadFileInfo) {
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                EventBusCore::class.java
            ).postEvent(MessageUploadFileInfo::class.java.name, uploadFile, 0L)
        }
    }

}
