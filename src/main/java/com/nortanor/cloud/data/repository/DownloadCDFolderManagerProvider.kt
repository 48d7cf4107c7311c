/*
 * Hands out the shared DownloadCDFolderManager instance through a no-argument function type, on
 * each call.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.db.DownloadCDFolderManager

internal object DownloadCDFolderManagerProvider : () -> DownloadCDFolderManager {
    override fun invoke() = DownloadCDFolderManager.INSTANCE
}
