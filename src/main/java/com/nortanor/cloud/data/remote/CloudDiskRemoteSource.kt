/*
 * Declares the suspend calls for the HTTP cloud disk, each returning a Result instead of throwing.
 * The listing, login, remove and share calls wrap typed responses, while folder creation and
 * upload only report success or failure through Result<Any>. Each call that targets objects names
 * the bucket explicitly.
 */
package com.nortanor.cloud.data.remote

import com.nortanor.cloud.data.CDFilesResponse
import com.nortanor.cloud.data.CDFoldersResponse
import com.nortanor.cloud.data.CDLoginResponse
import com.nortanor.cloud.data.CDRemoveResponse
import com.nortanor.cloud.data.CDShareResponse

interface CloudDiskRemoteSource {
    suspend fun loginCloudDisk(password: String, username: String): Result<CDLoginResponse>

    suspend fun getCloudDiskFolders(): Result<CDFoldersResponse>

    suspend fun createFolder(bucketName: String, remotePath: String): Result<Any>

    suspend fun getCloudDiskFiles(bucketName: String, prefix: String): Result<CDFilesResponse>

    suspend fun uploadFile(bucketName: String, remotePath: String, filePath: String): Result<Any>

    /**
     * Takes an array of object names so that one call can remove several objects from the same
     * bucket.
     */
    suspend fun removeObjects(bucketName: String, objects: Array<String>): Result<CDRemoveResponse>

    suspend fun shareFile(remotePath: String, bucketName: String, validTime: Long): Result<CDShareResponse>

    /**
     * Returns the same response type as shareFile but takes no validity time.
     */
    suspend fun requestFileUrl(remotePath: String, bucketName: String): Result<CDShareResponse>
}
