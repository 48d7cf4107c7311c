/*
 * Uploads one queued cloud-disk file, either as a single HTTP PUT or through a Storj uplink, and
 * reports progress and state through the hooks of BaseCoroutineWorker. The worker refuses the file
 * when the cached, stored or freshly fetched disk quota is too small. Files up to USE_HTTP_SIZE go
 * over HTTP. Larger files go over the uplink: those up to MID_PART_SIZE as one object, bigger ones
 * as a resumable multipart upload whose part size workPrepare fixes first. workRunning retries
 * uplink failures and can fall back to HTTP. Progress either comes from a shared Timer task or is
 * computed and sent at most about once a second.
 */
package com.nortanor.cloud.workers

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.CloudDiskInfo
import com.nortanor.cloud.data.CloudDiskInfoResponse
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.data.UploadCDFile
import com.nortanor.cloud.data.remote.CloudDiskService
import com.nortanor.cloud.data.remote.CloudRemote
import com.nortanor.cloud.db.CloudDiskManager
import com.nortanor.cloud.utils.DirInfo
import com.nortanor.nextcloud.support.MimeTypeUtil
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.storj.BucketInfo
import io.storj.ObjectCommitUploadOption
import io.storj.ObjectOutputStream
import io.storj.PartOutputStream
import io.storj.Project
import io.storj.StorjException
import io.storj.Uplink
import io.storj.UplinkOption
import io.storj.UploadInfo
import io.storj.UploadListOption
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Timer
import java.util.concurrent.TimeUnit
import javax.inject.Named
import kotlin.math.min
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import okhttp3.OkHttpClient
import rxhttp.onEachProgress
import rxhttp.toFlowProgress
import rxhttp.wrapper.param.RxHttp

/**
 * Hilt-injected coroutine worker. The uploadClient OkHttpClient is used only for the HTTP PUT
 * path, and cloudRemote only to fetch disk info when no cached or stored copy exists.
 */
