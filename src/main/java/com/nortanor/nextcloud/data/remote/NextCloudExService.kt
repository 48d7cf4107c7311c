/*
 * Declares the Retrofit endpoints for scan login: two POST calls send their parameter objects as
 * request bodies through the configured converter, and two GET calls read back the mirrored web or
 * PC state. NCSExRemote invokes each one.
 */
package com.nortanor.nextcloud.data.remote

import com.nortanor.nextcloud.data.BaseResponse
import com.nortanor.nextcloud.data.ScanLoginPcParam
import com.nortanor.nextcloud.data.ScanLoginWebParam
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NextCloudExService {

    @POST("mirror/sendMirror")
    suspend fun scanLoginWeb(@Body param: ScanLoginWebParam): BaseResponse<Any>

    @GET("mirror/getMirrorInfo")
    suspend fun getLoginWebInfo(): BaseResponse<Any>

    @POST("mirror/sendPcMessage")
    suspend fun scanLoginPc(@Body param: ScanLoginPcParam): BaseResponse<Any>

    /**
     * sessionId goes into the query string, as in mirror/getPcOperation?sessionId=abc.
     */
    @GET("mirror/getPcOperation")
    suspend fun getLoginPcInfo(@Query("sessionId") sessionId: String): BaseResponse<Any>
}
