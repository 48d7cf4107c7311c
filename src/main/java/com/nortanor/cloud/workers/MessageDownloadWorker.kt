/*
 * Downloads one chat message file as a WorkManager job and keeps its stored record and listeners
 * up to date. The companion builds a one-time request that carries the file info as JSON, tags it
 * with the remote path and enqueues it as unique work. doWork parses that input, marks the record
 * running and streams the file with RxHttp to storagePath. It then saves the final state through
 * MessageDownloadFileManager, posts an event, and may start MessageDownloadQueueWorker for the
 * next files. Pause and stop requests reach a running worker only through the shared
 * workChangeStateMap, which is keyed by remote path and checked on every progress callback.
 */
package com.nortanor.cloud.workers

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.MessageDownloadFileInfo
import com.nortanor.cloud.db.message.MessageDownloadFileManager
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Named
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import okhttp3.OkHttpClient
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp

@HiltWorker
class MessageDownloadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    @Named("NAME_IM_CLOUD_CLIENT") val imClient: OkHttpClient
) : CoroutineWorker(context, parameters) {

    companion object {
        val TAG = "MessageDownloadWorker"
        /**
         * 5 * 60 * 1000 = 300000 ms; pauseRunningWork turns a pause longer than this into a stop.
         */
        const val MAX_TASK_PAUSE_TIME = (5 * 60 * 1000)//最大暂停时间

        /**
         * Shared by every worker in the process and mapped by remote path: 3 is written by
         * pauseWork, 6 by stopWork, and no entry means run freely; a concurrent map because
         * callers and running workers touch it from different threads.
         */
        internal val workChangeStateMap: ConcurrentHashMap<String, Int> by lazy {
            ConcurrentHashMap()
        }

        /**
         * Created on first use and only needed to locate the cached file of a video URL.
         */
        private val proxyCacheServer by lazy {
            ProxyCacheManager.instance().newProxy(CloudApplication.appContext)
        }

        //标签
        fun getWorkerTag(remotePath: String): String {
            // Tag and unique name come from the same key, so isRunning finds the work that
            // startWork enqueued for that path.
            return WorkerKeys.getUniqueName(DownloadWorker.TAG, remotePath)
        }

        //名称
        fun getWorkerName(remotePath: String): String {
            return WorkerKeys.getUniqueName(DownloadWorker.TAG, remotePath)
        }

        fun getVideoCacheFile(remotePath: String): File {
            val proxyUrl = ImHttpUtils.getImFilesDavUri(remotePath)
            // getCacheFile is called by reflection after being made accessible; getDeclaredMethod
            // throws if the proxy class has no such method.
            val method = proxyCacheServer.javaClass.getDeclaredMethod("getCacheFile", String::class.java)
            method.isAccessible = true
            return method.invoke(proxyCacheServer, proxyUrl) as File
        }

        /**
         * 根据标签TAG判断后台任务是否正在执行
         * @return true ：任务正在执行
         */
        fun isRunning(remotePath: String): Boolean {
            val tag = getWorkerTag(remotePath)
            return BaseUpDownloader.isWorkRunningByTag(tag)
        }

        fun startWork(
            downloadFile: MessageDownloadFileInfo,
            downloadRequest: OneTimeWorkRequest = getDownloadRequest(downloadFile)
        ) {
            // REPLACE cancels any pending or running work under the same path's name before the
            // new request runs.
            BaseUpDownloader.workManager
                .beginUniqueWork(
                    getWorkerName(downloadFile.remotePath),
                    ExistingWorkPolicy.REPLACE,
                    downloadRequest
                )
                .enqueue()
        }

        fun getDownloadRequest(downloadFile: MessageDownloadFileInfo): OneTimeWorkRequest {
            // Linear backoff means retry delays grow by 10 s per attempt, e.g. 10 s, 20 s, 30 s.
            val builder = OneTimeWorkRequestBuilder<MessageDownloadWorker>()
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000L, TimeUnit.MILLISECONDS)
                .addTag(getWorkerTag(downloadFile.remotePath))

            // doWork reads the record back from the same KEY_DATA_DOWNLOAD key.
            val keyValue = arrayOf(
                "KEY_DATA_DOWNLOAD" to Gson().toJson(downloadFile),
            )
            val data = workDataOf(*keyValue)
            return builder.setInputData(data).build()
        }

        //任务是否需要控制
        fun isWorkControl(remotePath: String): Boolean {
            // True for both pause and stop, since any entry counts.
            return workChangeStateMap.containsKey(remotePath)
        }

        //暂停任务
        fun pauseWork(remotePath: String) {
            workChangeStateMap[remotePath] = 3
        }

        //继续任务
        fun resumeWork(remotePath: String) {
            // Removing the entry lets pauseRunningWork return at its next two-second check.
            workChangeStateMap.remove(remotePath)
        }

        //停止任务
        fun stopWork(remotePath: String) {
            workChangeStateMap[remotePath] = 6
        }

        fun sendDownloadEvent(downloadFile: MessageDownloadFileInfo) {
            // Posted under the class name so observers of MessageDownloadFileInfo receive the
            // updated record.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
                MessageDownloadFileInfo::class.java.name, downloadFile, 0L
            )
        }
    }

    protected val messageDownloadFileManager: MessageDownloadFileManager by lazy {
        MessageDownloadFileManager.INSTANCE
    }

    /**
     * Filled from the input in doWork; checkTaskState and the pause and stop helpers use it to
     * find this worker's map entry.
     */
    private var remotePath = ""

    override suspend fun doWork(): Result {
        LogUtils.dTag(TAG, "start download work id:${id}  worker:${this@MessageDownloadWorker}")

        var downloadFile: MessageDownloadFileInfo? = null
        return try {
            // A non-null result ends the work before the input is read, leaving the stored record
            // untouched.
            BaseUpDownloader.checkBoxFailResult()?.let {
                return it
            }

            // Set by the callbacks below; download suspends until its flow completes, so the value
            // is final by the check after it.
            var isResult = false
            downloadFile = GsonUtils.fromJson<MessageDownloadFileInfo>(
                inputData.getString("KEY_DATA_DOWNLOAD"),
                MessageDownloadFileInfo::class.java
            ).apply {
                this@MessageDownloadWorker.remotePath = this.remotePath
                // Clears a pause or stop left from an earlier run of the same path, so this run
                // isn't halted at its first progress callback.
                workChangeStateMap.remove(remotePath)
                storagePath = ImHttpUtils.getStoragePath(remotePath)
            }

            // Only waiting records are downloaded, and only while the box login is possible;
            // anything else is marked failed and the queue is advanced.
            if (CloudApplication.isCanLoginBox && downloadFile.isWaiting) {
                updateStartState(downloadFile)
                LogUtils.dTag(TAG, "downloading id ${id}} $remotePath")
                // A file already at storagePath with the expected length is taken as done without
                // any network request.
                if (!isDownloadFileExist(downloadFile)) {
                    download(downloadFile,
                        success = {
                            updateSuccessState(downloadFile)
                            startQueueWork()
                            isResult = true
                        },
                        failure = {
                            if (!isWorkControl(remotePath)) {
                                LogUtils.w("message", "下载失败：" + downloadFile)
                                updateFailState(downloadFile)
                            } else {
                                // A failure caused by pause or stop isn't recorded as failed; only
                                // the control entry is cleared so a later run starts unhindered.
                                workChangeStateMap.remove(remotePath)
                            }
                            startQueueWork()
                            isResult = false
                        })
                } else {
                    updateSuccessState(downloadFile)
                    startQueueWork()
                    isResult = true
                }
                if (isResult) {
                    // The output data gives observers the remote path of the finished file.
                    Result.success(
                        workDataOf("KEY_DATA_REMOTE_PATH" to remotePath)
                    )
                } else {
                    Result.failure()
                }
            } else {
                updateFailState(downloadFile)
                startQueueWork()
                Result.failure()
            }
        } catch (e: Exception) {
            // Any exception lands here, including a parse failure that leaves downloadFile null,
            // which updateFailState tolerates.
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
            updateFailState(downloadFile)
            startQueueWork()
            Result.failure()
        }
    }

    /**
     * Looks for a copy already fetched by Glide (images) or by the video proxy cache (videos) and
     * moves it into storagePath.
     */
    private fun isCacheExist(downloadFile: MessageDownloadFileInfo): Boolean {
        if (downloadFile.isImage) {
            val glideUrl = ImHttpUtils.imImageUrl(ImHttpUtils.getImFilesDavUri(downloadFile.remotePath))
            var cacheFile: File? = null
            try {
                // submit().get() blocks until Glide resolves the file; any error leaves cacheFile
                // null and the method returns false.
                cacheFile = Glide.with(CloudApplication.appContext).asFile().load(glideUrl).submit().get()
            } catch (e: Exception) {
            }
            return moveFileToDownload(cacheFile, downloadFile)
        }

        if (downloadFile.isVideo) {
            return moveFileToDownload(getVideoCacheFile(downloadFile.remotePath), downloadFile)
        }

        return false
    }

    private fun moveFileToDownload(file: File?, downloadFile: MessageDownloadFileInfo): Boolean {
        // The length check rejects partial cache files, e.g. 512 cached bytes for a 1024-byte file
        // are not moved.
        if (file != null && file.exists() && file.length() == downloadFile.length) {
            LogUtils.dTag(TAG, "move cache file to save,cache filePath:${file.path}")
            return FileUtils.move(file.path, downloadFile.storagePath)
        }

        return false
    }

    private fun isDownloadFileExist(downloadFile: MessageDownloadFileInfo): Boolean {
        val file = File(downloadFile.storagePath)
        // A shorter partial file returns false, so the download runs and, for large files,
        // continues from it.
        return file.exists() && file.length() == downloadFile.length
    }

    //开始对列工作
    @SuppressLint("RestrictedApi")
    private fun startQueueWork() {
        //查看其他定时任务
        val downloadPendingCount = messageDownloadFileManager.getIdleCount()
        // Example: 3 idle records with 5 downloading or waiting starts nothing; with 4 active it
        // starts the queue worker.
        if (downloadPendingCount > 0 && messageDownloadFileManager.getDownloadingAndWaitingCount() < 5
        ) {
            MessageDownloadQueueWorker.startWork()
        }
    }

    private fun updateFailState(downloadFile: MessageDownloadFileInfo?) {
        downloadFile?.let {
            it.fail()
            messageDownloadFileManager.updateWork(it)
            sendDownloadEvent(downloadFile)
        }
    }

    private fun updateSuccessState(downloadFile: MessageDownloadFileInfo) {
        val file = File(downloadFile.storagePath)
        // The record is marked completed only when the on-disk length matches; it is saved and
        // announced either way.
        if (file.exists() && file.length() == downloadFile.length) {
            downloadFile.completed()
        }

        LogUtils.w("message", "下载成功：" + downloadFile)

        messageDownloadFileManager.updateWork(downloadFile)
        sendDownloadEvent(downloadFile)
    }

    private fun updateStartState(downloadFile: MessageDownloadFileInfo) {
        downloadFile.startTime = System.currentTimeMillis()
        downloadFile.running()
        messageDownloadFileManager.updateWork(downloadFile)
    }

    private suspend fun download(
        downloadFile: MessageDownloadFileInfo,
        success: (String) -> Unit,
        failure: () -> Unit
    ) {
        ImHttpUtils.saveImAuthorization()
        val fileUrl = ImHttpUtils.getImFilesDavUri(downloadFile.remotePath)
        LogUtils.dTag(
            TAG,
            " im下载 url:${fileUrl}  savePath:${downloadFile.storagePath}"
        )
        // Resume is used only above 1024 * 1024 = 1,048,576 bytes; smaller files are fetched again
        // from the start.
        val reSume = if (downloadFile.length > (1024 * 1024)) true else false
        RxHttp.get(fileUrl)
            .setOkClient(imClient)
            .toFlow(downloadFile.storagePath, reSume) {
                // Runs on each progress update: it throws on a stop request and blocks this thread
                // while paused, which holds the download mid-stream.
                checkTaskState()
                val currentProgress = it.progress //当前进度 0-100
                val currentSize = it.currentSize  //当前已下载的字节大小
                val totalSize = it.totalSize      //要下载的总字节大小
                downloadFile.progress = currentProgress
                downloadFile.currentSize = currentSize
                // When the length is unknown (0 or less), the server's total size is adopted and
                // saved so later length checks have a value.
                if (downloadFile.length <= 0) {
                    downloadFile.length = it.totalSize
                    messageDownloadFileManager.updateWork(downloadFile)
                }
                LogUtils.w(
                    TAG,
                    "下载进度 currentProgress:${currentProgress}  currentSize:${currentSize}  totalSize:${totalSize}  path:${downloadFile.remotePath}"
                )
                // Progress is published as 0-100 under RESULT_DATA_PROGRESS.
                setProgress(
                    workDataOf("RESULT_DATA_PROGRESS" to currentProgress)
                )
            }
            .catch {
                LogUtils.w(TAG, "下载失败: $it")
                ImHttpUtils.saveToken()
                // The partial file is deleted only for errors not caused by pause or stop, so a
                // controlled halt keeps the bytes for a later resume.
                if (!isWorkControl(downloadFile.remotePath) && File(downloadFile.storagePath).exists() && downloadFile.currentSize > 0) {
                    //有异常错误，删除任务文件
                    FileUtils.delete(downloadFile.storagePath)
                    downloadFile.currentSize = 0
                }
                // catch completes the flow without emitting, so the success callback in collect
                // never runs after a failure.
                failure.invoke()
            }
            .collect {
                LogUtils.w(TAG, "下载成功: $it")
                success.invoke(it)
            }
    }

    @Suppress("UNUSED")
    private suspend fun testRun() {
        for (i in 0..20) {
            delay(Random.nextLong(0L, 1000L))
            setProgress(workDataOf("RESULT_DATA_PROGRESS" to i * 5))
        }
    }

    /**
     * Stop is checked before pause, so a stop request throws before the pause loop can start.
     */
    internal fun checkTaskState() {
        if (isWorkControl(remotePath)) {
            stopRunningWork("主动停止上传任务")
            pauseRunningWork()
        }
    }

    //停止当前进行中的任务
    private fun stopRunningWork(message: String) {
        val workState = workChangeStateMap[remotePath]
        if (workState != null && workState == 6) {
            LogUtils.dTag(TAG, "$remotePath 下载停止.....")
            // stop() marks this worker stopped; the thrown exception then ends the download flow
            // through its catch.
            stop()
            throw Exception(message)
        }
    }

    //任务暂停超时则停止任务
    private fun pauseRunningWork() {
        //开始暂停时间
        val startPauseTime = System.currentTimeMillis()
        // Polls every two seconds and returns as soon as the entry is no longer 3, whether it was
        // removed or changed to 6.
        while (true) {
            val workState = workChangeStateMap[remotePath]
            if (workState != null && workState == 3) {
                Thread.sleep(2000)//暂停两秒
                val endPauseTime = System.currentTimeMillis()
                val pauseTime = endPauseTime - startPauseTime
                LogUtils.dTag(TAG, "$remotePath 下载暂停中.....")
                // After about 151 polls (302 s) the pause exceeds 300000 ms; the entry becomes 6
                // and stopRunningWork throws to end the task.
                if (pauseTime > MAX_TASK_PAUSE_TIME) {
                    LogUtils.dTag(TAG, "暂停超时，停止上传任务：${remotePath}")
                    stopWork(remotePath)
                    stopRunningWork("暂停超时，停止下载任务")
                }
            } else {
                return
            }
        }
    }
}
