/*
 * Downloads an app update APK in the background through WorkManager and posts progress on the
 * app-wide event bus. startWork turns an AppVersionResponse into JSON, puts it in the work input
 * and enqueues one uniquely named job. doWork parses that JSON and calls startDownload.
 * startDownload streams the file to apkCachePath, posts each progress value and keeps the file
 * only if its MD5 matches the expected one. That check decides the Result given back to
 * WorkManager.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.AppVersionResponse
import com.nortanor.cloud.event.AppUpdateEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.utils.DirInfo
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp

/**
 * app版本更新任务
 */
class AppUpdateWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {
    /**
     * doWork sets this before startDownload reads it, so the parse must run first.
     */
    private var appVersionResponse: AppVersionResponse? = null

    companion object {
        /**
         * Used only when the parsed response has no url.
         */
        const val DEFAULT_DOWNLOAD_URL = "https://203.0.113.10/app/XWC-Cloud.apk"

        val TAG: String = AppUpdateWorker::class.java.simpleName
        /**
         * Computed again on each read; every download overwrites this one file.
         */
        val apkCachePath: String
            get() {
                return DirInfo.FILES.getDirPath() + File.separator+"XWC-Cloud.apk"
            }

        fun isRunning(): Boolean {
            return BaseUpDownloader.isWorkRunningByName(TAG)
        }

        fun startWork(response: AppVersionResponse) {
            // Returns early while a job with this name is still running, so a second call does not
            // restart it.
            if (isRunning()) {
                return
            }
            val workRequestBuilder = OneTimeWorkRequestBuilder<AppUpdateWorker>().addTag(TAG)
            val dataBuilder = Data.Builder()
            dataBuilder.put("KEY_APP_UPDATE", GsonUtils.toJson(response))
            workRequestBuilder.setInputData(dataBuilder.build())
            // KEEP also leaves an existing pending job with this name in place and drops the new
            // request.
            BaseUpDownloader.workManager
                .beginUniqueWork(TAG, ExistingWorkPolicy.KEEP, workRequestBuilder.build())
                .enqueue()
        }
    }

    override suspend fun doWork(): Result {
        // Stays failure if anything inside runCatching throws, such as a parse error, because the
        // exception is swallowed there.
        var result = Result.failure()
        kotlin.runCatching {
            LogUtils.dTag(TAG, "download apk id:${this.id}")
            val appUpdateJson = inputData.getString("KEY_APP_UPDATE")
            appVersionResponse = GsonUtils.fromJson(
                appUpdateJson ?: "",
                AppVersionResponse::class.java
            )
            result = startDownload()
        }
        return result
    }

    private suspend fun startDownload(): Result {
        val downloadUrl = appVersionResponse?.url ?: DEFAULT_DOWNLOAD_URL
        val downloadPath = apkCachePath
        // Removes any leftover file before the request writes to the same path.
        if (FileUtils.isFileExists(downloadPath)) {
            FileUtils.delete(downloadPath)
        }
        var downloadResult: Result = Result.success()
        RxHttp.get(downloadUrl)
            .toFlow(downloadPath, true) { progress ->
                sendProgress(progress.progress)
                LogUtils.dTag(
                    TAG,
                    "download id ${this.id} apk currentProgress:$progress"
                )
            }
            .catch {
                // On any download error the partial file is removed and the work fails.
                if (FileUtils.isFileExists(downloadPath)) {
                    FileUtils.delete(downloadPath)
                }
                downloadResult= Result.failure()
                LogUtils.eTag(TAG, Log.getStackTraceString(it))
            }
            .collect {
                sendProgress(100)
                if (FileUtils.isFileExists(downloadPath)) {
                    // Example: an expected hash of "ab12" matches a computed "AB12" because the
                    // compare ignores case. A mismatch, or an empty expected hash, deletes the
                    // file and fails.
                    downloadResult = if (!appVersionResponse?.fileMd5.isNullOrEmpty()) {
                        val currentMd5 = FileUtils.getFileMD5ToString(downloadPath)
                        if (appVersionResponse?.fileMd5.equals(currentMd5, true)) {
                            Result.success()
                        } else {
                            FileUtils.delete(downloadPath)
                            Result.failure()
                        }
                    } else {
                        FileUtils.delete(downloadPath)
                        Result.failure()
                    }
                }
                LogUtils.dTag(TAG, "download success:${it} downloadResult:${downloadResult}")
            }
        return downloadResult
    }

    /**
     * Posts the percentage as an AppUpdateEvent, keyed by the event class name, through the
     * application-scoped EventBusCore. Observers get progress without holding a reference to the
     * worker.
     */
    private fun sendProgress(progress: Int) {
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(
                AppUpdateEvent::class.java.name, AppUpdateEvent(progress)
            )
    }
}
