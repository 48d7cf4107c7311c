package com.nortanor.cloud.data

data class CloudDiskInfo(

    var phone: String = "",

    var storageUsed: Long = 0L,

    var bandwidthUsed: Long = 0L,

    var bandwidthLimit: Long = 0L,

    var storageLimit: Long = 0L,

    var id: Long = 0
    ) {

    constructor(response: CloudDiskInfoResponse, loginPhoneNum: String): this(
      loginPhoneNum,
        response.storageUsed,
        response.bandwidthUsed,
        response.bandwidthLimit,
        response.storageLimit,
        0L
    )

    fun noEnoughSpace(): Boolean {
        // Reaching the limit exactly already counts as full.
        return storageUsed >= storageLimit
    }

    fun noEnoughSpaceByFile(fileSize: Long): Boolean {
        // Fitting exactly is allowed: used 90 plus size 10 against limit 100 returns false.
        return storageUsed + fileSize > storageLimit
    }
}
