/*
 * Stores one row of storage and bandwidth usage and limits per phone in the cloud_disk table. Rows
 * are built from a CloudDiskInfoResponse plus the login phone. Two checks compare storage use
 * against the limit.
 */
package com.nortanor.cloud.data

import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
/**
 * The unique index on phone allows at most one row per phone value.
 */
@Entity(tableName = "cloud_disk", indices = [Index(value = ["phone"], unique = true)])
data class CloudDiskInfo(

    @ColumnInfo(name = "phone") var phone: String = "",

    @ColumnInfo(name = "storage_used") var storageUsed: Long = 0L,

    @ColumnInfo(name = "band_width_used") var bandwidthUsed: Long = 0L,

    @ColumnInfo(name = "band_width_limit") var bandwidthLimit: Long = 0L,

    @ColumnInfo(name = "storage_limit") var storageLimit: Long = 0L,

    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id: Long = 0
    ) {

    /**
     * Passing id 0L lets Room autogenerate the key on insert.
     */
    constructor(response: CloudDiskInfoResponse, loginPhoneNum: String): this(
      loginPhoneNum,
        response.storageUsed,
        response.bandwidthUsed,
        response.bandwidthLimit,
        response.storageLimit,
        0L
    )

    /**
     * Reports full at equality: used 100 and limit 100 gives true.
     */
    fun noEnoughSpace(): Boolean {
        return storageUsed >= storageLimit
    }

    /**
     * Strict comparison lets a file fill the space exactly: used 90, size 10, limit 100 gives 100
     * > 100, false.
     */
    fun noEnoughSpaceByFile(fileSize: Long): Boolean {
        return storageUsed + fileSize > storageLimit
    }
}
