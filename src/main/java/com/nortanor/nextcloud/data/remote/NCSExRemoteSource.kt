/*
 * Declares the scan-login calls for web and PC sessions; each returns a Result wrapping an untyped
 * BaseResponse<Any>.
 */
package com.nortanor.nextcloud.data.remote

import com.nortanor.nextcloud.data.BaseResponse

interface NCSExRemoteSource {

    suspend fun scanLoginWeb(action: String): Result<BaseResponse<Any>>

    suspend fun getLoginWebInfo(): Result<BaseResponse<Any>>

    suspend fun scanLoginPc(sessionId: String, action: String): Result<BaseResponse<Any>>

    suspend fun getLoginPcInfo(sessionId: String): Result<BaseResponse<Any>>
}
