/*
 * Runs one cloud-disk file download as a WorkManager job and offers helpers to enqueue, tag and
 * query that job by remote path. Once workPrepare has set the storage path, workRunning first
 * tries to reuse a complete copy from the image or video cache or from an earlier download.
 * Otherwise it streams the object through the Uplink client, falling back to a plain HTTP download
 * when no access is configured or the stream fails. A download counts as done when the saved
 * file's size matches the expected length; updateSuccessState then runs the follow-up actions and
 * saves the record, and startQueueWork decides whether the queue worker runs next.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.danikula.videocache.HttpProxyCacheServer
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.cloud.utils.MediaUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.storj.ObjectDownloadOption
import io.storj.Uplink
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import javax.inject.Named
import kotlin.math.floor
import kotlinx.coroutines.flow.catch
import okhttp3.OkHttpClient
import rxhttp.toFlow
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.param.RxHttp

@HiltWorker
class DownloadCDWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    @Named("NAME_CLOUD_DISK_UP_DOWNLOAD_CLIENT")
    val cloudDiskClient: OkHttpClient
) : BaseCoroutineWorker(context, parameters) {

    companion object {
        val TAG: String = DownloadCDWorker::class.java.simpleName

        /**
         * Created once, on first use, and shared by every worker instance, so each cache lookup
         * goes through the same proxy server.
         */
        private val proxyCacheServer: HttpProxyCacheServer by lazy {
            ProxyCacheManager.instance().newProxy(CloudApplication.appContext)
        }

        /**
         * Returns the same string as getWorkerName, so the tag used by isRunning and the unique
         * work name always match for a given path.
         */
        fun getWorkerTag(remotePath: String): String {
            return WorkerKeys.getCDUniqueName(TAG, remotePath)
        }

        fun getWorkerName(remotePath: String): String {
            return WorkerKeys.getCDUniqueName(TAG, remotePath)
        }

        /**
         * Builds the per-phone unique form of the download URL and asks the proxy server which
         * file it would cache that URL under. The returned file may not exist or may be partial,
         * so callers must check its existence and length.
         */
        fun getVideoCacheFile(
            remotePath: String,
            bucketName: String = "default",
            phone: String = CloudApplication.loginPhone
        ): File {
            val downloadUrl = CloudDiskFile.getDownloadUrl(remotePath, bucketName)
            val uniqueDownloadUrl = CloudDiskFile.transformUnique(downloadUrl, phone)
            // getCacheFile is not public, so it is invoked via reflection
            return proxyCacheServer.javaClass.getDeclaredMethod(
                "getCacheFile",
                String::class.java
            ).run {
                isAccessible = true
                invoke(proxyCacheServer, uniqueDownloadUrl) as File
            }
        }


        /**
         * Looks the job up by tag, so it sees any request built by getDownloadRequest for this
         * path.
         */
        fun isRunning(remotePath: String): Boolean {
            return BaseUpDownloader.isWorkRunningByTag(getWorkerTag(remotePath))
        }

        fun startWork(
            remotePath: String,
            downloadRequest: OneTimeWorkRequest = getDownloadRequest(remotePath)
        ) {
            // REPLACE means enqueuing the same remote path again replaces any pending or running
            // job for it instead of adding a second one.
            BaseUpDownloader.workManager
                .beginUniqueWork(
                    getWorkerName(remotePath),
                    ExistingWorkPolicy.REPLACE,
                    downloadRequest
                )
                .enqueue()
        }

        fun getDownloadRequest(remotePath: String): OneTimeWorkRequest {
            // Linear backoff with a 10 000 ms base spaces retries at 10 s, 20 s, 30 s and so on.
            val builder = OneTimeWorkRequest.Builder(DownloadCDWorker::class.java)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10 * 1000,
                    TimeUnit.MILLISECONDS
                ).addTag(getWorkerTag(remotePath))
            // The remote path is the only input passed to the worker.
            val data = workDataOf(Pair("KEY_DATA_REMOTE_PATH", remotePath))
            return builder.setInputData(data).build()
        }
    }

    override suspend fun doWork(): Result {
        return commonWorkerRun()
    }

    override suspend fun workPrepare(downloadCDFile: DownloadCDFile) {
        downloadCDFile.storagePath =
            CloudDiskFile.getStoragePath(downloadCDFile.remotePath, downloadCDFile.phone)
    }

    /**
     * The HTTP path updates currentSize, but the Uplink path does not. For that reason the check
     * below also accepts a file on disk whose size equals length. It fails only when both checks
     * fail.
     */
    override suspend fun workRunning(downloadCDFile: DownloadCDFile): Boolean {
        // isCacheExist can already move a complete cached copy into storagePath. In that case no
        // notification is shown and nothing is fetched.
        if (!isCacheExist(downloadCDFile) && !isDownloadFileExist(downloadCDFile)) {
            showNotification()
            p2pDownload(downloadCDFile)
        }
        val file = File(downloadCDFile.storagePath)
        return !(downloadCDFile.currentSize != downloadCDFile.length && (!file.exists() || file.length() != downloadCDFile.length))
    }

    override suspend fun startQueueWork(transmissionFile: TransmissionFile?) {
        startQueueWork()
    }

    /**
     * Despite the name, a match also moves the cached file to storagePath. It returns true only
     * when that move succeeds. Files that are neither image nor video always return false.
     */
    private fun isCacheExist(downloadFile: DownloadCDFile): Boolean {
        if (downloadFile.isImage) {
            val imageCacheFile =
                GlideEngine.getCacheFile(
                    CloudDiskFile.getGlideUrl(
                        downloadFile.remotePath,
                        downloadFile.bucketName,
                        downloadFile.phone
                    )
                )
            LogUtils.dTag(
                TAG,
                "file :${imageCacheFile?.exists()}  length:${imageCacheFile?.length()}  downloadLength:${downloadFile.length} path:${imageCacheFile?.path}"
            )
            return moveFileToDownload(imageCacheFile, downloadFile)
        } else if (downloadFile.isVideo) {
            return moveFileToDownload(
                getVideoCacheFile(
                    downloadFile.remotePath,
                    downloadFile.bucketName,
                    downloadFile.phone
                ), downloadFile
            )
        }
        return false
    }

    private fun moveFileToDownload(file: File?, downloadFile: DownloadCDFile): Boolean {
        // The exact length match skips partly cached files, for example a video the player has
        // buffered only in part.
        if (file?.exists() == true && file.length() == downloadFile.length) {
            LogUtils.dTag(TAG, "move cache file to save,cache filePath:${file.path}")
            return FileUtils.move(file.path, downloadFile.storagePath)
        }
        return false
    }

    private fun isDownloadFileExist(downloadFile: DownloadCDFile): Boolean {
        val file = File(downloadFile.storagePath)
        return file.exists() && file.length() == downloadFile.length
    }

    /**
     * With no idle entries, the queue worker restarts only if failed entries remain. Otherwise it
     * starts while fewer than 2 entries are running or waiting. Example: idle 3 with running plus
     * waiting at 1 starts it, but at 2 it does not.
     */
    private suspend fun startQueueWork() {
        val idleCount = downloadCDFileManager.getIdleCount()
        if (idleCount <= 0) {
            if (downloadCDFileManager.getFailCount() > 0) {
                DownloadCDQueueWorker.startWorkIfIdle()
            }
        } else {
            if (downloadCDFileManager.getRunningAndWaitingCount() < 2) {
                DownloadCDQueueWorker.startWorkIfIdle()
            }
        }
    }

    /**
     * Records of any type other than DownloadCDFile are ignored.
     */
    override suspend fun updateSuccessState(baseFile: TransmissionFile?) {
        if (baseFile is DownloadCDFile) updateSuccessState(baseFile)
    }


    private suspend fun updateSuccessState(downloadFile: DownloadCDFile) {
        val file = File(downloadFile.storagePath)
        // The completed state is set only when the file size matches; the follow-up actions below
        // still run either way.
        if (file.exists() && file.length() == downloadFile.length) {
            downloadFile.completed()
        }
        // Backup is handled on its own; album save, share and forward are exclusive, and only the
        // first flag that is set is handled and cleared.
        if (downloadFile.isBackupToBox) {
            uploadFileManager.insert(UploadFile(downloadFile))
            downloadFile.backupToBoxAlready()
            if (!UploadQueueWorker.isRunning) {
                UploadQueueWorker.startWorkIfIdle()
            }
        }
        if (downloadFile.isSaveToAlbum) {
            MediaUtils.saveLocalFile(
                CloudApplication.appContext,
                file.absolutePath,
                downloadFile.mimeType
            ) { result ->
                LogUtils.dTag(TAG, "downloadCD file completed and save to album:${result}")
            }
            downloadFile.saveToAlbumAlready()
        } else if (downloadFile.isShareDownload) {
            downloadFile.shareDownloadAlready()
        } else if (downloadFile.isForwardToFriend) {
            downloadFile.forwardToFriendAlready()
        }
        // The record is saved only after every flag change above, so the stored state includes
        // them.
        downloadCDFileManager.update(downloadFile)
        LogUtils.dTag(TAG, "updateEndState:$downloadFile")
        cloudDiskFileManager.updateDownloadPath(downloadFile.remotePath, downloadFile.storagePath)
        sendStateEvent(downloadFile)
    }

    /**
     * Holds the timestamp of the previous checkSpeed call; 0 means no sample has been taken yet.
     */
    private var speedCheckTime: Long = 0
    private suspend fun p2pDownload(downloadFile: DownloadCDFile) {
        runCatching {
            // The return inside the inline runCatching exits p2pDownload after the HTTP download,
            // so onFailure does not run in this case.
            val cloudDiskAccess =
                CloudApplication.cloudDiskAccess ?: return download(downloadFile)
            Uplink().openProject(cloudDiskAccess).use { project ->
                val bucket = project.statBucket(downloadFile.bucketName)
                val storagePath = downloadFile.storagePath
                val file = File(storagePath)
                var downloadLength = downloadFile.length
                var downloadedLength = file.length()
                val beforeLength = downloadedLength

                // A local file longer than expected cannot be a valid partial download, so it is
                // deleted and the transfer restarts from offset 0.
                if (beforeLength > downloadLength) {
                    FileUtils.delete(file)
                    downloadedLength = 0
                }
                val option1 = ObjectDownloadOption.length(downloadLength)
                val option2 = ObjectDownloadOption.offset(downloadedLength)
                val downloadRemotePath = remotePath
                project.downloadObject(bucket.name, downloadRemotePath, option1, option2).use { inputStream ->

                    FileUtils.createOrExistsFile(file)

                    // The stream is opened in append mode, so the bytes read continue the partial
                    // file from the offset requested above.
                    FileOutputStream(file, true).use { outputStream ->
                        val buf = ByteArray(256 * 1024)
                        var readLength = inputStream.read(buf)
                        var progress = 0
                        var lastTime: Long = 0
                        while (readLength != -1) {
                            // Called before each chunk is written, so the task state is checked on
                            // every 256 KB read.
                            checkTaskState(downloadFile)
                            outputStream.write(buf, 0, readLength)
                            downloadedLength += readLength
                            // Example: 3 145 728 of 10 485 760 bytes gives floor(30.0) = 30.
                            // Integer truncation keeps it at 99 until the final chunk.
                            progress = floor(downloadedLength.toDouble() / downloadLength * 100).toInt()
                            val currentTime = System.currentTimeMillis()
                            // report progress at most every 200 ms, and always on the last chunk
                            if (downloadedLength == downloadLength || currentTime - lastTime > 200) {
                                LogUtils.dTag(
                                    TAG,
                                    "p2pDownload  total:${downloadLength}  currentLength:${downloadedLength} progress:${progress}"
                                )
                                lastTime = currentTime
                                sendProgress(progress)
                            }
                            readLength = inputStream.read(buf)
                        }
                    }
                }
                LogUtils.dTag(TAG, "p2pDownload completed")
            }
        }.onFailure { error ->
            download(downloadFile)
            LogUtils.eTag(TAG, Log.getStackTraceString(error))
        }

    }

    private suspend fun download(downloadFile: DownloadCDFile) {
        val downloadUrl = CloudDiskFile.getDownloadUrl(
            downloadFile.remotePath,
            downloadFile.bucketName
        )
        LogUtils.dTag(
            TAG,
            "download url:${downloadUrl}  savePath:${downloadFile.storagePath}"
        )
        // The second toFlow argument enables appending to an existing partial file. Progress also
        // stores currentSize, which workRunning compares with length.
        RxHttp
            .get(downloadUrl)
            .setOkClient(cloudDiskClient)
            .toFlow(downloadFile.storagePath, true) { progress ->
                checkTaskState(downloadFile)
                val cProgress = progress.progress
                val currentSize = progress.currentSize

                downloadFile.progress = cProgress
                downloadFile.currentSize = currentSize
                sendProgress(cProgress)

            }
            .catch { error ->
                if (!isWorkControl(downloadFile)) {
                    // discard the partially downloaded file
                    if (File(downloadFile.storagePath).exists() && downloadFile.currentSize > 0) {
                        FileUtils.delete(downloadFile.storagePath)
                        downloadFile.currentSize = 0
                    }
                }
                LogUtils.eTag(TAG, Log.getStackTraceString(error))
            }
            .collect { savePath ->
                LogUtils.dTag(TAG, "download success:${savePath}")
            }
    }


    /**
     * Must be called before downloadFile.currentSize is overwritten, because the speed uses the
     * difference between the two sizes. Example: 512 000 bytes over 2000 ms gives 500 / 2.0 = 250
     * KB/s. The first call only records the time.
     */
    private fun checkSpeed(progress: Progress, downloadFile: DownloadCDFile) {
        if (speedCheckTime > 0) {
            val intervalTime = System.currentTimeMillis() - speedCheckTime
            val increaseSize = progress.currentSize - downloadFile.currentSize
            val speed = increaseSize / 1024 / (intervalTime / 1000.0f)

            LogUtils.dTag(
                TAG,
                "intervalTime:${intervalTime} increaseSize:${increaseSize} speed:${speed} kb/s"
            )
        }
        speedCheckTime = System.currentTimeMillis()
    }
}
