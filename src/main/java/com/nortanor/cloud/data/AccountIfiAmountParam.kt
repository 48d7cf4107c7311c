/*
 * Bundles an account name and address with start and end time strings.
 */
package com.nortanor.cloud.data

data class AccountIfiAmountParam (
    private val accountName: String,
    private val address: String,
    private val startTime: String,
    private val endTime: String
)
