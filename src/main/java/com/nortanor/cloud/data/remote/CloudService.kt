/*
 * Maps the cloud backend's HTTP endpoints to suspend functions for Retrofit: each method
 * annotation gives the verb and route, and each parameter annotation decides whether a value goes
 * in the query string, the URL path or the request body. Calls with several fields send one
 * parameter object as the body, encoded by whatever converter the Retrofit instance installs,
 * while simple lookups use query parameters. Every method returns Result<T>, which Retrofit does
 * not adapt on its own, so the Retrofit instance that creates this service must register a call
 * adapter producing it. The companion holds compile-time string constants, one of which supplies
 * the upload route.
 */
package com.nortanor.cloud.data.remote

import com.nortanor.cloud.data.AccountCashParam
import com.nortanor.cloud.data.AccountEmailParam
import com.nortanor.cloud.data.AccountIfiAmountParam
import com.nortanor.cloud.data.AccountResetByEmailParam
import com.nortanor.cloud.data.AccountUpdateParam
import com.nortanor.cloud.data.AccountWalletAddressParam
import com.nortanor.cloud.data.AdvertResponse
import com.nortanor.cloud.data.AppVersionResponse
import com.nortanor.cloud.data.BindBoxParam
import com.nortanor.cloud.data.BoxInfoParam
import com.nortanor.cloud.data.BoxInfoResponse
import com.nortanor.cloud.data.CloudAccountResponse
import com.nortanor.cloud.data.CloudDiskInfoResponse
import com.nortanor.cloud.data.CollectionListParam
import com.nortanor.cloud.data.CollectionListResponse
import com.nortanor.cloud.data.CollectionParam
import com.nortanor.cloud.data.CollectionResponse
import com.nortanor.cloud.data.CustomizeLockScreenTimeParam
import com.nortanor.cloud.data.DeleteAccountParam
import com.nortanor.cloud.data.DeviceCashParam
import com.nortanor.cloud.data.DeviceIfiAmountParam
import com.nortanor.cloud.data.EnabledAccountParam
import com.nortanor.cloud.data.FeedBackParam
import com.nortanor.cloud.data.IfiSubgiftLogParam
import com.nortanor.cloud.data.LockScreenParam
import com.nortanor.cloud.data.LoginParam
import com.nortanor.cloud.data.LoginResponse
import com.nortanor.cloud.data.ModifyParam
import com.nortanor.cloud.data.NickSetParam
import com.nortanor.cloud.data.RegisterParam
import com.nortanor.cloud.data.SetDefaultBoxParam
import com.nortanor.cloud.data.ShareLinkParam
import com.nortanor.cloud.data.ShareListParam
import com.nortanor.cloud.data.ShareListResponse
import com.nortanor.cloud.data.UpdateParam
import com.nortanor.cloud.data.web3.AccountAmountBean
import com.nortanor.cloud.data.web3.EarningsAmountBean
import com.nortanor.cloud.data.web3.EarningsCashBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Routes starting with "/" resolve against the host root and drop any path in the base URL, while
 * routes without it (upAccountWalletAddress, the accountDeviceAmount, ifiSubgiftLog and
 * lock-screen calls, getAvatarByDeviceNo) resolve relative to the base URL's path, so changing the
 * base URL affects the two groups differently.
 */
interface CloudService {

    @POST("/doLogin")
    suspend fun doLogin(@Body data: LoginParam): Result<LoginResponse>

    @GET("/telCodeLogin")
    suspend fun telCodeLogin(
        @Query("tel") phone: String?,
        @Query("code") code: String?
    ): Result<LoginResponse>

    @GET("/storageNode/sendTelCode")
    suspend fun sendTelCode(
        @Query("tel") phone: String?
    ): Result<String>

    @POST("/app/addAccountDevice")
    suspend fun addAccountDevice(
        @Body data: BindBoxParam?
    ): Result<String>

    @POST("/storageNode/register")
    suspend fun register(
        @Body data: RegisterParam?
    ): Result<LoginResponse>

    /**
     * The Kotlin default applies when callers omit the argument, so they send type=0.
     */
    @GET("/storageNode/getAppVersion")
    suspend fun requestNewAppVersion(@Query("type") type: Int = 0): Result<AppVersionResponse>

