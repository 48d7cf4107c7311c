/*
 * Adapts the qualified NextCloudExService to the NCSExRemoteSource contract. Each method builds
 * any request body from its plain arguments, awaits the Retrofit call and wraps it in runCatching,
 * so a thrown network, HTTP or parsing error reaches the caller as a failed Result rather than an
 * exception.
 */
package com.nortanor.nextcloud.data.remote

import com.nortanor.nextcloud.data.BaseResponse
import com.nortanor.nextcloud.data.LoginPcData
import com.nortanor.nextcloud.data.ScanLoginPcParam
import com.nortanor.nextcloud.data.ScanLoginWebParam
import javax.inject.Inject
import javax.inject.Named

class NCSExRemote @Inject constructor(
    @Named("NAME_NEXT_CLOUD_EX_SERVICE") private val nextCloudExService: NextCloudExService
) : NCSExRemoteSource {

    override suspend fun scanLoginWeb(action: String): Result<BaseResponse<Any>> {
        return kotlin.runCatching {
            val param = ScanLoginWebParam(action)
            nextCloudExService.scanLoginWeb(param)
        }
    }

    override suspend fun getLoginWebInfo(): Result<BaseResponse<Any>> {
        return kotlin.runCatching {
            nextCloudExService.getLoginWebInfo()
        }
    }

    override suspend fun scanLoginPc(sessionId: String, action: String): Result<BaseResponse<Any>> {
        return kotlin.runCatching {
            // The action is nested inside LoginPcData, while sessionId sits beside that object at
            // the top level of ScanLoginPcParam.
            val data = LoginPcData(action)
            val param = ScanLoginPcParam(sessionId, data)
            nextCloudExService.scanLoginPc(param)
        }
    }

    override suspend fun getLoginPcInfo(sessionId: String): Result<BaseResponse<Any>> {
        return kotlin.runCatching {
            nextCloudExService.getLoginPcInfo(sessionId = sessionId)
        }
    }
}
