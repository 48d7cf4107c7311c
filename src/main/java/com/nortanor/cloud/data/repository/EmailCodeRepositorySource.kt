/*
 * Declares suspending calls to look up an email, send and check verification codes, and bind or
 * unbind the current user's email, each returning a Result.
 */
package com.nortanor.cloud.data.repository

interface EmailCodeRepositorySource {
    suspend fun checkEmail(email: String): Result<Boolean>
    suspend fun getAccountNameByEmail(email: String): Result<String>
    suspend fun sendEmail(email: String): Result<Any>
    suspend fun checkEmailCode(email: String, code: String): Result<Any>
    suspend fun bindEmail(email: String, code: String): Result<Boolean>
    suspend fun unbindEmail(): Result<Boolean>
}
