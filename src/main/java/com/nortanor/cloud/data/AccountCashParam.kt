/*
 * Bundles an account name with start and end time strings.
 */
package com.nortanor.cloud.data

data class AccountCashParam (
    private val accountName: String,
    private val startTime: String,
    private val endTime: String,
)
