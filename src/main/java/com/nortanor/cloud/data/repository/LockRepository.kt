/*
 * Implements the lock-screen repository by forwarding each call unchanged to the injected
 * CloudRemote and returning its Result as is. The class adds no caching, validation or retry of
 * its own.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.remote.CloudRemote
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.db.CloudUserManager
import javax.inject.Inject

class LockRepository @Inject constructor(private val cloudRemote: CloudRemote):LockRepositorySource {
    private val boxLoginManager: BoxLoginManager by lazy { BoxLoginManager.INSTANCE }
    private val cloudUserManager: CloudUserManager by lazy { CloudUserManager.INSTANCE }

    override suspend fun setLockScreen(
        accountName: String,
        lockScreenTime: Int,
        isLockScreen: Int,
        lockScreenPsWord: String
    ): Result<Boolean> {
        // The arguments pass through in the same order, and the lock flag and password are sent
        // exactly as given.
        return cloudRemote.setLockScreen(accountName, lockScreenTime, isLockScreen, lockScreenPsWord)
    }

    override suspend fun setCustomizeLockScreenTime(
        accountName: String,
        customizeLockScreenTime: Int
    ): Result<Boolean> {
        return cloudRemote.setCustomizeLockScreenTime(accountName, customizeLockScreenTime)
    }

    /**
     * Result<*> leaves the success payload untyped, so callers can check success or failure but
     * must cast to read any value.
     */
    override suspend fun verifyToken(token: String): Result<*> {
        return cloudRemote.verifyToken(token)
    }
}