@Suppress("ObjectLiteralToLambda")
@HiltWorker
class UploadCDWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    @Named("NAME_CLOUD_DISK_UP_DOWNLOAD_CLIENT")
    val uploadClient: OkHttpClient,
    val cloudRemote: CloudRemote
) : BaseCoroutineWorker(context, parameters) {

    /**
     * Wall-clock time of the previous checkSpeed call. A value of 0 means there has been no
     * earlier call, so no speed is computed yet.
     */
    private var speedCheckTime = 0L

    /**
     * The part and whole-file progress tasks share p2pUploadTimer. Each is created on the first
     * chunk written and cleared by cancelProgressTask.
     */
    private var partUPTask: PartUploadProcessTask? = null
    private var fileUPTask: FileUploadProcessTask? = null
    /**
     * One Timer per worker. It is only created when none exists, so a second upload path in the
     * same run reuses it until cancelProgressTask cancels it and sets it to null.
     */
    private var p2pUploadTimer: Timer? = null
    /**
     * Part size for multipart uploads. It stays 0 until workPrepare sets it, and after that it is
     * kept for the life of this worker instance.
     */
    private var multiPartSize = 0L
    private val cloudDiskManager: CloudDiskManager by lazy {
        CloudDiskManagerProvider()
    }

    //开启P2P调试日志
    private fun openP2PLog(){
        // Overwrites the uplink log file with an initial line, then points the Storj Project debug
        // log at that same path.
        val path = getLogPath()
        FileIOUtils.writeFileFromString(path,"初始化信息")
        Project.setDebugLogPath(path)
        LogUtils.dTag(TAG, "openP2PLog:$path")
    }

    /**
     * All sequencing of the hooks below is handled by commonWorkerRun in the base class.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        return commonWorkerRun()
    }

    /**
     * Returns false when the quota check fails. Before that it marks the file with completedAction
     * -100, removes its state, marks it failed, persists it and emits a state event, so listeners
     * see the rejection.
     */
    override suspend fun isCustomAllow(uploadCDFile: UploadCDFile): Boolean {
        if (noEnoughSpace(uploadCDFile)) {
            LogUtils.eTag(TAG, "noEnoughSpace:true")
            uploadCDFile.completedAction = -100
            removeState(uploadCDFile)
            uploadCDFile.fail()
            updateFile(uploadCDFile)
            sendStateEvent(uploadCDFile)
            return false
        }
        return true
    }

    /**
     * Computed only once per worker. The part size therefore comes from the length of the first
     * file prepared here, and later files reuse it.
     */
    override suspend fun workPrepare(uploadCDFile: UploadCDFile) {
        if (multiPartSize == 0L) {
            multiPartSize = P2PUploadMultiPart.getPartSize(uploadCDFile.length)
        }
    }

    /**
     * Looks up disk info in three places in turn: the in-memory CloudApplication copy, then the
     * database row for the file's phone, then the remote API for the login phone. A remote result
     * is cached in memory and inserted into the database. If every lookup yields nothing, the
     * result is false, so the upload is not blocked.
     */
    private suspend fun noEnoughSpace(uploadCDFile: UploadCDFile): Boolean {
        var cloudDiskInfo: CloudDiskInfo? = CloudApplication.cloudDiskInfo
        if (cloudDiskInfo == null) {
            cloudDiskInfo = cloudDiskManager.getInfoByPhone(uploadCDFile.phone)
            // The database result is stored even when it is null. The remote fetch below then
            // fills the in-memory copy.
            CloudApplication.cloudDiskInfo = cloudDiskInfo
        }
        return if (cloudDiskInfo == null) {
            val phone = CloudApplication.loginPhone
            val result = cloudRemote.getCloudDiskInfo(phone)
            if (result.isSuccess) {
                val cloudDiskInfoResponse: CloudDiskInfoResponse = result.getOrThrow()
                val cloudDiskInfoDb = CloudDiskInfo(cloudDiskInfoResponse, phone)
                CloudApplication.cloudDiskInfo = cloudDiskInfoDb
                cloudDiskManager.insert(cloudDiskInfoDb)
                cloudDiskInfo = cloudDiskInfoDb
            }
            cloudDiskInfo?.noEnoughSpaceByFile(uploadCDFile.length) == true
        } else {
            cloudDiskInfo.noEnoughSpaceByFile(uploadCDFile.length)
        }
    }

    /**
     * Files up to 5 MiB skip the uplink entirely. For larger files, only a StorjException that is
     * not a no-space error keeps the retry loop going, whether it is thrown directly or wrapped as
     * the cause of an IOException. Any other failure, or a success, ends the loop with that
     * result.
     */
    override suspend fun workRunning(uploadCDFile: UploadCDFile): Boolean {
        showNotification()
        if (uploadCDFile.length <= USE_HTTP_SIZE) {
            val httpUploadResult = startHttpUploadCDFile(uploadCDFile)
            // The progress timer is cancelled after every exit path, so a Timer from an uplink
            // attempt does not outlive the upload.
            cancelProgressTask()
            return httpUploadResult.isSuccess
        }

        var result = startUploadChoose(uploadCDFile)
        var retryPosition = 0
        do {
            val e = result.exceptionOrNull()
            val exception = e as? IOException?
            val nextException = exception?.cause
            // A no-space StorjException is not retried, because startP2P* has already flagged the
            // file with setNoEnoughSpaceError.
            val executeNext = (e is StorjException && !e.isNoEnoughSpaceError()) ||
                    (nextException is StorjException && !nextException.isNoEnoughSpaceError())
            if (!result.isFailure || !executeNext) {
                break
            }
            // The counter is bumped before the check. Uplink attempts therefore run at most four
            // times (the first plus three retries), and the fourth qualifying failure gives
            // retryPosition 4, which switches to HTTP. When the recorded length is below
            // MID_PART_SIZE, the first qualifying failure goes straight to HTTP.
            retryPosition++
            if (retryPosition > MAX_P2P_TRY_TIMES || uploadCDFile.length < MID_PART_SIZE) {
                LogUtils.eTag(
                    TAG, "retry p2p upload max fail times:$retryPosition,try http upload"
                )
                val httpUploadResult = startHttpUploadCDFile(uploadCDFile)
                cancelProgressTask()
                return httpUploadResult.isSuccess
            }

            // Stops retrying without an HTTP fallback when the network is down or isWorkControl
            // reports the task as controlled. The last uplink failure is then returned.
            if (!NetworkUtils.isAvailable() || isWorkControl(uploadCDFile)) {
                break
            }
            //重试
            LogUtils.eTag(TAG, "retry p2p upload times:$retryPosition")
            // Waits one second between uplink attempts.
            kotlinx.coroutines.delay(1000)
            result = startUploadChoose(uploadCDFile)
        } while (true)

        cancelProgressTask()
        return result.isSuccess
    }

    /**
     * The choice uses the length of the file on disk, not uploadCDFile.length. For example, 20 MiB
     * goes as one object without timer progress, while 40 MiB goes as parts with the timer task.
     */
    private suspend fun startUploadChoose(uploadCDFile: UploadCDFile): kotlin.Result<Boolean> {
        return if (FileUtils.getFileLength(uploadCDFile.storagePath) <= MID_PART_SIZE) {
            //文件不大于MID_PART_SIZE时使用整体上传
            startP2PUploadCDFile(uploadCDFile, false)
        } else {
            startP2PPartUpload(uploadCDFile, true)
        }
    }

    /**
     * When a transmission has finished, starts follow-up work for its parent folder. A null
     * transmission starts nothing.
     */
    override suspend fun startQueueWork(transmissionFile: TransmissionFile?) {
        if (transmissionFile != null) {
            startQueueOrSyncWork(transmissionFile.parent)
        }
    }

    /**
     * With no idle entries, the folder sync worker is started if idle, and the queue worker is
     * started only when failed entries exist. Otherwise the queue worker is started if fewer than
     * two entries are running or waiting.
     */
    private suspend fun startQueueOrSyncWork(parent: String) {
        val idleCount = uploadCDFileManager.getIdleCount()
        if (idleCount <= 0) {
            SyncCDFolderWorker.startWorkIfIdle(parent)
            //有失败的任务时启动上传队列
            val failCount = uploadCDFileManager.getFailCount()
            if (failCount > 0) {
                UploadCDQueueWorker.startWorkIfIdle()
            }
        } else {
            val runningAndWaitingCount = uploadCDFileManager.getRunningAndWaitingCount()
            if (runningAndWaitingCount < 2) {
                UploadCDQueueWorker.startWorkIfIdle()
            }
        }
    }

    /**
     * Resumable multipart upload. It looks for a pending server upload under the same key. With a
     * matching stored uploadId, it skips the parts already listed. With a mismatched id, it aborts
     * that upload and starts over. It then streams each remaining part, persisting progress after
     * every part except the last, and finally commits the object with its content-type metadata.
     */
    private suspend fun startP2PPartUpload(
        uploadCDFile: UploadCDFile, useProgress: Boolean = false
    ): kotlin.Result<Boolean> {
        // Exceptions are captured into the Result. The no-space flag is set on the file after the
        // block, from the captured exception.
        val result = kotlin.runCatching {
            val bucketName = uploadCDFile.bucketName
            val localFilePath = uploadCDFile.storagePath
            val length = File(localFilePath).length()

            val mimetype = MimeTypeUtil.getMimeTypeFromPath(uploadCDFile.fileName)
            // The MIME type derived from the file name is sent as custom metadata when the upload
            // is ended.
            val customMetadataMap = hashMapOf("content-type" to mimetype)

            // Open up the Uplink and use it to create a new Upload Part
            var uplink: Uplink

            uplink = Uplink(
                UplinkOption.tempDir(DirInfo.CACHE.getDirPath())
            )
            val project = uplink.openProject(CloudApplication.cloudDiskAccess)
            project.use { project: Project ->

                val bucketInfo: BucketInfo = project.statBucket(bucketName)

                val fileInputStream = FileInputStream(File(localFilePath))
                fileInputStream.use {
                var startIndex = 1
                var progressTime = 0L
                // Lists every pending upload in the bucket, recursively and with system and custom
                // info. The first one whose key equals the file's remote path is treated as this
                // file's upload.
                val uploadList: Iterable<UploadInfo> = project.listUploads(
                    bucketInfo.name,
                    UploadListOption.system(),
                    UploadListOption.custom(),
                    UploadListOption.recursive()
                )
                LogUtils.dTag(
                    TAG,
                    "11111-----startP2PPartUpload useProgress:" +
                            "$useProgress uploadId:${uploadCDFile.uploadId}"
                )
                //查找该文件已有的上传任务
                var uploadInfo = uploadList.iterator().asFlow().filter { loadInfo ->
                    loadInfo.key == uploadCDFile.remotePath
                }.firstOrNull()
                // No pending upload exists, so a new one starts at part 1 with the stream at
                // offset 0.
                if (uploadInfo == null) {
                    // Begin a new Part Upload if uploadInfo is null
                    uploadInfo = project.beginPartUpload(bucketInfo.name, uploadCDFile.remotePath)
                    LogUtils.dTag(TAG, "22222-----new uploadInfo:$uploadInfo")
                } else {
                    // The stored uploadId matches, so this is a resume. The listed parts set
                    // startIndex to the last listed part number plus one, and their sizes sum into
                    // currentSize.
                    if (uploadInfo.uploadId == uploadCDFile.uploadId) {
                        //断点续传，获取已上传的块，跳过已上传的部分
                        LogUtils.dTag(TAG, "333333-----same uploadId:${uploadInfo.uploadId}")

                        val uploadPartList =
                            project.listUploadParts(
                                bucketInfo.name,
                                uploadInfo.key,
                                uploadInfo.uploadId
                            ).iterator()
                        uploadPartList.asFlow()
                            .onStart {
                                // Resets before summing, so a stale currentSize from an earlier
                                // attempt is not counted twice.
                                uploadCDFile.currentSize = 0L
                            }.onCompletion {
                                // Runs after all parts are collected, moving the file stream past
                                // the bytes the server already holds. For example, two 16 MiB
                                // parts give a skip of 32 MiB and startIndex 3.
                                fileInputStream.skip(uploadCDFile.currentSize)
                            }.collect { partInfo ->
                                startIndex = (partInfo.partNumber + 1).toInt()
                                uploadCDFile.currentSize = uploadCDFile.currentSize + partInfo.size
                            }
                    } else {
                        //已有的上传块和本地的块id不一致，需要要新上传,abortUpload并重新开始上传任务
                        LogUtils.dTag(
                            TAG,
                            "un same uploadId,abortUpload and restart,server uploadId:" +
                                    "${uploadInfo.uploadId} local uploadId:${uploadCDFile.uploadId}"
                        )
                        // The server upload belongs to another session. After aborting it, the
                        // recursive call lists uploads again and begins a fresh one. Its Result is
                        // returned as-is through the inline blocks, which close the project and
                        // stream on the way out and skip the error logging below.
                        project.abortUpload(bucketInfo.name, uploadInfo.key, uploadInfo.uploadId)
                        return startP2PPartUpload(uploadCDFile, useProgress)
                    }
                }
                // The id is persisted before any part is sent, so a later run can match it against
                // the server list and resume.
                uploadCDFile.uploadId = uploadInfo!!.uploadId
                updateFile(uploadCDFile)
                // Create a PartUpload for each part and then commit it.
                //获取总块数
                val partSize = multiPartSize
                // Ceiling division. For example, with a 50 MiB file and 16 MiB parts, (50 + 15) /
                // 16 gives 4 parts, and the last part is 50 − 16 × 3 = 2 MiB.
                val numberOfParts = (length + partSize - 1) / partSize
                LogUtils.dTag(
                    TAG,
                    "66666666-----startIndex:$startIndex numberOfParts:$numberOfParts " +
                            "uploadInfo:${GsonUtils.toJson(uploadInfo)}"
                )
                // Starts at startIndex, so parts already on the server are not sent again. A
                // resume whose startIndex is past numberOfParts sends no parts and only ends the
                // upload.
                for (partNum in startIndex.toLong() .. numberOfParts) {
                    //最后一块要做特殊处理
                    val currentPartSize =
                        if (partNum == numberOfParts) length - partSize * (numberOfParts - 1)
                        else partSize
                    val partUpload: PartOutputStream
                    // The progress variant is given the exact part size. The plain variant is not.
                    partUpload = if (useProgress) {
                        project.uploadPartProgress(
                            bucketInfo.name,
                            remotePath,
                            uploadInfo.uploadId,
                            partNum,
                            currentPartSize
                        )
                    } else {
                        project.uploadPart(
                            bucketInfo.name,
                            remotePath,
                            uploadInfo.uploadId,
                            partNum
                        )
                    }
                    // The file is read in chunks of BUFFER_SIZE bytes (128 KiB).
                    val bufferByteArray = ByteArray(BUFFER_SIZE)
                    //上传分块，读取本地流
                    var currentPartLength = 0L
                    var readIndex = 0
                    // Bytes before this part. For example, part 3 with 16 MiB parts gives 32 MiB,
                    // capped at the file length.
                    uploadCDFile.currentSize = min(partSize * (partNum - 1).toLong(), length)
                    LogUtils.dTag(
                        TAG, "7777777------index:$partNum numberOfParts:$numberOfParts" +
                                " uploadCDFile.currentSize:${uploadCDFile.currentSize}" +
                                " partSize:$partSize total:$length" +
                                " noReadSize:${length - partSize * (partNum - 1)}"
                    )
                    // Called once per part, before any of its bytes are read.
                    checkTaskState(uploadCDFile)
                    val currentPartTotalLength = currentPartSize
                    // Reads until the part's byte count reaches its target size or the stream
                    // ends. The equality check happens before reading, so a full part triggers no
                    // extra read that would consume bytes belonging to the next part.
                    while (true) {
                        //当前分块已读满时结束
                        val isReadEnd = currentPartLength == currentPartTotalLength
                        LogUtils.dTag(
                            TAG,
                            "888888-----p2pUpload part number$partNum  length:$readIndex" +
                                    " currentSize:${uploadCDFile.currentSize}" +
                                    " currentPartLength:$currentPartLength isReadEnd:$isReadEnd"
                        )
                        if (!isReadEnd) {
                            readIndex = fileInputStream.read(bufferByteArray)
                        }
                        if (isReadEnd || readIndex == -1) {
                            break
                        }
                        currentPartLength += readIndex
                        partUpload.write(bufferByteArray, 0, readIndex)

                        // In timer mode, the task is pointed at the current part number and stream
                        // on every chunk. The Timer is started only once, firing immediately and
                        // then every 1000 ms.
                        if (useProgress) {
                            if (partUPTask == null) {
                                partUPTask = PartUploadProcessTask(this, uploadCDFile)
                            }
                            partUPTask?.partIndex = partNum
                            partUPTask?.partOutputStream = partUpload
                            if (p2pUploadTimer == null) {
                                p2pUploadTimer = Timer().apply {
                                    schedule(partUPTask, 0, 1000)
                                }
                            }
                        } else {
                            val currentTime = System.currentTimeMillis()
                            // Sends progress when the part is full or more than a second has
                            // passed. For example, 32 MiB done, 8 MiB into the current part and a
                            // 50 MiB total give floor(40 / 50 × 100) = 80.
                            if (currentPartLength == currentPartTotalLength ||
                                (currentTime - progressTime > 1000)
                            ) {
                                //计算进度
                                val currentProgress =
                                    Math.floor(((uploadCDFile.currentSize + currentPartLength) /
                                            length.toDouble()) * 100).toInt()

                                sendProgress(currentProgress)
                                progressTime = currentTime
                            }
                        }
                    }
                    // The part is committed only after all of its bytes are written. A failure
                    // here or in writing ends the whole attempt through runCatching.
                    partUpload.commit()
                    // Detaches the committed stream from the timer task. The next part assigns its
                    // own stream on its first chunk.
                    if (partUPTask != null) {
                        partUPTask?.partOutputStream = null
                    }

                    // After the last part, this clamps to the file length.
                    uploadCDFile.currentSize = min(partSize * partNum, length)
                    // After the last part nothing is persisted here, because endPartUpload still
                    // has to succeed.
                    if (partNum != numberOfParts) {
                        updateFile(uploadCDFile)
                    }
                    val partInfo = partUpload.info()
                    LogUtils.dTag(
                        TAG,
                        "9999999--------partNum:$partNum total:$length " +
                                "currentSize:${uploadCDFile.currentSize}" +
                                " partInfo:${GsonUtils.toJson(partInfo)} uploadId:" +
                                "${uploadInfo.uploadId} "
                    )
                }

                // Completes the multipart upload under the same id with the content-type metadata.
                // This is the step that makes the object exist.
                val objectInfo = project.endPartUpload(
                    bucketInfo.name, remotePath, uploadInfo.uploadId,
                    ObjectCommitUploadOption.customMetadata(customMetadataMap)
                )
                LogUtils.dTag(
                    TAG,
                    "!!!!!!!!!p2pUpload part completed :$objectInfo"
                )
                }
            }
            true
        }
        // Logs the stack trace and flags no-space errors on the file, so workRunning can decide
        // not to retry.
        result.exceptionOrNull()?.let {
            LogUtils.eTag(TAG,Log.getStackTraceString(it))
            if (it is StorjException && it.isNoEnoughSpaceError()){
                uploadCDFile.setNoEnoughSpaceError()
            }
        }
        return result
    }

    /**
     * Stops and discards the shared Timer and both progress tasks. The next uplink upload then
     * creates fresh ones.
     */
    fun cancelProgressTask() {
        p2pUploadTimer?.cancel()
        p2pUploadTimer = null
        partUPTask = null
        fileUPTask = null
        LogUtils.dTag(TAG, "cancelProgressTask!!!!")
    }

    /**
     * Uploads the whole file as one Storj object. It checks the task state before each 128 KiB
     * chunk, writes the chunk and commits at the end. In this class it is only called with
     * useProgress false, so progress comes from the byte count kept here.
     */
    private suspend fun startP2PUploadCDFile(
        uploadCDFile: UploadCDFile,
        useProgress: Boolean = false
    ): kotlin.Result<Boolean> {
        val result = kotlin.runCatching {
            val bucketName = uploadCDFile.bucketName
            val localFile = File(uploadCDFile.storagePath)
            val length = localFile.length()

            val mimetype = MimeTypeUtil.getMimeTypeFromPath(uploadCDFile.fileName)
            val customMetadataMap = hashMapOf("content-type" to mimetype)
            // Open up the Uplink and use it to upload a new object
            var uplink: Uplink
            uplink = Uplink(
                UplinkOption.tempDir(DirInfo.CACHE.getDirPath())
            )
            val project = uplink.openProject(CloudApplication.cloudDiskAccess)
            project.use { project: Project ->
                val bucketInfo: BucketInfo = project.statBucket(bucketName)
                val bufferByteArray = ByteArray(BUFFER_SIZE)
                val fileInputStream = FileInputStream(localFile)
                fileInputStream.use {

                // Upload to Storj from the fileInputStream.
                val objectOutputStream: ObjectOutputStream
                // The progress variant is told the total length up front. The plain one is not.
                objectOutputStream = if (useProgress) {
                    project.uploadObjectProgress(
                        bucketInfo.name, uploadCDFile.remotePath, length
                    )
                } else {
                    project.uploadObject(bucketInfo.name, uploadCDFile.remotePath)
                }
                val outInfo = objectOutputStream.info()
                LogUtils.dTag(TAG, "outInfo:${GsonUtils.toJson(outInfo)}")

                // Set custom metadata for the object
                objectOutputStream.setCustomMetadata(customMetadataMap)
                // Read the file into the ObjectOutputStream
                var readIndex = fileInputStream.read(bufferByteArray)
                var progressTime = 0L
                while (readIndex != -1) {
                    // Checked before every chunk, so a task state change is noticed within one
                    // buffer.
                    checkTaskState(uploadCDFile)
                    objectOutputStream.write(bufferByteArray, 0, readIndex)
                    if (useProgress) {
                        if (fileUPTask == null) {
                            fileUPTask = FileUploadProcessTask(this, uploadCDFile)
                        }
                        fileUPTask?.outputStream = objectOutputStream
                        if (p2pUploadTimer == null) {
                            p2pUploadTimer = Timer().apply {
                                schedule(fileUPTask, 0, 1000)
                            }
                        }
                    } else {
                        // Adds to whatever currentSize already holds. For example, after 3 MiB of
                        // a 10 MiB file, progress is floor(3 / 10 × 100) = 30.
                        uploadCDFile.currentSize = uploadCDFile.currentSize + readIndex
                        //读取长度相等时，立刻发送进度
                        val currentTime = System.currentTimeMillis()
                        if (uploadCDFile.currentSize == length ||
                            (currentTime - progressTime > 1000)
                        ) {
                            //计算进度
                            val currentProgress = Math.floor(
                                (uploadCDFile.currentSize / length.toDouble()) * 100
                            ).toInt()

                            LogUtils.dTag(
                                TAG,
                                "p2pUpload  total:$length  currentLength:${uploadCDFile.currentSize} progress:$currentProgress"
                            )
                            sendProgress(currentProgress)
                            progressTime = currentTime
                        }
                    }
                    readIndex = fileInputStream.read(bufferByteArray)
                }
                // The object becomes visible only on commit. If an exception is thrown before it,
                // nothing is committed.
                objectOutputStream.commit()
                if (fileUPTask != null) {
                    fileUPTask?.outputStream = null
                }
                // Forces the size to the exact file length once the object is committed.
                uploadCDFile.currentSize = length
                true
                }
            }
        }
        // Flags no-space errors on the file for workRunning, then logs the failure.
        result.exceptionOrNull()?.let{
            if (it is StorjException && it.isNoEnoughSpaceError()){
                uploadCDFile.setNoEnoughSpaceError()
            }
            LogUtils.eTag(TAG, Log.getStackTraceString(it))
        }

        return result
    }

    /**
     * PUTs the file body to the URL built from the bucket and remote path, using the injected
     * client. Each progress event checks the task state and updates and sends the progress fields.
     * Success is known only when the flow emits its final value.
     */
    private suspend fun startHttpUploadCDFile(uploadCDFile: UploadCDFile): kotlin.Result<Boolean> {
        val file = File(uploadCDFile.storagePath)
        val uploadUrl = CloudDiskService.getUploadUrl(
            uploadCDFile.bucketName, uploadCDFile.remotePath
        )
        LogUtils.dTag(TAG, "startUploadCDFile:${uploadCDFile.remotePath} uploadUrl:$uploadUrl")
        var uploadSuccess = false
        RxHttp.putBody(uploadUrl).setBody(file).setOkClient(uploadClient)
            .toFlowProgress<String>()
            .onEachProgress { progressT ->

                checkTaskState(uploadCDFile)
                //进度
                val progress = progressT.progress
                val currentSize = progressT.currentSize
                uploadCDFile.progress = progress
                uploadCDFile.currentSize = currentSize
                LogUtils.dTag(
                    TAG,
                    "uploadCDFile:${uploadCDFile.remotePath} currentSize:${currentSize} currentProgress:${progress}"
                )
                sendProgress(progress)
            }.catch { catch ->
                if ((catch is CancellationException) || (catch.cause is CancellationException)) {
                    //取消任务
                    uploadCDFile.cancel()
                }
                sendStateEvent(uploadCDFile)
                uploadSuccess = false
            }.collect {
                uploadSuccess = true
                removeState(uploadCDFile)
            }
        // Every failure is turned into the same generic exception, so callers only see success or
        // failure.
        return if (uploadSuccess) {
            kotlin.Result.success(true)
        } else {
            kotlin.Result.failure(Exception("upload fail"))
        }
    }

    /**
     * Logs the average KiB/s since the previous call when more than a second has passed. The
     * timestamp is updated on every call, and the first call only records it. For example,
     * 2,048,000 bytes over 2000 ms gives 2000 / 2.0 = 1000.
     */
    fun checkSpeed(increaseSize: Long) {
        if (speedCheckTime > 0L) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - speedCheckTime > 1000L) {
                val intervalTime = currentTime - speedCheckTime
                val speed = increaseSize / 1024 / (intervalTime / 1000F)
                LogUtils.dTag(
                    TAG,
                    "intervalTime:$intervalTime increaseSize:$increaseSize" +
                            " speed:$speed kb/s"
                )
            }
        }
        speedCheckTime = System.currentTimeMillis()
    }

    companion object {
        /**
         * Multiplied by 10 to give the 10,000 ms linear backoff of the upload request.
         */
        private const val PROGRESS_INTERVAL_MIL = 1000L
        val TAG: String = UploadCDWorker::class.java.simpleName
        /**
         * Number of uplink retries after the first attempt before falling back to HTTP.
         */
        private const val MAX_P2P_TRY_TIMES = 3
        /**
         * Files of at most 5 MiB go over HTTP only.
         */
        const val USE_HTTP_SIZE = 5 * 1024 * 1024L
        const val LOW_PART_SIZE = 16 * 1024 * 1024L
        const val LOW_FILE_SIZE = 128 * 1024 * 1024L
        /**
         * Threshold in bytes between a single-object uplink upload and a multipart one.
         */
        const val MID_PART_SIZE = 24 * 1024 * 1024L
        const val MID_FILE_SIZE = 256 * 1024 * 1024L
        const val LARGE_PART_SIZE = 32 * 1024 * 1024L
        const val LARGE_FILE_SIZE = 512 * 1024 * 1024L
        /**
         * Read buffer for both uplink paths, 128 KiB.
         */
        private const val BUFFER_SIZE = 128 * 1024

        /**
         * Returns the same string as getWorkerName, so the unique work name also serves as the tag
         * that isRunning queries.
         */
        fun getWorkerTag(
            remotePath: String
        ): String {
            return WorkerKeys.getUniqueName(TAG, remotePath)
        }

        fun getWorkerName(
            remotePath: String
        ): String {
            return WorkerKeys.getUniqueName(TAG, remotePath)
        }

        /**
         * With REPLACE, enqueuing again for the same remote path cancels any existing work under
         * that name and runs the new request instead.
         */
        fun startWork(
            remotePath: String,
            uploadRequest: OneTimeWorkRequest = getUploadRequest(remotePath)
        ) {
            BaseUpDownloader.workManager.beginUniqueWork(
                getWorkerName(remotePath = remotePath),
                ExistingWorkPolicy.REPLACE,
                uploadRequest
            ).enqueue()
        }

        /**
         * Tags the request by remote path and passes the path as input under KEY_DATA_REMOTE_PATH.
         * A failed run backs off linearly, starting at 10 s.
         */
        fun getUploadRequest(remotePath: String): OneTimeWorkRequest {
            val uploadRequest = OneTimeWorkRequest.Builder(UploadCDWorker::class.java)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    PROGRESS_INTERVAL_MIL * 10,
                    TimeUnit.MILLISECONDS
                ).addTag(getWorkerTag(remotePath)).apply {
                    val dataBuilder = Data.Builder()
                    dataBuilder.put("KEY_DATA_REMOTE_PATH", remotePath)
                    val data = dataBuilder.build()
                    setInputData(data)
                }.build()
            return uploadRequest
        }

        fun isRunning(remotePath: String): Boolean {
            return BaseUpDownloader.isWorkRunningByTag(getWorkerTag(remotePath))
        }

        /**
         * Fixed file uplink_log.txt in the LOG directory. openP2PLog overwrites it and registers
         * it as the Storj debug log.
         */
        fun getLogPath(): String{
            return DirInfo.LOG.getDirPath() + File.separator +
                    "uplink_log" + ".txt"
        }
    }
}
