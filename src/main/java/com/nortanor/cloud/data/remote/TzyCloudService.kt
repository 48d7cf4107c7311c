/*
 * Retrofit declaration of the cloud-extension HTTP endpoints. Reads are plain GETs, except that
 * getProductList takes one query parameter. Writes, and the filtered finance, team and recommender
 * reads, are form-encoded POSTs whose body fields come from a string map built by the caller.
 * Every response type is Result, so decoding relies on a Moshi adapter for Result such as the one
 * CloudServiceAdapterFactory builds.
 */
package com.nortanor.cloud.data.remote

import com.nortanor.cloud.data.BankCardInfoResponse
import com.nortanor.cloud.data.BankInfoResponse
import com.nortanor.cloud.data.CreateOrderInfoResponse
import com.nortanor.cloud.data.DevicePowerDetailResponse
import com.nortanor.cloud.data.DeviceRateResponse
import com.nortanor.cloud.data.MyAddressInfoResponse
import com.nortanor.cloud.data.MyFinanceInfoResponse
import com.nortanor.cloud.data.MyFinanceMonthInfoResponse
import com.nortanor.cloud.data.MyFinanceWeekInfoResponse
import com.nortanor.cloud.data.MyFinanceYearInfoResponse
import com.nortanor.cloud.data.MyTeamInfoResponse
import com.nortanor.cloud.data.OrderInfoResponse
import com.nortanor.cloud.data.UserCenterResponse
import com.nortanor.cloud.data.UserCouponResponse
import com.nortanor.cloud.data.VipProductResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TzyCloudService {
    /**
     * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path the base URL carries.
     */
    @GET("/cloud-extension-api/app/getUserCenter.do")
    suspend fun getUserCenter(): Result<UserCenterResponse>

    @GET("/cloud-extension-api/app/getPowerDetail.do")
    suspend fun getPowerDetail(): Result<List<DevicePowerDetailResponse>>
    @GET("/cloud-extension-api/app/getOnRateList.do")
    suspend fun getOnRateList(): Result<List<DeviceRateResponse>>

    @GET("/cloud-extension-api/app/getOrderInfoList.do")
    suspend fun getOrderInfoList(): Result<List<OrderInfoResponse>>

    @FormUrlEncoded
    @POST("/cloud-extension-api/app/confirmOrder.do")
    suspend fun confirmOrder(
        @FieldMap map: Map<String, String>
    ): Result<Boolean>
    @GET("/cloud-extension-api/app/getUserCouponList.do")
    suspend fun getUserCouponList(): Result<List<UserCouponResponse>>

    @FormUrlEncoded
    @POST("/cloud-extension-api/app/createOrderInfo.do")
    suspend fun createOrderInfo(
        @FieldMap map: Map<String, String>
    ): Result<CreateOrderInfoResponse>

    /**
     * channel is appended to the URL as a query parameter, so channel = 2 requests
     * getProductList.do?channel=2.
     */
    @GET("/cloud-extension-api/app/getProductList.do")
    suspend fun getProductList(
        @Query("channel") channel: Int
    ): Result<List<VipProductResponse>>

    @GET("/cloud-extension-api/app/getFinanceInfo.do")
    suspend fun getFinanceInfo(): Result<List<MyFinanceInfoResponse>>

    /**
     * Although this call reads data, it is sent as a form POST, so its parameters travel in the
     * body rather than the query string.
     */
    @FormUrlEncoded
    @POST("/cloud-extension-api/app/getWeekFinanceInfo.do")
    suspend fun getWeekFinanceInfo(
        @FieldMap map: Map<String, String>
    ): Result<List<MyFinanceWeekInfoResponse>>

    @FormUrlEncoded
    @POST("/cloud-extension-api/app/getMonthFinanceInfo.do")
    suspend fun getMonthFinanceInfo(
        @FieldMap map: Map<String, String>
    ): Result<List<MyFinanceMonthInfoResponse>>

    @FormUrlEncoded
    @POST("/cloud-extension-api/app/getYearFinanceInfo.do")
    suspend fun getYearFinanceInfo(
        @FieldMap map: Map<String, String>
    ): Result<List<MyFinanceYearInfoResponse>>

    @GET("/cloud-extension-api/app/getMyAddress.do")
    suspend fun getMyAddress(): Result<MyAddressInfoResponse>

    @FormUrlEncoded
    @POST("/cloud-extension-api/app/updateMyAddress.do")
    suspend fun updateMyAddress(
        @FieldMap map: Map<String, String>
    ): Result<Boolean>

    /**
     * The team type and the recommender id arrive only as field map entries, so their key names
     * are set by whoever builds the map.
     */
    @FormUrlEncoded
    @POST("/cloud-extension-api/app/getMyTeam.do")
    suspend fun getMyTeam(
        @FieldMap map: Map<String, String>
    ): Result<List<MyTeamInfoResponse>>

    @FormUrlEncoded
    @POST("/cloud-extension-api/app/checkRecommender.do")
    suspend fun checkRecommender(
        @FieldMap map: Map<String, String>
    ): Result<Boolean>

    @GET("/cloud-extension-api/app/getBankList.do")
    suspend fun getBankList(): Result<List<BankInfoResponse>>

    @GET("/cloud-extension-api/app/getBankCardInfo.do")
    suspend fun getBankCardInfo(): Result<BankCardInfoResponse>

    /**
     * Bank card details are sent as form fields in the POST body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("/cloud-extension-api/app/updateBankCardInfo.do")
    suspend fun updateBankCardInfo(
        @FieldMap map: Map<String, String>
    ): Result<Boolean>

    /**
     * The Kotlin name here is bindingDevice, which differs from bindDevice in
     * TzyCloudRemoteSource.
     */
    @FormUrlEncoded
    @POST("/cloud-extension-api/app/bindingDevice.do")
    suspend fun bindingDevice(
        @FieldMap map: Map<String, String>
    ): Result<Boolean>
}
