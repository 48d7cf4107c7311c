/*
 * Pairs an account name with a custom lock-screen time value.
 */
package com.nortanor.cloud.data

data class CustomizeLockScreenTimeParam(
    private var accountName: String,
    private var customizeLockScreenTime: Int
)
