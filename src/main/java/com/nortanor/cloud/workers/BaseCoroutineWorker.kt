/*
 * Runs one file transfer per WorkManager job and keeps it under outside pause and cancel control.
 * Each worker reads a remote path from its input, loads the matching upload or download record,
 * checks login and file conditions, then calls the type-specific prepare and run hooks that
 * subclasses override. A shared map per worker type, keyed by remote path, holds control codes (3
 * pause, 6 cancel); the static pauseWork, stopWork and resumeWork functions write it, and the
 * worker polls it between and during runs. Every state change is saved through the matching
 * database manager and posted to an application-scoped event bus. After each outcome the worker
 * calls startQueueWork so the next queued transfer can begin.
 */
package com.nortanor.cloud.workers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils.dTag
import com.blankj.utilcode.util.LogUtils.eTag
import com.blankj.utilcode.util.Utils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.data.UpDownloadBoxFile
import com.nortanor.cloud.data.UploadCDFile
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.db.BoxFilesManager
import com.nortanor.cloud.db.CloudDiskFileManager
import com.nortanor.cloud.db.DownloadCDFileManager
import com.nortanor.cloud.db.DownloadCDFolderManager
import com.nortanor.cloud.db.DownloadFileManager
import com.nortanor.cloud.db.UploadCDFileManager
import com.nortanor.cloud.db.UploadFileManager
import com.nortanor.cloud.db.WebDownloadManager
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.p2p.P2PAgentManager
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Subclasses override the typed workPrepare, workRunning, isCustomAllow and startQueueWork hooks,
 * and usually call commonWorkerRun from doWork to drive them.
 */
