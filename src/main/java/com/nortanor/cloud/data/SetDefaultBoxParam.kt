/*
 * Bundles an account, a device, a device user name and an integer default flag.
 */
package com.nortanor.cloud.data

data class SetDefaultBoxParam(
    private val accountName: String,
    private val deviceNo: String,
    private val deviceUserName: String,
    private val isDefault: Int
)
