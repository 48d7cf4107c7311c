/*
 * Exposes UploadCDFileManager.INSTANCE as a function value: each invoke() returns that same
 * instance.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.db.UploadCDFileManager

object UploadCDFileManagerProvider:()-> UploadCDFileManager {
    override fun invoke(): UploadCDFileManager {
        return UploadCDFileManager.INSTANCE
    }
}
