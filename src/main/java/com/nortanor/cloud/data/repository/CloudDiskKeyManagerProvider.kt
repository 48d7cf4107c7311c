/*
 * Hands out the shared CloudDiskKeyManager instance through a no-argument function type.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.db.CloudDiskKeyManager

internal object CloudDiskKeyManagerProvider : () -> CloudDiskKeyManager {
    override fun invoke() = CloudDiskKeyManager.INSTANCE
}
