/*
 * Supplies the shared BoxLoginManager.INSTANCE singleton as a no-argument function.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.db.BoxLoginManager

internal object BoxLoginManagerFactory : () -> BoxLoginManager {
	override fun invoke(): BoxLoginManager = BoxLoginManager.INSTANCE
}