    @GET("/storageNode/checkTelCode")
    suspend fun checkTelCode(
        @Query("tel") phone: String?,
        @Query("code") code: String?
    ): Result<Boolean>

    @GET("/storageNode/checkAccountName")
    suspend fun checkAccountName(
        @Query("accountName") phone: String?
    ): Result<Boolean>

    @POST("/storageNode/setAccountPs")
    suspend fun setAccountPs(
        @Body data: ModifyParam?
    ): Result<Boolean>

    @POST("/app/addFeedback")
    suspend fun addFeedback(@Body data: FeedBackParam?): Result<Boolean>

    /**
     * The route comes from UPLOAD_PATH, which works only because it is a const val; annotation
     * arguments must be compile-time constants.
     */
    @POST(
        value = UPLOAD_PATH
    )
    /**
     * A RequestBody parameter is sent as is and bypasses the converter, so the caller sets the
     * content type and encoding, for example by building a multipart body around the file.
     */
    suspend fun upload(
        @Body body: RequestBody
    ): Result<String>

    @POST("/app/upAccount")
    suspend fun upAccount(
        @Body data: NickSetParam?
    ): Result<Boolean>

    @GET("/storageNode/verifyToken")
    suspend fun verifyToken(
        @Query("token") token: String?
    ): Result<Any>

    @PUT("/app/setIsDefault")
    suspend fun setIsDefault(
        @Body data: SetDefaultBoxParam?
    ): Result<Boolean>

    @HTTP(method = "DELETE", path = "/app/delAccountDevice", hasBody = true)
    suspend fun delAccountDevice(
        @Body data: BoxInfoParam?
    ): Result<Boolean>

    @GET("/app/getAccountDevice")
    suspend fun getAccountDevice(
        @Query("accountName") phone: String?
    ): Result<List<BoxInfoResponse>>

    @POST("/app/checkAccountDevice")
    suspend fun checkAccountDevice(
        @Body data: BoxInfoParam?
    ): Result<String>

    @GET("/app/getAccount")
    suspend fun getAccount(
        @Query("accountName") phone: String?
    ): Result<CloudAccountResponse>

    @GET("/app/getCloudDiskInfo")
    suspend fun getCloudDiskInfo(
        @Query("accountName") phone: String?
    ): Result<CloudDiskInfoResponse>

    /**
     * Callers that omit type send type=2 by default.
     */
    @GET("/advert/getByType")
    suspend fun getAd(
        @Query("type") type: Int = 2
    ): Result<AdvertResponse>

    @POST("/app/cancelAccount")
    suspend fun deleteAccount(
        @Body data: DeleteAccountParam?
    ): Result<Boolean>

    @POST("/app/handAccountDevice")
    suspend fun handAccountDevice(
        @Body data: EnabledAccountParam?
    ): Result<Boolean>

    @PUT("/app/upAccountDevice")
    suspend fun upAccountDevice(
        @Body data: UpdateParam?
    ): Result<Boolean>

    @POST("/recommend")
    suspend fun addShareLink(
        @Body data: ShareLinkParam?
    ): Result<String>

    /**
     * One request carries both parts: page and size go in the query string, and the filter object
     * goes in the body.
     */
    @POST("/recommend/pageList")
    suspend fun shareList(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Body data: ShareListParam?
    ): Result<ShareListResponse>

    @POST("/collection/pageList")
    suspend fun collectionList(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Body data: CollectionListParam?
    ): Result<CollectionListResponse>

    /**
     * The Long is written into the path in its string form, so favoriteId 42 requests
     * /collection/42.
     */
    @DELETE("/collection/{id}")
    suspend fun collectionCancel(
        @Path("id") favoriteId: Long
    ): Result<Boolean>

    @DELETE("/recommend/batchDeleteByIds")
    suspend fun shareFilesBatchCancel(
        @Query("ids") serverIds: LongArray
    ): Result<Boolean>

    @DELETE("/recommend/{id}")
    suspend fun shareLinkCancel(
        @Path("id") shareId: Long
    ): Result<Boolean>

    @GET("/storageNode/sendEmail")
    suspend fun sendEmail(
        @Query("email") email: String?
    ): Result<Any>

