/*
 * Hands out the shared CloudDiskFileManager instance through a no-argument function type.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.db.CloudDiskFileManager

internal object CloudDiskFileManagerProvider : () -> CloudDiskFileManager {
    override fun invoke() = CloudDiskFileManager.INSTANCE
}
