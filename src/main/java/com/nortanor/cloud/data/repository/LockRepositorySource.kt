/*
 * Declares lock-screen settings and token verification as suspend calls returning Result, so
 * LockRepository can be injected behind this contract.
 */
package com.nortanor.cloud.data.repository

interface LockRepositorySource {
    suspend fun setLockScreen(
        accountName: String,
        lockScreenTime: Int,
        isLockScreen: Int,
        lockScreenPsWord: String
    ): Result<Boolean>

    suspend fun setCustomizeLockScreenTime(
        accountName: String,
        customizeLockScreenTime: Int
    ): Result<Boolean>

    suspend fun verifyToken(token: String): Result<*>
}
