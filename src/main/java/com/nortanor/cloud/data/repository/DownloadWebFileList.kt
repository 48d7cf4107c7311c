/*
 * Turns web download requests into WebDownload records, reusing the one already stored for the
 * login phone and URL key if present, saves them as one batch, then starts the download worker.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.WebDownload
import com.nortanor.cloud.web.WebActionController
import com.nortanor.cloud.workers.WebDownloadWorker

/**
 * 下载网页文件
 */
suspend fun downloadWebFileListTask(downloadList: List<WebActionController.WebDownloadParam?>, repository: CloudDiskRepository) {
    // Any exception from lookup, insert or worker start is caught here and the result is dropped.
    runCatching {
        downloadList.filterNotNull()
            .map {
                val key = WebActionController.getKeyByUrl(it.url)
                repository.webDownloadManager.getInfo(CloudApplication.loginPhone, key) ?: WebDownload(it)
            }
            .also { list ->
                if (list.isNotEmpty()) {
                    repository.webDownloadManager.insertList(list)
                    // The worker starts with the first record's key and phone only; with three
                    // requests, it gets list[0].
                    val download = list[0]
                    LogUtils.dTag("NetDiskRepository", "start download work:${download.urlKey}")
                    WebDownloadWorker.startWork(download.urlKey, download.phone)
                }
            }
    }
}
