/*
 * Queues chat message files for transfer by recording them through the download or upload file
 * managers, then starting the matching background queue worker. The three download methods do
 * their work in a new IO-dispatched coroutine scope, so they return before the insert or worker
 * start has happened. Upload runs in the caller's coroutine instead. In every path the insert
 * comes before the worker start, so the worker can find the new rows.
 */
package com.nortanor.cloud.data.repository.message

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.MessageUploadFileInfo
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.db.message.MessageDownloadFileManager
import com.nortanor.cloud.db.message.MessageUploadFileManager
import com.nortanor.cloud.workers.MessageDownloadQueueWorker
import com.nortanor.cloud.workers.MessageUploadQueueWorker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadDownloadRepository @Inject constructor(
    private val cloudRemote: CloudRemoteSource
) : UploadDownloadRepositorySource {

    /**
     * Both managers are taken from their singleton INSTANCE on first use.
     */
    private val messageUploadFileManager: MessageUploadFileManager by lazy { MessageUploadFileManager.INSTANCE }
    private val messageDownloadFileManager: MessageDownloadFileManager by lazy { MessageDownloadFileManager.INSTANCE }

    override suspend fun startDownload() {
        CoroutineScope(Dispatchers.IO).launch {
            // If the manager's count is zero, no worker is started.
            if (messageDownloadFileManager.getDownloadingAndWaitingFailCount() > 0) {
                MessageDownloadQueueWorker.startWork()
            }
        }
    }

    override suspend fun startDownloadList(list: List<ChatInfo>?) {
        // Null or empty input returns at once, without launching a coroutine.
        if (list.isNullOrEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Only files of at most 10 MB are queued for download
            val filterList =
                list.filter { it.localFileSize <= 10 * 1024 * 1024 }
            messageDownloadFileManager.insertDownloadList(filterList)
            MessageDownloadQueueWorker.startWork()
        }
    }

    override suspend fun startDownload(list: ChatInfo) {
        CoroutineScope(Dispatchers.IO).launch {
            // The row is inserted only when this lookup by msgId returns 0, but the worker is
            // started either way.
            if (messageDownloadFileManager.getDownloadLargeFileList(list.msgId) == 0) {
                messageDownloadFileManager.insertDownload(list)
            }
            MessageDownloadQueueWorker.startWork()
        }
    }

    override suspend fun startUploadFile(list: List<ChatInfo>) {
        val list = list.map { MessageUploadFileInfo(it) }.toList()
        LogUtils.dTag("TAG", "insertUploadList list:${GsonUtils.toJson(list)}")
        messageUploadFileManager.insertList(list)
        // This runs only after insertList has returned.
        MessageUploadQueueWorker.startWorkIfIdle()
    }
}