    @GET("/storageNode/checkEmail")
    suspend fun checkEmail(
        @Query("email") email: String?
    ): Result<Boolean>

    @GET("/storageNode/checkEmailCode")
    suspend fun checkEmailCode(
        @Query("email") email: String?,
        @Query("code") code: String?
    ): Result<Any>

    @POST("/app/setAccountEmail")
    suspend fun setAccountEmail(
        @Body data: AccountEmailParam?
    ): Result<Boolean>

    @GET("/storageNode/getAccountNameByEmail")
    suspend fun getAccountNameByEmail(
        @Query("email") email: String?
    ): Result<String>

    @GET("/storageNode/checkAccountNameDeviceNo")
    suspend fun checkAccountNameDeviceNo(
        @Query("deviceNo") deviceId: String?,
        @Query("accountName") accountName: String?
    ): Result<Any>

    @POST("/app/upAccountName")
    suspend fun upAccountName(
        @Body data: AccountUpdateParam?
    ): Result<Boolean>

    @PUT("app/upAccountWalletAddress")
    suspend fun upAccountWalletAddress(
        @Body data: AccountWalletAddressParam?
    ): Result<Boolean>

    @GET("accountDeviceAmount/getAccountAmount")
    suspend fun getAccountAmount(
        @Query("accountName") accountName: String?,
    ): Result<AccountAmountBean>

    @POST("accountDeviceAmount/getAccountCash")
    suspend fun getAccountCash(
        @Body data: AccountCashParam,
    ): Result<List<EarningsCashBean>>

    @POST("accountDeviceAmount/getAccountIfiAmount")
    suspend fun getAccountIfiAmount(
        @Body data: AccountIfiAmountParam,
    ): Result<List<EarningsAmountBean>>

    @POST("accountDeviceAmount/getDeviceCash")
    suspend fun getDeviceCash(
        @Body data: DeviceCashParam,
    ): Result<List<EarningsCashBean>>

    @POST("accountDeviceAmount/getDeviceIfiAmount")
    suspend fun getDeviceIfiAmount(
        @Body data: DeviceIfiAmountParam,
    ): Result<List<EarningsAmountBean>>

    @GET("storageNode/getAvatarByDeviceNo")
    suspend fun getAvatarByDeviceNo(
        @Query("deviceNo") deviceNo: String?,
    ): Result<Map<String, String>>

    @POST("ifiSubgiftLog/saveIfiSubgiftLog")
    suspend fun saveIfiSubgiftLog(
        @Body data: IfiSubgiftLogParam
    ): Result<Boolean>

    /**
     * This POST has no body; its only input is the transactionHash query parameter, which is
     * dropped when null.
     */
    @POST("ifiSubgiftLog/getIfiSubgiftLog")
    suspend fun getIfiSubgiftLog(
        @Query("transactionHash") transactionHash: String?,
    ): Result<Boolean>

    @POST("/collection")
    suspend fun collection(
        @Body data: CollectionParam
    ): Result<CollectionResponse>

    /**
     * The ids expand the same way as in shareFilesBatchCancel, one ids parameter per element.
     */
    @DELETE("/collection/bacthDelete")
    suspend fun collectionBatchCancel(
        @Query("ids") favoriteIds: LongArray
    ): Result<Boolean>

    @GET("/storageNode/checkDeviceId")
    suspend fun checkDeviceId(
        @Query("deviceId") deviceId: String?,
    ): Result<Any>

    @POST("/storageNode/setAccountNameAndPs")
    suspend fun setAccountNameAndPs(
        @Body data: AccountResetByEmailParam?
    ): Result<Boolean>

    /**
     * Despite its name, the deviceId parameter is the whole request body, a
     * CustomizeLockScreenTimeParam; the same holds for setLockScreen below.
     */
    @POST("app/setCustomizeLockScreenTime")
    suspend fun setCustomizeLockScreenTime(
        @Body deviceId: CustomizeLockScreenTimeParam?
    ): Result<Boolean>

    @POST("app/setLockScreen")
    suspend fun setLockScreen(
        @Body deviceId: LockScreenParam?
    ): Result<Boolean>

    companion object {
        const val HEADER_TOKEN = "token"
        const val UPLOAD_PATH = "/attachment/upload"
    }
}
