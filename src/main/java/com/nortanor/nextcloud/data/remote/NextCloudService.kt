/*
 * Declares the Retrofit API for a Nextcloud server. It covers OCS user and group administration,
 * WebDAV file deletion, and several app endpoints: maps, xwcapp, facerecognition and ncdownloader.
 * The companion holds a cookie store shared by the whole process and keyed by string. It also
 * holds URL predicates that sort requests into OCS calls, the CSRF-token call and the
 * cookie-bearing facerecognition/ncdownloader calls, along with the header names and values used
 * with them. The method groups differ in return style: OCS calls return Result, the WebDAV call
 * returns a raw Response, and app calls return parsed bodies directly.
 */
package com.nortanor.nextcloud.data.remote

import com.nortanor.nextcloud.data.BaseNcResponse
import com.nortanor.nextcloud.data.BoxFilesParam
import com.nortanor.nextcloud.data.BoxFilesResponse
import com.nortanor.nextcloud.data.DisDate
import com.nortanor.nextcloud.data.DisFinshedResponse
import com.nortanor.nextcloud.data.FRFindGroupInfoParam
import com.nortanor.nextcloud.data.FRMoveToExistParam
import com.nortanor.nextcloud.data.FRMoveToNewGroupResponse
import com.nortanor.nextcloud.data.FRMoveToNewParam
import com.nortanor.nextcloud.data.FRRenameGroupParam
import com.nortanor.nextcloud.data.FRSetGroupVisibilityParam
import com.nortanor.nextcloud.data.FaceRecognitionData
import com.nortanor.nextcloud.data.FaceRecognitionPersons
import com.nortanor.nextcloud.data.FaceRecognitionStatusResponse
import com.nortanor.nextcloud.data.FaceRecognitionToken
import com.nortanor.nextcloud.data.FaceRecognitionVisibilityResponse
import com.nortanor.nextcloud.data.LocationPhotoResponse
import com.nortanor.nextcloud.data.NcDeleteFileParam
import com.nortanor.nextcloud.data.NcDisDownloadActiveResponse
import com.nortanor.nextcloud.data.NcDisDownloadOptionResponse
import com.nortanor.nextcloud.data.NcDownloadOperationParam
import com.nortanor.nextcloud.data.NcDownloadParam
import com.nortanor.nextcloud.data.NewDisDownloadResponse
import com.nortanor.nextcloud.data.OCSCreateUserRep
import com.nortanor.nextcloud.data.OCSGroups
import com.nortanor.nextcloud.data.OCSUpdateParam
import com.nortanor.nextcloud.data.OCSUserObj
import com.nortanor.nextcloud.data.OCSUserParam
import com.nortanor.nextcloud.data.UsersAuthResponse
import okhttp3.Cookie
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NextCloudService {
    companion object {
        /**
         * This single map is shared by every caller and is created lazily on first use. All reads
         * and writes lock on the map itself, so concurrent saves and reads do not race on the
         * HashMap.
         */
        private val ncExtensionCookieMap: HashMap<String, List<Cookie>> by lazy {
            hashMapOf()
        }

        /**
         * Returns an empty list, never null, when nothing has been saved for the key.
         */
        fun getCookieList(key: String): List<Cookie> {
            return synchronized(ncExtensionCookieMap) { ncExtensionCookieMap[key] } ?: emptyList()
        }

        /**
         * Replaces the whole list stored for the key; cookies are not merged with earlier ones.
         */
        fun saveCookie(key: String, cookies: List<Cookie>) {
            synchronized(ncExtensionCookieMap) { ncExtensionCookieMap[key] = cookies }
        }

        fun isRequestTokenUrl(url: String): Boolean {
            return url.contains("/index.php/csrftoken")
        }

        /**
         * OCS URLs are excluded even when they contain an app path. For example,
         * "/ocs/v2.php/apps/facerecognition/x" gives false, while
         * "/index.php/apps/ncdownloader/new" gives true.
         */
        fun isNeedCookie(url: String): Boolean {
            return isNeedOcsApi(url).not() && (url.contains("/apps/facerecognition/") || url.contains(
                "/apps/ncdownloader/"
            ))
        }

        /**
         * Matches only v2, so usersAuth on ocs/v1.php is not treated as an OCS call here.
         */
        fun isNeedOcsApi(url: String): Boolean {
            return url.contains("/ocs/v2.php")
        }

        /**
         * These headers mark the request as an XMLHttpRequest, which the cookie-based app
         * endpoints are sent alongside.
         */
        const val HEADER_HEADER_X = "X-Requested-With"
        const val HEADER_HEADER_X_VALUE = "XMLHttpRequest"

        const val HEADER_REQUESTTOKEN = "requesttoken"

        const val HEADER_CONTENT_TYPE_VALUE = "application/json;charset=UTF-8"
        const val HEADER_CONTENT_TYPE_NAME = "Content-Type"

        const val HEADER_ACCEPT_VALUE = "application/json, text/plain, */*"

        const val HEADER_ACCEPT_NAME = "Accept"
    }


    /**
     * Paged with limit and offset, and filtered by the search text.
     */
    @GET("ocs/v2.php/cloud/groups")
    suspend fun getGroups(
        @Query("search") search: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Result<OCSGroups>

    @DELETE("ocs/v2.php/cloud/groups/{groupid}")
    suspend fun deleteGroup(@Path("groupid") groupName: String): Result<Any>

    /**
     * The group to add travels in the JSON body rather than in the path.
     */
    @POST("ocs/v2.php/cloud/users/{userName}/groups")
    suspend fun addAccountGroup(
        @Path("userName") userName: String,
        @Body groupId: OCSUpdateParam.OCSGroupAddParam
    ): Result<Any>

    /**
     * The DELETE has no body, so the group id goes in the query string.
     */
    @DELETE("ocs/v2.php/cloud/users/{userName}/groups")
    suspend fun deleteAccountGroup(
        @Path("userName") userName: String, @Query("groupid") groupId: String
    ): Result<Any>

    /**
     * Sent form-encoded as the single field groupid.
     */
    @POST("ocs/v2.php/cloud/groups")
    @FormUrlEncoded
    suspend fun createGroup(@Field("groupid") groupName: String): Result<Any>

    /**
     * modifyRemark, modifyPassword and modifyQuota all PUT to the same URL. They differ only in
     * the fields the caller sets in OCSUpdateParam.
     */
    @PUT("ocs/v2.php/cloud/users/{userName}")
    suspend fun modifyRemark(
        @Path("userName") userName: String, @Body param: OCSUpdateParam
    ): Result<Any>

    @POST("ocs/v2.php/cloud/users")
    suspend fun createUsers(@Body data: OCSUserParam): Result<OCSCreateUserRep>

    @PUT("ocs/v2.php/cloud/users/{userName}")
    suspend fun modifyPassword(
        @Path("userName") userName: String, @Body param: OCSUpdateParam
    ): Result<Any>

    @PUT("ocs/v2.php/cloud/users/{userName}")
    suspend fun modifyQuota(@Path("userName") userName: String, @Body param: OCSUpdateParam): Result<Any>

    @DELETE("ocs/v2.php/cloud/users/{userName}")
    suspend fun deleteUser(@Path("userName") userName: String): Result<Any>

    /**
     * The caller supplies the literal last path segment, and Retrofit URL-encodes it.
     */
    @PUT("ocs/v2.php/cloud/users/{userName}/{enableState}")
    suspend fun modifyEnabled(
        @Path("userName") userName: String,
        @Path("enableState") enableState: String
    ): Result<Any>

    /**
     * Uses the same search/limit/offset paging as getGroups.
     */
    @GET("ocs/v2.php/cloud/users/details")
    suspend fun getUsers(
        @Query("search") search: String, @Query("limit") limit: Int, @Query("offset") offset: Int
    ): Result<OCSUserObj>

    //----------------文件管理部分----------------------
    @HTTP(hasBody = true, method = "DELETE", path = "remote.php/dav/files/{userName}/{remotePath}")
    suspend fun deleteFiles(
        @Path("userName") userName: String, @Path("remotePath", encoded = true) path: String, @Body param: OCSUpdateParam.DeleteFilesParam
    ): Response<Any>


    /**
     * The query already fixes format=json. This URL matches neither isNeedOcsApi nor isNeedCookie.
     */
    @GET("ocs/v1.php/cloud/usersAuth?format=json")
    suspend fun usersAuth(): UsersAuthResponse


    //-------------业务原生接口--------------

    @GET("apps/maps/photos")
    suspend fun requestLocationPhotos(): List<LocationPhotoResponse>

    /**
     * Takes its filter from the JSON body and returns the parsed list response directly, with no
     * Result wrapper.
     */
    @POST("apps/xwcapp/getFileList")
    suspend fun requestBoxFiles(@Body param: BoxFilesParam): BoxFilesResponse


    //----------------------------------人脸识别---------------------------------
    @GET("index.php/csrftoken")
    suspend fun requestFaceRecognitionToken(): FaceRecognitionToken

    /**
     * Every facerecognition URL matches isNeedCookie, so these calls rely on the cookies saved for
     * them. The csrftoken call above matches isRequestTokenUrl instead.
     */
    @GET("apps/facerecognition/persons")
    suspend fun requestFaceRecognitionPersons(): FaceRecognitionPersons

    /**
     * A POST with a JSON body, unlike the GET cluster listing below.
     */
    @POST("apps/facerecognition/findGroupInfo")
    suspend fun findRecognitionGroupInfo(@Body param: FRFindGroupInfoParam): FaceRecognitionData

    @GET("apps/facerecognition/clusters")
    suspend fun requestFaceRecognitionData(): FaceRecognitionData

    /**
     * Detaches faces into a new group; the response carries the new group.
     */
    @PUT("apps/facerecognition/cluster/detachNew")
    suspend fun moveToNewRecognitionGroup(@Body param: FRMoveToNewParam): FRMoveToNewGroupResponse

    /**
     * Shows or hides a cluster according to the values in the body.
     */
    @POST("apps/facerecognition/cluster/visibility")
    suspend fun setRecognitionGroupVisibility(@Body param: FRSetGroupVisibilityParam): FaceRecognitionVisibilityResponse

    /**
     * The new name goes in the path segment, and the rest of the request goes in the body.
     */
    @PUT("apps/facerecognition/person/{personname}")
    suspend fun renameRecognitionGroup(
        @Path("personname") newGroupName: String,
        @Body param: FRRenameGroupParam
    ): BaseNcResponse

    /**
     * Uses the same detach route family as detachNew, but moves faces into an existing group.
     */
    @PUT("apps/facerecognition/cluster/detachAll")
    suspend fun moveToExistRecognitionGroup(@Body param: FRMoveToExistParam): BaseNcResponse

    /**
     * The enabled parameter is sent as the form field "type", and open is sent as "value".
     * Retrofit writes the Boolean as "true" or "false".
     */
    @FormUrlEncoded
    @POST("apps/facerecognition/setuservalue")
    suspend fun setFaceRecognitionStatus(
        @Field("type") enabled: String,
        @Field("value") open: Boolean
    ): FaceRecognitionStatusResponse


    //----------------------------------插件下载器---------------------------------
    @POST("apps/ncdownloader/new")
    suspend fun ncDownloaderNew(@Body url: NcDownloadParam): NewDisDownloadResponse

    /**
     * The status endpoints are POSTs with no body and differ only by the final path segment.
     */
    @POST("apps/ncdownloader/status/active")
    suspend fun ncDownloaderActive(): NcDisDownloadActiveResponse

    @POST("apps/ncdownloader/status/waiting")
    suspend fun ncDownloaderWaiting(): NcDisDownloadActiveResponse

    @POST("apps/ncdownloader/status/complete")
    suspend fun ncDownloaderComplete(): NcDisDownloadActiveResponse

    @POST("apps/ncdownloader/status/fail")
    suspend fun ncDownloaderFail(): NcDisDownloadActiveResponse

    /**
     * Unlike the other status calls, this one returns a generic wrapper around a list.
     */
    @POST("apps/ncdownloader/status/unfinshed")
    suspend fun ncDownloaderUnfinshed(): DisFinshedResponse<List<DisDate>>

    /**
     * The path itself ends in the literal segment "gid", and the gid value is passed separately as
     * a query parameter.
     */
    @GET("apps/ncdownloader/getFileByGid/gid")
    suspend fun getGid(@Query("gid") gid: String): NcDisDownloadActiveResponse

    /**
     * Unpause, pause, remove and purge share NcDownloadOperationParam and
     * NcDisDownloadOptionResponse and differ only by route.
     */
    @POST("apps/ncdownloader/aria2/unpause")
    suspend fun ncDownloaderUnpause(@Body requestParam: NcDownloadOperationParam): NcDisDownloadOptionResponse

    @POST("apps/ncdownloader/aria2/pause")
    suspend fun ncDownloaderPause(@Body requestParam: NcDownloadOperationParam): NcDisDownloadOptionResponse

    @POST("apps/ncdownloader/aria2/remove")
    suspend fun ncDownloaderRemove(@Body requestParam: NcDownloadOperationParam): NcDisDownloadOptionResponse

    @POST("apps/ncdownloader/aria2/purge")
    suspend fun ncDownloaderPurge(@Body requestParam: NcDownloadOperationParam): NcDisDownloadOptionResponse

    /**
     * The response body is returned as a plain String and is not parsed into a model.
     */
    @POST("apps/ncdownloader/deleteFile")
    suspend fun ncDeleteFile(@Body tasks: NcDeleteFileParam): String
}
