/*
 * Declares the flows used for bucket and object work on the P2P store, built on the io.storj
 * bucket types. Each file operation emits a Result<Boolean>, so failures reach the collector as
 * values. The bucket calls emit a plain Boolean or a nullable BucketInfo or BucketIterator.
 */
package com.nortanor.cloud.data.remote

import com.nortanor.cloud.data.CloudDiskFile
import io.storj.BucketInfo
import io.storj.BucketIterator
import kotlinx.coroutines.flow.Flow

interface CloudDiskP2PRemoteSource {
    fun ensureBucket(bucketName: String): Flow<Boolean>
    fun createBucket(bucketName: String): Flow<BucketInfo?>
    fun listBuckets(): Flow<BucketIterator?>

    fun getBucketObjs(
        bucketName: String,
        prefix: String,
        syncAll: Boolean
    ): Flow<Result<Boolean>>

    fun p2pCreateFolder(
        bucketName: String,
        remotePath: String
    ): Flow<Result<Boolean>>

    fun renameObject(newName: String, cdFile: CloudDiskFile): Flow<Result<Boolean>>

    /**
     * 移动
     */
    fun moveObject(dataList: List<CloudDiskFile>, parentRemotePath: String): Flow<Result<Boolean>>
    fun p2pDeleteBucket(bucketName: String): Flow<Result<Boolean>>
    fun p2pRemoveFiles(bucketName: String, deleteList: List<CloudDiskFile>): Flow<Result<Boolean>>
}
