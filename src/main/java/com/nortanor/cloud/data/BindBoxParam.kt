/*
 * Immutable value holder for an account name, a device number and two more device strings, all
 * private.
 */
package com.nortanor.cloud.data

data class BindBoxParam(
    private val accountName: String,
    private val deviceNo: String,
    private val deviceUserName: String,
    private val devicePsWord: String
)
