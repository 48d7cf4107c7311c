/*
 * Supplies the shared CloudUserManager.INSTANCE singleton as a no-argument function.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.db.CloudUserManager

internal object CloudUserManagerFactory : () -> CloudUserManager {
	override fun invoke(): CloudUserManager = CloudUserManager.INSTANCE
}
