/*
 * Pairs current and new account names with optional code and newCode values.
 */
package com.nortanor.cloud.data

data class AccountUpdateParam (
    private var accountName: String,
    private var newAccountName: String,
    private val code: String?,
    private val newCode: String?
)
