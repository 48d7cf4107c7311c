/*
 * Contract for changing a box login's remark and an account nickname, each reporting the outcome
 * as a Result.
 */
package com.nortanor.cloud.data.repository

interface RemarkSetRepositorySource {
    suspend fun updateRemark(phoneNum: String, boxUid: String,
                       boxUser: String, boxPassword: String, remark: String
    ): Result<Boolean>

    suspend fun updateNick(phoneNum: String, nick: String): Result<Boolean>
}
