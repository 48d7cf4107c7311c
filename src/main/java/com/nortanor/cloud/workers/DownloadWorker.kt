/*
 * Downloads one remote file, identified by its remote path, into local storage as a WorkManager
 * coroutine worker. doWork hands off to the base class's commonWorkerRun, into which the
 * overridden hooks here plug: workPrepare, workRunning, updateSuccessState and startQueueWork. All
 * of them work on one shared DownloadFile, whose storagePath is set first and whose progress and
 * currentSize change while bytes arrive. Before any network transfer, workRunning tries to reuse a
 * Glide image cache file, a video proxy cache file or an existing local copy of the right length.
 * The companion object builds unique, tagged requests per remote path.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.resources.files.DownloadFileRemoteOperation
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.data.UploadCDFile
import com.nortanor.cloud.ui.adapter.BoxFileBaseItem
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.cloud.utils.MediaUtils
import com.nortanor.cloud.utils.NextCloudHttpUtil
import com.nortanor.nextcloud.data.remote.NextCloudServer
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
import okhttp3.OkHttpClient
import rxhttp.toFlow
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.param.RxHttp

/**
 * downloadClient is the OkHttp client that the RxHttp transfer in download runs on.
 */
@HiltWorker
class DownloadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    @Named("NAME_NEXT_CLOUD_UP_DOWNLOAD_CLIENT") val downloadClient: OkHttpClient
) : BaseCoroutineWorker(context, parameters) {

    companion object {
        //progress interval Time
        private const val PROGRESS_INTERVAL_TIME = 1000

        val TAG = "DownloadWorker"

        /**
         * Tag and unique name are the same string, so isRunning finds exactly the work that
         * startWork enqueues for a path.
         */
        fun getWorkerTag(remotePath: String) = WorkerKeys.getUniqueName(TAG, remotePath)

        fun getWorkerName(remotePath: String) = WorkerKeys.getUniqueName(TAG, remotePath)

        /**
         * Built once, on first use, with the application context, and shared by every worker
         * instance.
         */
        private val proxyCacheServer by lazy {
            ProxyCacheManager.instance().newProxy(CloudApplication.getAppContext())
        }

        /**
         * Maps the remote path to its WebDAV URL and asks the video proxy which local file that
         * URL caches to; the file may not exist yet.
         */
        fun getVideoCacheFile(remotePath: String): File {
            val uri = NextCloudHttpUtil.getFilesDavUri(remotePath)
            // getCacheFile is not public, so it is called via reflection
            val method = proxyCacheServer::class.java.getDeclaredMethod("getCacheFile", String::class.java)
            method.setAccessible(true)
            return method.invoke(proxyCacheServer, uri) as File
        }

        fun isRunning(remotePath: String): Boolean {
            return BaseUpDownloader.isWorkRunningByTag(getWorkerTag(remotePath))
        }


        /**
         * With REPLACE, enqueuing a path that already has work cancels that work and runs the new
         * request instead.
         */
        fun startWork(
            remotePath: String,
            downloadRequest: OneTimeWorkRequest = getDownloadRequest(remotePath)
        ) {
            BaseUpDownloader.workManager.beginUniqueWork(
                getWorkerName(remotePath),
                ExistingWorkPolicy.REPLACE,
                downloadRequest
            ).enqueue()
        }

        /**
         * With LINEAR backoff and a 10000 ms base, retries wait about 10 s, then 20 s, then 30 s;
         * the input data carries only the remote path.
         */
        fun getDownloadRequest(remotePath: String): OneTimeWorkRequest {
            val workRequestBuilder = OneTimeWorkRequestBuilder<DownloadWorker>()
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .addTag(getWorkerTag(remotePath))
            val inputData =
                workDataOf("KEY_DATA_REMOTE_PATH" to remotePath)
            return workRequestBuilder.setInputData(inputData).build()
        }
    }

    override suspend fun doWork(): Result {
        return commonWorkerRun()
    }


    /***
     * 前期准备
     */
    override suspend fun workPrepare(downloadFile: DownloadFile) {
        if (!CloudApplication.isLinkBox()) {
            NextCloudServer.getLoginBoxUserClient()
        }
        // Every later step reads and writes this path, so it must be set before workRunning runs.
        downloadFile.storagePath =
            BoxFilesStorageUtil.getDefaultSavePathFor(downloadFile.accountName, downloadFile.decryptedPath);
    }

    //是否完成
    override suspend fun workRunning(downloadFile: DownloadFile): Boolean {
        val file = File(downloadFile.storagePath)
        // Short-circuit order matters: the cache check may move a cache file into storagePath, and
        // only if it does not is an existing local file checked.
        val isDownloadDone = (isCacheExist(downloadFile) || isDownloadFileExist(downloadFile))
        if (!isDownloadDone) {
            showNotification()
            download(downloadFile)
        }

        // Success is either tracked size or on-disk size matching the expected length. For
        // example, with length 5000 and a cache file moved into place, currentSize stays 0 but the
        // file is 5000 bytes, so this returns true.
        return (downloadFile.currentSize == downloadFile.length
                || file.exists() && file.length() == downloadFile.length)
    }

    override suspend fun startQueueWork(transmissionFile: TransmissionFile?) {
        startQueueWork()

    }

    /**
     * With idle slots, the queue worker starts only while fewer than 2 downloads are running or
     * waiting, so 1 starts it and 2 does not. With no idle slots, it starts only if failed
     * downloads exist.
     */
    private suspend fun startQueueWork() {
        val idleCount = downloadFileManager.getIdleCount()
        LogUtils.dTag(TAG, "startQueueWork idleCount：" + idleCount)
        if (idleCount > 0) {
            //启动空闲进程
            val runningAndWaitingCount = downloadFileManager.getRunningAndWaitingCount()
            if (runningAndWaitingCount < 2) {
                DownloadQueueWorker.startWorkIfIdle()
            }
        } else {
            val failCount = downloadFileManager.getFailCount()
            if (failCount > 0) {
                DownloadQueueWorker.startWorkIfIdle();
            }
        }
    }

    //更新下载结束状态
    override suspend fun updateSuccessState(baseFile: TransmissionFile?) {
        // Only DownloadFile instances get success handling; any other TransmissionFile is ignored.
        if (baseFile is DownloadFile) {
            updateSuccessState(baseFile)
        }
    }

    private suspend fun updateSuccessState(downloadFile: DownloadFile) {
        LogUtils.dTag(TAG, "updateSuccessState:$downloadFile")
        val localFile = File(downloadFile.storagePath)
        // The completed state is set only when the disk file matches the expected length, yet the
        // backup, album and record steps below still run either way.
        if (localFile.exists() && localFile.length() == downloadFile.length) {
            downloadFile.completed()
        }

        // A cloud-disk backup copy is queued and the file marked, so the backup is not queued
        // again; the upload queue worker starts only if it is not already running.
        if (downloadFile.isBackupToCloudDisk()) {
            val uploadCDFile = UploadCDFile(downloadFile)
            uploadCDFileManager.insert(uploadCDFile);
            downloadFile.backupToCloudDiskAlready()
            if (!UploadCDQueueWorker.isRunning()) {
                UploadCDQueueWorker.startWorkIfIdle();
            }

        }

        LogUtils.dTag(
            TAG,
            "download file completed isSaveToAlbum："
                    + downloadFile.isSaveToAlbum() + " completedAction:" + downloadFile.completedAction
        )
        // Album saving, share and forward are mutually exclusive here: the first matching action
        // wins, in that order.
        if (downloadFile.isSaveToAlbum()) {
            MediaUtils.saveLocalFile(
                CloudApplication.getAppContext(),
                localFile.absolutePath,
                downloadFile.mimeType
            ) {
                LogUtils.dTag(TAG, "download file completed and save to album:$it")
            }
            downloadFile.saveToAlbumAlready()

        } else if (downloadFile.isShareDownload()) {
            downloadFile.shareDownloadAlready()
        }else if (downloadFile.isForwardToFriend()){
            downloadFile.forwardToFriendAlready()
        }
        // The record is saved, the box file's download path is updated, and then the state event
        // goes out.
        updateFile(downloadFile)
        LogUtils.dTag(TAG, "updateEndState:$downloadFile")
        boxFilesManager.updateDownloadPath(downloadFile.remotePath,downloadFile.storagePath)
        sendStateEvent(downloadFile)

    }

    /**
     * The true argument makes RxHttp append to an existing partial file at storagePath. Errors are
     * caught inside the flow, so this method returns normally and workRunning decides success from
     * file sizes.
     */
    private suspend fun download(downloadFile: DownloadFile) {
        val urlString: String = NextCloudHttpUtil.getFilesDavUri(downloadFile.remotePath)
        LogUtils.dTag(
            TAG,
            "download url:" + urlString + "  savePath:" + downloadFile.storagePath + " state:" + downloadFile.state
        )
        RxHttp.get(urlString)
            .setOkClient(downloadClient)
            .toFlow(downloadFile.storagePath, true) { progress: Progress ->
                checkTaskState(downloadFile)
                val progressValue = progress.progress
                val currentSize: Long = progress.currentSize
                downloadFile.progress = progressValue
                downloadFile.currentSize = currentSize
                sendProgress(progressValue)
            }
            .catch {
                // Unless isWorkControl reports this worker and path, a partial file is deleted and
                // currentSize reset, so a later attempt starts from zero rather than appending.
                if ((!isWorkControl(this@DownloadWorker, downloadFile.remotePath)) &&
                    File(downloadFile.storagePath).exists()
                    && downloadFile.currentSize > 0
                ) {
                    FileUtils.delete(downloadFile.storagePath)
                    downloadFile.currentSize = 0
                }
                // On HTTP 404 the file is marked not found, and a folder sync is started for the
                // parent of the matching box file, if one exists.
                if (it is HttpStatusCodeException && it.statusCode == 404) {
                    downloadFile.setDownloadFileNotFound()
                    val boxFile = boxFilesManager.getFileByRemotePath(downloadFile.remotePath)
                    if (boxFile != null) {
                        SyncFolderWorker.startWorkIfIdle(boxFile.parent)
                    }
                    LogUtils.eTag(TAG, Log.getStackTraceString(it))
                } else {
                    LogUtils.eTag(TAG, Log.getStackTraceString(it))
                }

            }.collect {
                LogUtils.dTag(TAG, "download success:" + it)
            }

    }

    /**
     * Timestamp of the last progress emission, kept per worker instance to throttle downloadByNC.
     */
    private var progressEmitTime: Long = 0L
    /**
     * Downloads through the ownCloud library into the parent folder of storagePath, rather than
     * through RxHttp.
     */
    private suspend fun downloadByNC(downloadFile: DownloadFile) {
        val parent = File(downloadFile.storagePath).parent
        val downloadRemoteFileOperation = DownloadFileRemoteOperation(downloadFile.remotePath, parent)
        downloadRemoteFileOperation.addDatatransferProgressListener { progressRate,
            totalTransferredSoFar,
            totalToTransfer,
            fileAbsoluteName ->
            runBlocking {
                checkTaskState(downloadFile)
            }
            if (System.currentTimeMillis() - progressEmitTime > PROGRESS_INTERVAL_TIME || totalTransferredSoFar == totalToTransfer) {
                progressEmitTime = System.currentTimeMillis();
                val progress: Int =
                    (totalTransferredSoFar.toFloat() / totalToTransfer.toFloat() * 100).toInt()
                downloadFile.progress = progress
                downloadFile.currentSize = totalTransferredSoFar
                if (progress > 0) {
                    LogUtils.dTag(
                        TAG,
                        "download totalTransferredSoFar:" + totalTransferredSoFar + " totalToTransfer :" + totalToTransfer + " fileAbsoluteName :" + fileAbsoluteName + " progress :" + progress
                    )
                    // sendProgress suspends, so it is launched on an IO coroutine and does not
                    // block the transfer callback.
                    CoroutineScope(Dispatchers.IO).launch {
                        sendProgress(progress)
                    }
                }
            }
        }
        val client = NextCloudServer.getLoginBoxUserClient()
        val result = downloadRemoteFileOperation.execute(client);
        // On failure this clears partial data the same way the catch block in download does.
        if (!result.isSuccess) {
            if (!isWorkControl(this, downloadFile.remotePath)) {
                if (File(downloadFile.storagePath).exists() && downloadFile.currentSize > 0) {
                    FileUtils.delete(downloadFile.storagePath)
                    downloadFile.currentSize = 0
                }

            }
        }
    }


    /**
     * Only images and videos have caches to reuse; any other type returns false.
     */
    private fun isCacheExist(downloadFile: DownloadFile): Boolean {

        if (downloadFile.isImage) {
            val glideUrl =
                BoxFileBaseItem.getGlideUrl(NextCloudHttpUtil.getFilesDavUri(downloadFile.remotePath))
            val cacheFile = GlideEngine.getCacheFile(glideUrl)
            return moveFileToDownload(cacheFile, downloadFile)
        } else if (downloadFile.isVideo) {
            val videoCacheFile = getVideoCacheFile(downloadFile.remotePath)
            return moveFileToDownload(videoCacheFile, downloadFile)
        }
        return false
    }

    /**
     * Moves the cache file only when its length equals the expected length, and returns whether
     * the move succeeded. For example, a 4096-byte cache file for a 4096-byte download is moved; a
     * 4000-byte one is left alone.
     */
    private fun moveFileToDownload(
        cacheFile: File?,
        downloadFile: DownloadFile
    ): Boolean {
        if (cacheFile != null
            && cacheFile.exists()
            && cacheFile.length() == downloadFile.length
        ) {
            LogUtils.dTag(TAG, "move cache file to save,cache filePath:" + cacheFile.path)
            return FileUtils.move(cacheFile.path, downloadFile.storagePath);
        }
        return false;

    }

    /**
     * An existing file counts as downloaded only if its length equals the expected length.
     */
    private fun isDownloadFileExist(downloadFile: DownloadFile): Boolean {
        val file = File(downloadFile.storagePath);
        return file.exists() && file.length() == downloadFile.length;

    }

}
