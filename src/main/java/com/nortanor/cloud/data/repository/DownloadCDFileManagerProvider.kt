/*
 * Hands out the shared DownloadCDFileManager instance through a no-argument function type, on each
 * call.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.db.DownloadCDFileManager

internal object DownloadCDFileManagerProvider : () -> DownloadCDFileManager {
    override fun invoke() = DownloadCDFileManager.INSTANCE
}
