/*
 * Carries the account name, device number and device user name.
 */
package com.nortanor.cloud.data

data class BoxInfoParam(
    private val accountName: String,
    private val deviceNo: String,
    private val deviceUserName: String
)
