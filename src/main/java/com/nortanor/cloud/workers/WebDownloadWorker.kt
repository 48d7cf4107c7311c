/*
 * Runs one queued web download per WorkManager job and then starts the next one. doWork reads the
 * URL key from its input data and loads the matching record for the logged-in phone from
 * webDownloadManager. It streams the file through RxHttp into an Android10DownloadFactory, then
 * deletes the record and enqueues the next record for the same phone through startWork. Progress,
 * failure and success are posted to the application-scope EventBusCore under the WebDownloadToJs
 * class name. Each job runs under a unique name built from phone and URL key, with the KEEP
 * policy.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.WebDownload
import com.nortanor.cloud.data.WebDownloadToJs
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.utils.Android10DownloadFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.catch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp

class WebDownloadWorker(context: Context, parameters: WorkerParameters) :
    BaseCoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        // runCatching is inline, so return Result.success() leaves doWork directly; only an early
        // return@runCatching or a thrown exception reaches the failure path below.
        runCatching {
            val urlKey = inputData.getString(WorkerKeys.KEY_WEB_DOWNLOAD_URL)
            // A missing key or no cloud login ends the job as failure, but the next pending record
            // is still checked.
            if (urlKey.isNullOrEmpty() || !CloudApplication.isCloudLogin()) {
                return@runCatching
            }

            // A null record skips the download but still moves on to the next one.
            val webDownload =
                webDownloadManager.getInfo(CloudApplication.loginPhone, urlKey)
            if (webDownload != null) {
                downloadUrl(webDownload)
                // Download errors are caught inside downloadUrl's flow, so the record is deleted
                // whether or not the file arrived.
                webDownloadManager.delete(webDownload.phone, webDownload.urlKey)
            }
            //接下来去查询是否有新的下载
            checkNextWebDownload()
            return Result.success()
        }
        // Reached on early exit or on an exception; the queue still advances past this record.
        checkNextWebDownload()
        return Result.failure()
    }

    /**
     * Looks up another pending record for the logged-in phone and enqueues it; nothing happens
     * when none is found.
     */
    private fun checkNextWebDownload() {
        val nextInfo =
            webDownloadManager.getInfoByPhone(CloudApplication.loginPhone)
        nextInfo?.let {
            LogUtils.dTag(
                TAG,
                "checkNextWebDownload next start download work:${it.urlKey}"
            )
            startWork(it.urlKey, it.phone)
        }
    }

    /**
     * Suspends until the flow completes; one WebDownloadToJs instance is filled in and posted for
     * every progress, fail and success event.
     */
    private suspend fun downloadUrl(webDownload: WebDownload) {
        val downAndroidQFactory =
            Android10DownloadFactory(CloudApplication.appContext, webDownload.fileName)
        val jsDataBean = WebDownloadToJs()

        // Starts at 0, so the first progress callback always posts; after that there is at most
        // one post per 500 ms, e.g. callbacks at T, T+300 and T+600 post at T and T+600.
        var lastTime = 0L
        RxHttp.get(webDownload.url)
            .toFlow(downAndroidQFactory, true) {
                val currentSize = it.currentSize
                val totalSize = it.totalSize

                // Takes the reported total only when the stored length is unknown (zero or
                // negative).
                if (webDownload.fileLength <= 0) {
                    webDownload.fileLength = totalSize
                }
                jsDataBean.id = webDownload.id
                jsDataBean.url = webDownload.url
                jsDataBean.name = webDownload.fileName
                jsDataBean.loaded = currentSize
                jsDataBean.total = totalSize
                jsDataBean.setDownloading()
                //控制发送消息的频率
                if (System.currentTimeMillis() - lastTime > 500) {
                    lastTime = System.currentTimeMillis()
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(WebDownloadToJs::class.java.name, jsDataBean, 0L)
                }
            }
            .catch {
                jsDataBean.id = webDownload.id
                jsDataBean.url = webDownload.url
                jsDataBean.name = webDownload.fileName
                jsDataBean.setFail()
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(WebDownloadToJs::class.java.name, jsDataBean, 0L)
                LogUtils.eTag(TAG, Log.getStackTraceString(it))
            }
            .collect {
                jsDataBean.setSuccess()
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(WebDownloadToJs::class.java.name, jsDataBean, 0L)
            }
    }


    companion object {
        /**
         * With KEEP, if work under the same unique name is pending or running, this request is
         * ignored.
         */
        fun startWork(
            urlKey: String,
            phone: String,
            downloadRequest: OneTimeWorkRequest = getDownloadRequest(urlKey, phone)
        ) {
            BaseUpDownloader.workManager
                .beginUniqueWork(
                    WorkerKeys.getWebDownloadUniqueName(urlKey, phone),
                    ExistingWorkPolicy.KEEP,
                    downloadRequest
                )
                .enqueue()
        }

        /**
         * Linear backoff from WorkManager's minimum delay; the tag equals the unique name so the
         * job can be queried by tag. Only the URL key goes into input data, and doWork takes the
         * phone from the current login.
         */
        private fun getDownloadRequest(
            urlKey: String,
            phone: String
        ): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<WebDownloadWorker>()
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    WorkRequest.MIN_BACKOFF_MILLIS,
                    TimeUnit.MILLISECONDS
                )
                .addTag(WorkerKeys.getWebDownloadUniqueName(urlKey, phone))
                .setInputData(
                    workDataOf(WorkerKeys.KEY_WEB_DOWNLOAD_URL to urlKey)
                )
                .build()
        }

        /**
         * Also the prefix of every web download unique name built in WorkerKeys.
         */
        val TAG: String = WebDownloadWorker::class.java.simpleName
    }
}
