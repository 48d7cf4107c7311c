/*
 * Calls startWorkIfIdle on the download queue worker and then on the upload queue worker. It is
 * suspend, so it must be called from a coroutine.
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.workers.DownloadQueueWorker
import com.nortanor.cloud.workers.UploadQueueWorker

private suspend fun myHandlerHandleMessage() {
        DownloadQueueWorker.startWorkIfIdle()
        UploadQueueWorker.startWorkIfIdle()
    }
