/*
 * Supplies the shared BoxUserManager.INSTANCE singleton as a no-argument function.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.db.BoxUserManager

internal object BoxUserManagerFactory : () -> BoxUserManager {
	override fun invoke(): BoxUserManager = BoxUserManager.INSTANCE
}
