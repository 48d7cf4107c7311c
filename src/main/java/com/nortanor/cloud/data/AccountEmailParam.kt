/*
 * Carries an email, account name, type number and an optional emailCode.
 */
package com.nortanor.cloud.data

data class AccountEmailParam (
    private var type: Int,
    private var emailCode: String? = null,
    private val email: String,
    private val accountName: String,
)
