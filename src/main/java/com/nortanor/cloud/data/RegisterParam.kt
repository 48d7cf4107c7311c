/*
 * Bundles registration name, password and code in private fields set only at construction.
 */
package com.nortanor.cloud.data

data class RegisterParam(
    private val accountName: String,
    private val accountPassWord: String,
    private val code: String
)
