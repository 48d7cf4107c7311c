/*
 * Supplies the shared CloudDiskFileManager singleton through a plain function-type interface.
 */
package com.nortanor.cloud.data.remote

import com.nortanor.cloud.db.CloudDiskFileManager

object CloudDiskFileManagerProvider : () -> CloudDiskFileManager {
    override fun invoke(): CloudDiskFileManager {
        return CloudDiskFileManager.INSTANCE
    }

}
