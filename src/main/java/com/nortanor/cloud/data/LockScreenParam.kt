/*
 * Lock-screen settings for an account; the password may be null.
 */
package com.nortanor.cloud.data

data class LockScreenParam(
    private var accountName: String,
    private var lockScreenTime: Int,
    private var isLockScreen: Int,
    private var lockScreenPsWord: String?
)