abstract class BaseCoroutineWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    /**
     * Every worker shares notification id 1001, so an ongoing transfer notification that is
     * already shown is reused rather than rebuilt.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        var notification: Notification? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // activeNotifications is only available from API 23, which is why this lookup is
            // skipped on older devices and a fresh notification is always built there.
            for (activeNotification in notificationManager.activeNotifications) {
                if (activeNotification.id == NOTIFICATION_ID) {
                    notification = activeNotification.notification
                    break
                }
            }
        }

        if (notification == null) {
            val notificationTitle = applicationContext.getString(R.string.notification_title_download_file)
            notification = createNotification(applicationContext, id, notificationTitle)
        }

        // From Android 10 a foreground service type must be given, and data sync is declared
        // because the work moves files.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //Android 10+
            ForegroundInfo(NOTIFICATION_ID, notification!!, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(NOTIFICATION_ID, notification!!)
        }
    }

    /**
     * The ongoing flag keeps the user from swiping the notification away while the transfer runs;
     * the worker id parameter is not used in the body.
     */
    private fun createNotification(context: Context, workerId: UUID, notificationTitle: String): Notification {
        val channelId = "星网储"
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(notificationTitle)
            .setContentText("传输进行中")
            .setTicker(notificationTitle)
            .setSmallIcon(R.drawable.ic_operate_download)
            .setOngoing(true)
        // Channels exist only from Android 8, so the channel is registered here before its id is
        // attached to the builder; on older versions the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val newChannelId = createNotificationChannel(context, channelId, "示例云盘").id
            builder.setChannelId(newChannelId)
        }

        return builder.build()
    }

    /**
     * Resolved on first use from the constructor context, and shared by the notification lookup
     * and channel creation.
     */
    private val notificationManager: NotificationManager by lazy { context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    /**
     * Registers the channel with high importance unless another level is passed, and returns it so
     * the caller can read its id.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(
        context: Context,
        channelId: String,
        name: String,
        notificationImportance: Int = NotificationManager.IMPORTANCE_HIGH
    ): NotificationChannel {
        val channel = NotificationChannel(channelId, name, notificationImportance)
        notificationManager.createNotificationChannel(channel)
        return channel
    }

    /**
     * Called from inside a transfer to react to control codes; it returns normally when nothing
     * applies and throws WorkerControlException to abort the transfer.
     */
    suspend fun checkTaskState(baseFile: TransmissionFile) {
        if (baseFile is UpDownloadBoxFile) {
            // A box file whose account no longer matches the current box account, while a switch
            // connection is reported, is stopped if a cancel code is set for its path.
            if (baseFile.accountName != CloudApplication.boxUniqueName && P2PAgentManager.isSwitchConnect()) {
                stopRunningWork(baseFile.remotePath, "设备或设备账号切换")
            }
        }
        // Any control entry for this path triggers the checks: a cancel code throws at once,
        // otherwise a pause code is waited on.
        if (isWorkControl(this, baseFile.remotePath)) {
            stopRunningWork(baseFile.remotePath, "主动停止传输任务")
            pauseRunningWork(baseFile)
        }
    }

    /**
     * Only code 6 aborts; a pause code or no entry returns without effect, and the exception
     * carries code 1 to mark a user stop.
     */
    private fun stopRunningWork(remotePath: String, message: String) {
        // 6: cancel state
        if (getWorkerMap(this)[remotePath] == 6) {
            val msg = "$this $remotePath $message"
            eTag(TAG, msg)
            throw WorkerControlException(1, msg)
        }
    }

    /**
     * Gives a paused transfer a short grace period before the run is aborted and marked paused.
     */
    private suspend fun pauseRunningWork(baseFile: TransmissionFile?) {
        if (baseFile == null) return
        val startTime = System.currentTimeMillis()
        // Example: a pause is seen at t=0, the method sleeps 1000 ms, so the first check sees
        // about 1000 ms; once the elapsed time passes MAX_TASK_PAUSE_TIME (1000 ms) with the pause
        // still set, the file is saved as paused and code 0 is thrown.
        if (isPauseState(baseFile)) {
            delay(1000)
            while (true) {
                val duration = System.currentTimeMillis() - startTime
                dTag(TAG, "$this ${baseFile.remotePath} 传输任务暂停中.....")
                if (duration > MAX_TASK_PAUSE_TIME && isPauseState(baseFile)) {
                    val msg = "$this ${baseFile.remotePath} 暂停超时，停止传输任务"
                    eTag(TAG, msg)
                    updatePauseState(baseFile)
                    throw WorkerControlException(0, msg)
                }
                if (!isPauseState(baseFile)) {
                    break
                }
                delay(1000)
            }
        }
    }

    //    发进度
    open suspend fun sendProgress(currentProgress: Int) {
        // Published as WorkManager progress under the key RESULT_DATA_PROGRESS, which observers of
        // the work read.
        val output: Data = workDataOf("RESULT_DATA_PROGRESS" to currentProgress)
        setProgress(output)
    }

    //    启动状态
    open suspend fun updateStartState(baseFile: TransmissionFile?) {
        // Removing the map entry clears any pause or cancel code for this path, so a run that
        // starts again is not stopped by an old command.
        baseFile?.apply {
            getWorkerMap(this@BaseCoroutineWorker).remove(remotePath)
            startTime = System.currentTimeMillis()
            running()
            updateFile(this)
            sendStateEvent(this)
        }
    }

    //    暂停状态
    open suspend fun updatePauseState(baseFile: TransmissionFile?) {
        dTag(TAG, "updatePauseState:${baseFile?.remotePath}")
        baseFile?.apply {
            pause()
            // Example: 250 of 1000 bytes gives (1.0 * 250 / 1000 * 100).toInt() = 25; equal sizes
            // skip the division and give 100.
            progress =
                if (currentSize != length) (1.0F * currentSize / length * 100).toInt() else 100
            updateFile(this)
            sendStateEvent(this)
        }
    }

    //    完成状态
    open suspend fun updateSuccessState(baseFile: TransmissionFile?) {
        baseFile?.apply {
            completed()
            updateFile(this)
            sendStateEvent(this)
        }
    }

    //    失败状态
    open suspend fun updateFailState(baseFile: TransmissionFile?) {
        // Only a record still marked running is changed to failed, so a record already paused,
        // completed or cancelled keeps its state.
        if (baseFile?.isRunning() == true) {
            dTag(TAG, "updateFailState:${GsonUtils.toJson(baseFile)}")
            baseFile.fail()
            updateFile(baseFile)
            sendStateEvent(baseFile)
        }
    }

    /**
     * Saves the record through the manager for its type; any other TransmissionFile type is not
     * saved.
     */
    suspend fun updateFile(baseFile: TransmissionFile) {
        when (baseFile) {
            is DownloadFile -> {
                downloadFileManager.update(baseFile)
            }

            is UploadFile -> {
                uploadFileManager.update(baseFile)
            }

            is DownloadCDFile -> {
                downloadCDFileManager.update(baseFile)
            }

            is UploadCDFile -> {
                uploadCDFileManager.update(baseFile)
            }
        }
    }

    /**
     * The smart cast in each branch makes Kotlin pick the typed overload below, so this sends the
     * call to the subclass hook rather than calling itself again.
     */
    private suspend fun workPrepare(transmissionFile: TransmissionFile) {
        when (transmissionFile) {
            is DownloadFile -> {
                workPrepare(transmissionFile)
            }

            is UploadFile -> {
                workPrepare(transmissionFile)
            }

            is DownloadCDFile -> {
                workPrepare(transmissionFile)
            }

            is UploadCDFile -> {
                workPrepare(transmissionFile)
            }
        }
    }

    /**
     * Dispatches to the typed hook in the same way; an unknown type counts as a failed run.
     */
    private suspend fun workRunning(transmissionFile: TransmissionFile): Boolean {
        return when (transmissionFile) {
            is DownloadFile -> {
                workRunning(transmissionFile)
            }

            is UploadFile -> {
                workRunning(transmissionFile)
            }

            is DownloadCDFile -> {
                workRunning(transmissionFile)
            }

            is UploadCDFile -> {
                workRunning(transmissionFile)
            }

            else -> {
                false
            }
        }
    }

    /**
     * Returns true only when the file was paused on entry and is still paused after about
     * MAX_WORKER_PAUSE_TIME (8000 ms); a resume during the wait, or no pause at all, returns
     * false.
     */
    protected suspend fun isPauseStateAndWait(transmissionFile: TransmissionFile): Boolean {
        if (isPauseState(transmissionFile) == true) {
            var startTime = 0L
            if (startTime == 0L) {
                startTime = System.currentTimeMillis()
            }
            delay(1000)
            while (true) {
                val duration = System.currentTimeMillis() - startTime
                dTag(TAG, "$this ${transmissionFile.remotePath} worker stop count down:${MAX_WORKER_PAUSE_TIME - duration}")
                // Example: paused at t=0, checks run about once per second, and the first check
                // past 8000 ms returns the current pause state, which tells the caller to stop the
                // worker.
                if (duration > MAX_WORKER_PAUSE_TIME) {
                    return isPauseState(transmissionFile)
                }
                if (!isPauseState(transmissionFile)) {
                    break
                }
                if (startTime == 0L) {
                    startTime = System.currentTimeMillis()
                }
                delay(1000)
            }
        }
        return false
    }

    /**
     * A null or unknown file is allowed here, so a missing record is turned away later by
     * isAllowWork instead.
     */
    private suspend fun isCustomAllow(transmissionFile: TransmissionFile?): Boolean {
        return when (transmissionFile) {
            is DownloadFile -> {
                isCustomAllow(transmissionFile)
            }

            is UploadFile -> {
                isCustomAllow(transmissionFile)
            }

            is DownloadCDFile -> {
                isCustomAllow(transmissionFile)
            }

            is UploadCDFile -> {
                isCustomAllow(transmissionFile)
            }

            else -> {
                true
            }
        }
    }

    /**
     * Set from the input data at the start of commonWorkerRun; empty until then, or when the input
     * has no path.
     */
    protected var remotePath: String = ""

    protected val downloadFileManager: DownloadFileManager by lazy { DownloadFileManager.INSTANCE }

    protected val uploadFileManager: UploadFileManager by lazy { UploadFileManager.INSTANCE }

    protected val boxFilesManager: BoxFilesManager by lazy { BoxFilesManager.INSTANCE }

    protected val webDownloadManager: WebDownloadManager by lazy { WebDownloadManager.INSTANCE }

    protected val cloudDiskFileManager: CloudDiskFileManager by lazy { CloudDiskFileManager.INSTANCE }

    internal val downloadCDFileManager: DownloadCDFileManager by lazy { DownloadCDFileManager.INSTANCE }

    protected val downloadCDFolderManager: DownloadCDFolderManager by lazy { DownloadCDFolderManager.INSTANCE }

    protected val uploadCDFileManager: UploadCDFileManager by lazy { UploadCDFileManager.INSTANCE }

    /**
     * Read once per worker; when notifications are disabled, showNotification skips foreground
     * promotion.
     */
    protected val areNftEnabled: Boolean by lazy { NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled() }

    /**
     * Drives one transfer from start to end and maps every outcome to a WorkManager Result:
     * success carries the remote path back, and any stop, failure or error returns failure after
     * the record and control map are updated.
     */
    protected suspend fun commonWorkerRun(): Result {
        var file: TransmissionFile? = null
        try {
            // A missing key gives an empty path, which normally finds no record and ends as
            // failure below.
            remotePath = inputData.getString("KEY_DATA_REMOTE_PATH") ?: ""
            file = getFileByRemotePath(remotePath)
            // Box files are checked against account switches and control codes before any work
            // begins, but only when checkBoxFailResult returns a result.
            if (file?.isBoxFile() == true) {
                if (BaseUpDownloader.checkBoxFailResult() != null)
                    checkTaskState(file)
            }

            dTag(TAG, "$this running id $id  ${GsonUtils.toJson(file)}")

            // A subclass can refuse the task here; the record is left unchanged and the queue is
            // not advanced.
            if (!isCustomAllow(file)) {
                return Result.failure()
            }

            // Needs a valid login for the file's account, a waiting record and, for uploads, a
            // local file of the recorded length; otherwise the next queued task is started and
            // this one fails.
            if (isAllowWork(file)) {
                workPrepare(file!!)
            } else {
                this.startQueueWork(file)
                return Result.failure()
            }

            //停止状态，再等一轮
            if (isPauseStateAndWait(file!!)) {
                // The file was paused before the run started and stayed paused through the whole
                // wait, so its control entry is cleared and the worker ends.
                eTag(TAG, "$this pause timeout,stop worker!! $file")
                removeState(file)
                return Result.failure()
            }

            // Clears the control entry, stamps the start time and marks the record running before
            // the first transfer attempt.
            updateStartState(file)

            dTag(TAG, "$this worker running id $id} $remotePath")

            // Each pass of the loop below runs after workRunning returns; a false result is read
            // as a stop request when a control entry exists, and as an error when none exists.
            var isSuccess = workRunning(file!!)

            while (true) {
                if (isSuccess) {
                    dTag(TAG, "completed running work id $id  remotePath:$remotePath")
                    updateSuccessState(file)
//                    完成就立马启动队列
                    startQueueWork(file)
                    return Result.success(workDataOf("KEY_DATA_REMOTE_PATH" to remotePath))
                }

                dTag(TAG, "$this fail running work id $id  remotePath:$remotePath")

                // With no pause or cancel code for this path, the false result is treated as a
                // real failure.
                if (!isWorkControl(this, remotePath)) {
                    eTag(TAG, "$this worker exception~~~")
                    updateFailState(file)
                    startQueueWork(file)
                    return Result.failure()
                }

                // A cancelled transfer drops its code so the path is free for a new task.
                if (isCancelState(file!!)) {
                    eTag(TAG, "$this isCancelState~~~")
                    removeState(file)
//                    取消也是要开启下一个任务的
                    startQueueWork(file)
                    return Result.failure()
                }

                // A pause lets the next queued task start while this worker keeps waiting, instead
                // of holding the queue for the whole pause.
                if (isPauseState(file!!)) {
                    eTag(TAG, "$this isPauseState~~~start loop check")
//                    暂停状态也是要开下一个任务的，只是不等下一个任务运行结束就要结束当前的workRunning
                    startQueueWork(file)
                }

                //停止状态，再等一轮
                if (isPauseStateAndWait(file!!)) {
                    // The pause outlasted the 8-second wait, so the worker gives up; the record
                    // stays in whatever state the transfer left it.
                    eTag(TAG, "$this pause timeout,stop worker!! $file")
                    removeState(file)
                    return Result.failure()
                }

                // A cancel set during the wait loops back with isSuccess still false, which
                // reaches the cancel branch above.
                if (isCancelState(file!!)) continue

                // The pause was lifted in time, so the record is marked running again and the
                // transfer is retried in the same worker.
                updateStartState(file)

                dTag(TAG, "$this worker running id $id} $remotePath")

                isSuccess = workRunning(file!!)
            }
        } catch (e: CancellationException) {
            // Rethrown so WorkManager's coroutine cancellation is not reported as a transfer
            // failure.
            throw e
        } catch (e: Exception) {
            // Any other error marks the transfer failed; without a loaded record there is nothing
            // to update.
            eTag(TAG, Log.getStackTraceString(e))
            if (file == null) {
                return Result.failure()
            }

            // The control entry is cleared before the failure is saved, so a later retry of this
            // path starts with no stale pause or cancel.
            removeState(file)

            updateFailState(file)

            startQueueWork(file)

            return Result.failure()
        }
    }

    /**
     * The worker's own class chooses the table to search, so a path is looked up only among
     * records of that worker's type; an unknown worker type gets null.
     */
    private suspend fun getFileByRemotePath(remotePath: String): TransmissionFile? {
        return when (this) {
            is DownloadWorker -> {
                downloadFileManager.getFileByRemotePath(remotePath)
            }
            is UploadWorker -> {
                uploadFileManager.getFileByRemotePath(remotePath)
            }
            is DownloadCDWorker -> {
                downloadCDFileManager.getFileByRemotePath(remotePath)
            }
            is UploadCDWorker -> {
                uploadCDFileManager.getFileByRemotePath(remotePath)
            }
            else -> null
        }
    }

    /**
     * Starts nothing by default; subclasses that keep a queue start the next waiting transfer
     * here.
     */
    open suspend fun startQueueWork(transmissionFile: TransmissionFile?) {

    }


    /**
     * Typed hooks that subclasses override for their own file type; the defaults prepare nothing.
     */
    open suspend fun workPrepare(downloadCDFile: DownloadCDFile) {}

    open suspend fun workPrepare(downloadFile: DownloadFile) {}

    open suspend fun workPrepare(uploadCDFile: UploadCDFile) {}

    open suspend fun workPrepare(uploadFile: UploadFile) {}

    /**
     * Returning true means the transfer finished; the default false makes commonWorkerRun treat
     * the run as stopped or failed.
     */
    open suspend fun workRunning(uploadCDFile: UploadCDFile): Boolean = false

    open suspend fun workRunning(uploadFile: UploadFile): Boolean = false

    open suspend fun workRunning(downloadFile: DownloadFile): Boolean = false

    open suspend fun workRunning(downloadCDFile: DownloadCDFile): Boolean = false

    /**
     * 1.true 可以进行任务
     * 2.false 不能进行任务
     */
    open suspend fun isCustomAllow(downloadFile: DownloadFile): Boolean {
        // Default allows every task; an override returning false makes commonWorkerRun fail
        // without touching the record or the queue.
        return true
    }

    open suspend fun isCustomAllow(uploadFile: UploadFile): Boolean {
        return true
    }

    open suspend fun isCustomAllow(downloadCDFile: DownloadCDFile): Boolean {
        return true
    }

    open suspend fun isCustomAllow(uploadCDFile: UploadCDFile): Boolean {
        return true
    }

    /**
     * Skipped when notifications are disabled, so the worker then runs without a foreground
     * notification.
     */
    suspend fun showNotification() {
        if (!areNftEnabled) {
            return
        }
        val foregroundInfo = getForegroundInfo()
        setForeground(foregroundInfo)
    }

    /**
     * Shared by every worker in the process, so a control call made from anywhere reaches the
     * running worker for the same remote path.
     */
    companion object {
        val TAG: String = BaseCoroutineWorker::class.java.simpleName
        const val NOTIFICATION_ID = 1001
        /**
         * Grace period in milliseconds for pauses noticed inside a transfer, against 8000 ms for
         * pauses noticed between runs of commonWorkerRun.
         */
        const val MAX_TASK_PAUSE_TIME = 1 * 1000
        const val MAX_WORKER_PAUSE_TIME = 8 * 1000

        /**
         * One map per transfer type keeps equal remote paths from colliding between, for example,
         * uploads and downloads; the default map catches lookups that match no known type.
         */
        private val mDefaultStateMap: ConcurrentHashMap<String, Int> by lazy { ConcurrentHashMap<String, Int>() }
        private val mDownloadStateMap: ConcurrentHashMap<String, Int> by lazy { ConcurrentHashMap<String, Int>() }
        private val mUploadStateMap: ConcurrentHashMap<String, Int> by lazy { ConcurrentHashMap<String, Int>() }
        private val mDownloadCDStateMap: ConcurrentHashMap<String, Int> by lazy { ConcurrentHashMap<String, Int>() }
        private val mUploadCDStateMap: ConcurrentHashMap<String, Int> by lazy { ConcurrentHashMap<String, Int>() }

        /**
         * The event key is the record's class name, so listeners subscribe per transfer type;
         * other types are not posted.
         */
        fun sendStateEvent(baseFile: TransmissionFile) {
            when (baseFile) {
                is DownloadFile -> {
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
                        DownloadFile::class.java.name,
                        baseFile,
                        0L
                    )
                }

                is UploadFile -> {
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
                        UploadFile::class.java.name,
                        baseFile,
                        0L
                    )
                }

                is DownloadCDFile -> {
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
                        DownloadCDFile::class.java.name,
                        baseFile,
                        0L
                    )
                }

                is UploadCDFile -> {
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
                        UploadCDFile::class.java.name,
                        baseFile,
                        0L
                    )
                }
            }
        }

        /**
         * Picks a map by the first non-null argument in this order: worker, file, tag; an argument
         * of no known type falls through to the next one.
         */
        fun getWorkerMap(
            worker: BaseCoroutineWorker? = null,
            file: TransmissionFile? = null,
            tag: String? = null
        ): ConcurrentHashMap<String, Int> {
            if (worker != null) {
                when (worker) {
                    is DownloadWorker -> return mDownloadStateMap

                    is UploadWorker -> return mUploadStateMap

                    is DownloadCDWorker -> return mDownloadCDStateMap

                    is UploadCDWorker -> return mUploadCDStateMap
                }
            }
            if (file != null) {
                when (file) {
                    is DownloadFile -> return mDownloadStateMap

                    is UploadFile -> return mUploadStateMap

                    is DownloadCDFile -> return mDownloadCDStateMap

                    is UploadCDFile -> return mUploadCDStateMap
                }
            }
            // The base TAG selects the download map; each other type is selected by its own worker
            // class TAG.
            if (tag != null) {
                when (tag) {
                    TAG -> return mDownloadStateMap

                    UploadWorker.TAG -> return mUploadStateMap

                    DownloadCDWorker.TAG -> return mDownloadCDStateMap

                    UploadCDWorker.TAG -> return mUploadCDStateMap
                }
            }
            // Reached when no argument matches, so writes here are never read by the per-type
            // checks.
            return mDefaultStateMap
        }

        /**
         * True while any control code, pause or cancel, is set for the path.
         */
        fun isWorkControl(transmissionFile: TransmissionFile): Boolean {
            return getWorkerMap(file = transmissionFile).containsKey(transmissionFile.remotePath)
        }

        fun isWorkControl(worker: BaseCoroutineWorker, remotePath: String): Boolean {
            return getWorkerMap(worker = worker).containsKey(remotePath)
        }

        fun isWorkControl(tag: String, remotePath: String): Boolean {
            return getWorkerMap(tag = tag).containsKey(remotePath)
        }

        // 3: pause state
        fun pauseWork(transmissionFile: TransmissionFile) {
            // Code 3 means pause; it is polled by isPauseState and pauseRunningWork, and cleared
            // by resumeWork or when the transfer starts again.
            getWorkerMap(file = transmissionFile)[transmissionFile.remotePath] = 3
        }

        fun pauseWork(worker: BaseCoroutineWorker, remotePath: String) {
            getWorkerMap(worker = worker)[remotePath] = 3
        }

        fun pauseWork(tag: String, remotePath: String) {
            getWorkerMap(tag = tag)[remotePath] = 3
        }

        /**
         * Resuming just removes the entry, so a paused worker sees no pause on its next one-second
         * poll.
         */
        fun resumeWork(transmissionFile: TransmissionFile) {
            getWorkerMap(file = transmissionFile).remove(transmissionFile.remotePath)
        }

        fun resumeWork(worker: BaseCoroutineWorker, remotePath: String) {
            getWorkerMap(worker = worker).remove(remotePath)
        }

        fun resumeWork(tag: String, remotePath: String) {
            getWorkerMap(tag = tag).remove(remotePath)
        }

        // 6: cancel state
        fun stopWork(transmissionFile: TransmissionFile) {
            // Code 6 means cancel; stopRunningWork throws on it during a transfer and
            // commonWorkerRun ends the worker on it between runs.
            getWorkerMap(file = transmissionFile)[transmissionFile.remotePath] = 6
        }

        fun stopWork(worker: BaseCoroutineWorker, remotePath: String) {
            getWorkerMap(worker = worker)[remotePath] = 6
        }

        fun stopWork(tag: String, remotePath: String) {
            getWorkerMap(tag = tag)[remotePath] = 6
        }

        /**
         * A path with no entry is neither paused nor cancelled.
         */
        fun isPauseState(transmissionFile: TransmissionFile): Boolean {
            return getWorkerMap(file = transmissionFile)[transmissionFile.remotePath] == 3
        }

        fun isCancelState(transmissionFile: TransmissionFile): Boolean {
            return getWorkerMap(file = transmissionFile)[transmissionFile.remotePath] == 6
        }

        /**
         * Clears any code for the path; called whenever a worker ends through cancel, pause
         * timeout or error.
         */
        fun removeState(transmissionFile: TransmissionFile) {
            getWorkerMap(file = transmissionFile).remove(transmissionFile.remotePath)
        }

        /**
         * Box transfers need a box login and a matching box account, cloud disk transfers need a
         * valid token and a matching phone; in both cases the record must be waiting, and null or
         * other types are refused.
         */
        private fun isAllowWork(transmissionFile: TransmissionFile?): Boolean {
            when (transmissionFile) {
                is DownloadFile -> {
                    return CloudApplication.isCanLoginBox() && transmissionFile.isWaiting()
                            && CloudApplication.boxUniqueName == transmissionFile.accountName
                }

                is UploadFile -> {
                    return CloudApplication.isCanLoginBox() && transmissionFile.isWaiting()
                            && CloudApplication.boxUniqueName == transmissionFile.accountName
                            && isUploadFileExist(transmissionFile)
                }

                is DownloadCDFile -> {
                    return CloudApplication.isCloudDiskTokenValid() && transmissionFile.isWaiting()
                            && CloudApplication.loginPhone == transmissionFile.phone
                }

                is UploadCDFile -> {
                    return CloudApplication.isCloudDiskTokenValid() && transmissionFile.isWaiting()
                            && CloudApplication.loginPhone == transmissionFile.phone
                            && isUploadFileExist(transmissionFile)
                }

            }
            return false
        }

        /**
         * The size check turns away an upload whose local file has changed since the record was
         * made, as well as one whose file is gone.
         */
        fun isUploadFileExist(transmissionFile: TransmissionFile): Boolean {
            val file = File(transmissionFile.storagePath)
            return file.exists() && file.length() == transmissionFile.length
        }

    }
}
