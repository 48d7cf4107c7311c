/*
 * Same pattern: invoking this object returns WebDownloadManager.INSTANCE.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.db.WebDownloadManager

object WebDownloadManagerProvider:()->WebDownloadManager {
    override fun invoke(): WebDownloadManager {
        return WebDownloadManager.INSTANCE
    }
}
