/*
 * Supplies the shared UploadFileManager.INSTANCE singleton as a no-argument function.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.db.UploadFileManager

internal object UploadFileManagerFactory : () -> UploadFileManager {
	override fun invoke(): UploadFileManager = UploadFileManager.INSTANCE
}
