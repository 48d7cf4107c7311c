/*
 * Groups an account name, password and code as one immutable value.
 */
package com.nortanor.cloud.data

data class ModifyParam(
    private val accountName:String,
    private val accountPsWord:String,
    private val code:String
)
