/*
 * Base class for coroutine workers that move files between the device and a box or cloud disk. Its
 * companion asks WorkManager for enqueued or running work by tag or unique name, and decides
 * whether box work may start based on network, login and P2P connection state. Subclasses share
 * lazily fetched manager singletons. They call insertChildrenToDownload to expand a folder into
 * queued child downloads, which can then start the matching queue worker.
 */
package com.nortanor.cloud.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.NetworkUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.db.BoxFilesManager
import com.nortanor.cloud.db.CloudDiskFileManager
import com.nortanor.cloud.db.DownloadCDFileManager
import com.nortanor.cloud.db.DownloadCDFolderManager
import com.nortanor.cloud.db.DownloadFileManager
import com.nortanor.cloud.db.DownloadFolderManager
import com.nortanor.cloud.db.UploadCDFileManager
import com.nortanor.cloud.db.UploadFileManager
import com.nortanor.cloud.db.message.MessageDownloadFileManager
import com.nortanor.cloud.db.message.MessageUploadFileManager
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.ui.fragment.BoxFilesFragment
import com.nortanor.cloud.ui.fragment.CloudDiskFragment

abstract class BaseUpDownloader(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    companion object {
        /**
         * Lazy, so WorkManager is fetched from the application context only when first queried,
         * not when the class loads.
         */
        internal val workManager by lazy { WorkManager.getInstance(CloudApplication.getAppContext()) }

        /**
         * The default states are ENQUEUED and RUNNING, so succeeded, failed, cancelled or blocked
         * work is left out; get() blocks the calling thread until the query completes.
         */
        fun getWorkInfosByTag(tag: String, states: List<WorkInfo.State> = arrayListOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)): MutableList<WorkInfo>{
            val query = WorkQuery.Builder.fromTags(listOf(tag)).addStates(states).build()
            return workManager.getWorkInfos(query).get()
        }

        fun getWorkInfosByName(name: String, states: List<WorkInfo.State> = arrayListOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)): MutableList<WorkInfo>{
            val query = WorkQuery.Builder.fromUniqueWorkNames(listOf(name)).addStates(states).build()
            return workManager.getWorkInfos(query).get()
        }

        /**
         * True when at least one enqueued or running work carries the tag; an empty result gives
         * false.
         */
        fun isWorkRunningByTag(tag: String): Boolean {
            return getWorkInfosByTag(tag).isNotEmpty()
        }

        fun isWorkRunningByName(name: String): Boolean {
            return getWorkInfosByName(name).isNotEmpty()
        }

        // Returns a failure result when the box cannot be reached, or null when the work may go on.
        suspend fun checkBoxFailResult(): ListenableWorker.Result? {
            if (!NetworkUtils.isConnected()) return ListenableWorker.Result.failure()
            if (!CloudApplication.isCanLoginBox()) return ListenableWorker.Result.failure()

            // A connection switch in progress counts as failure rather than something to wait for.
            if (P2PAgentManager.isSwitchConnect()) return ListenableWorker.Result.failure()

            // Already connected by uid, so the work can go on without a new connection attempt.
            if (P2PAgentManager.isConnectedByUid()) return null

            // Suspends during the connection attempt; its outcome is read back from isConnected
            // below, not from a return value.
            P2PAgentManager.checkAndConnectedAsync(3)

            // The switch state is checked again because a switch may have begun during the
            // attempt.
            if (!P2PAgentManager.isConnected() || P2PAgentManager.isSwitchConnect()) return ListenableWorker.Result.failure()
            return null
        }

    }

    /**
     * Each manager is resolved on first use, so a subclass touches only the singletons it needs.
     */
    protected val boxFilesManager by lazy { BoxFilesManager.INSTANCE }

    protected val downloadFileManager by lazy { DownloadFileManager.INSTANCE }
    protected val messageDownloadFileManager by lazy { MessageDownloadFileManager.INSTANCE }
    protected val messageUploadFileManager by lazy { MessageUploadFileManager.INSTANCE }
    protected val downloadFolderManager by lazy { DownloadFolderManager.INSTANCE }

    protected val uploadFileManager by lazy { UploadFileManager.INSTANCE }

    protected val cloudDiskFileManager by lazy { CloudDiskFileManager.INSTANCE }
    internal val downloadCDFileManager by lazy { DownloadCDFileManager.INSTANCE }
    protected val downloadCDFolderManager by lazy { DownloadCDFolderManager.INSTANCE }
    protected val uploadCDFileManager by lazy { UploadCDFileManager.INSTANCE }

    protected  suspend fun insertChildrenToDownload(parentFolder: BoxFile) {
        if (!parentFolder.isFolder) return
        // The folder's own queue entry is dropped before its children are read, even if it turns
        // out to have none.
        downloadFolderManager.removeFolder(parentFolder.remotePath)
        val list = boxFilesManager.getChildrenList(parentFolder.remotePath)
        if (list.isEmpty()) return

        // Both managers get the whole child list; only a non-empty result triggers the follow-up
        // step for that kind.
        val fileList = downloadFileManager.insertBoxFileList(list)
        val folderList = downloadFolderManager.insertBoxFileList(list)
        if (fileList.isNotEmpty()) BoxFilesFragment.sendStatisticsIngCountEvent()
        // Subfolders were queued, so the download queue worker is started unless it is already
        // busy.
        if (folderList.isNotEmpty()) DownloadQueueWorker.startWorkIfIdle()
    }

    protected  suspend fun insertChildrenToDownload(parentFolder: CloudDiskFile) {
        if (!parentFolder.isFolder) return
        // Same steps as the box overload above, but using the cloud disk managers and fragment.
        downloadCDFolderManager.removeFolder(parentFolder.remotePath)
        val list = cloudDiskFileManager.getChildrenList(parentFolder.remotePath)
        if (list.isEmpty()) return

        val fileList = downloadCDFileManager.insertCDFileList(list)
        val folderList = downloadCDFolderManager.insertCDFileList(list)
        if (fileList.isNotEmpty()) CloudDiskFragment.sendStatisticsIngCountEvent()
        // Unlike the box overload, this starts the worker without checking whether it is idle.
        if (folderList.isNotEmpty()) DownloadCDQueueWorker.startWork()
    }

}
