/*
 * Invoking returns CloudUserManager.INSTANCE rather than constructing a new manager.
 */
package com.nortanor.cloud.model.web3

import com.nortanor.cloud.db.CloudUserManager

internal object CloudUserManagerFactory : Function0<CloudUserManager> {
    override fun invoke(): CloudUserManager = CloudUserManager.INSTANCE
}
