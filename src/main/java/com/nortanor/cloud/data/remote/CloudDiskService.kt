/*
 * Retrofit endpoints for a MinIO-style web RPC server. Every call that queries or changes metadata
 * POSTs a CloudDiskParam envelope to the single REQUEST_URL_PATH, so the body decides which
 * operation runs. The METHOD_ constants hold operation names in the form web.X. Folder creation
 * and uploads PUT raw content to UPLOAD_URL_PATH instead. Returning Result directly from suspend
 * functions needs a matching call adapter on the Retrofit instance.
 */
package com.nortanor.cloud.data.remote

import com.nortanor.cloud.data.CDFileLinkParam
import com.nortanor.cloud.data.CDFilesResponse
import com.nortanor.cloud.data.CDFoldersResponse
import com.nortanor.cloud.data.CDListParam
import com.nortanor.cloud.data.CDLoginParam
import com.nortanor.cloud.data.CDLoginResponse
import com.nortanor.cloud.data.CDRemoveParam
import com.nortanor.cloud.data.CDRemoveResponse
import com.nortanor.cloud.data.CDShareLinkParam
import com.nortanor.cloud.data.CDShareResponse
import com.nortanor.cloud.data.CloudDiskParam
import com.nortanor.cloud.utils.HttpInfo
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CloudDiskService {
    @POST(REQUEST_URL_PATH)
    suspend fun loginCloudDisk(@Body data: CloudDiskParam<CDLoginParam>): Result<CDLoginResponse>

    @POST(REQUEST_URL_PATH)
    suspend fun getCloudDiskFolders(@Body data: CloudDiskParam<Any>): Result<CDFoldersResponse>

    @PUT("$UPLOAD_URL_PATH/{bucketName}/{remotePath}")
    suspend fun createFolder(
        @Path("bucketName") bucketName: String,
        @Path("remotePath") remotePath: String,
        @Body data: String = "."
    ): Result<Any>

    @POST(REQUEST_URL_PATH)
    suspend fun getCloudDiskFileList(@Body data: CloudDiskParam<CDListParam>): Result<CDFilesResponse>

    /**
     * The caller supplies the Content-Type header explicitly with the request body.
     */
    @PUT("$UPLOAD_URL_PATH/{bucketName}/{remotePath}")
    suspend fun uploadFile(
        @Path("bucketName") bucketName: String,
        @Path("remotePath") remotePath: String,
        @Body body: RequestBody,
        @Header("Content-Type") contentType: String
    ): Result<Any>

    @POST(REQUEST_URL_PATH)
    suspend fun remove(@Body data: CloudDiskParam<CDRemoveParam>): Result<CDRemoveResponse>

    @POST(REQUEST_URL_PATH)
    suspend fun shareLink(@Body data: CloudDiskParam<CDShareLinkParam>): Result<CDShareResponse>

    @POST(REQUEST_URL_PATH)
    suspend fun fileLink(@Body data: CloudDiskParam<CDFileLinkParam>): Result<CDShareResponse>

    companion object {
        const val REQUEST_URL_PATH = "/minio/webrpc"
        const val UPLOAD_URL_PATH = "/minio/upload"
        const val DOWNLOAD_URL_PATH = "/minio/download"
        // Starts with "&", so it is appended to a URL that already has a query string.
        const val VIDEO_PLAY_KEY = "&open=1"

        // Builds the absolute upload URL without any encoding. For example, bucket "photos" and
        // path "a/b.jpg" give the base URL followed by "/minio/upload/photos/a/b.jpg".
        fun getUploadUrl(bucketName: String, remotePath: String): String {
            return "${HttpInfo.URL.getCloudDiskUrl()}${UPLOAD_URL_PATH}/${bucketName}/${remotePath}"
        }

        const val METHOD_FOLDER_LIST = "web.ListBuckets"
        const val METHOD_LOGIN = "web.Login"
        const val METHOD_FILE_LIST = "web.ListObjects"
        const val METHOD_REMOVE = "web.RemoveObject"
        const val METHOD_SHARE = "web.PresignedGet"
    }
}
