/*
 * Retrofit service posting an account number as a query parameter and returning a Result-wrapped
 * string.
 */
package com.nortanor.cloud.data.remote

import retrofit2.http.POST
import retrofit2.http.Query

interface CloudChainService {

    /**
     * 获取云盘地址
     */
    @POST("/nfyl-server/getGatewayServer.do")
    suspend fun getCloudDiskUrl(
        @Query("account") phone: String
    ): Result<String>

}
