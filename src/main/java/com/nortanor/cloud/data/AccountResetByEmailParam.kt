/*
 * Bundles code, emailCode, email, account name and accountPsWord into one parameter object.
 */
package com.nortanor.cloud.data

data class AccountResetByEmailParam (
    private val code: String,
    private val emailCode: String,
    private val email: String,
    private val accountName: String,
    private val accountPsWord: String
)
