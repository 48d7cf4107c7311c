/*
 * Supplies the shared BoxFilesManager.INSTANCE singleton as a no-argument function.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.db.BoxFilesManager

internal object BoxFilesManagerFactory : () -> BoxFilesManager {
	override fun invoke(): BoxFilesManager = BoxFilesManager.INSTANCE
}
