package com.nortanor.cloud.data

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * 云盘文件下载记录
 */
@Parcelize
@Entity(tableName = "download_cd_file")
data class DownloadCDFile(
    @ColumnInfo(name = "remote_path") override var remotePath: String = "",
    @ColumnInfo(name = "bucket_name") override var bucketName: String = "",
    @ColumnInfo(name = "file_size") override var length: Long = 0,
    @ColumnInfo(name = "parent") override var parent: String = "",
    @ColumnInfo(name = "phone") override var phone: String = "",
    @ColumnInfo(name = "storage_path") override var storagePath: String = "",
    @ColumnInfo(name = "content_type") override var mimeType: String = "",
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") override var id: Long = 0,
    @ColumnInfo(name = "progress") override var progress: Int = 0,
    @ColumnInfo(name = "current_size") override var currentSize: Long = 0,
    @ColumnInfo(name = "create_time") override var createTime: Long = 0,
    @ColumnInfo(name = "start_time") override var startTime: Long = 0,
    @ColumnInfo(name = "end_time") override var endTime: Long = 0,
    @ColumnInfo(name = "state") override var state: Int = 0,
    @ColumnInfo(name = "completed_action") override var completedAction: Int = 0,
    @ColumnInfo(name = "action_path") override var actionPath: String = "",
    @ColumnInfo(name = "tag") override var tag: String = ""
) : UpDownloadCDFile(true), Parcelable {

    /**
     * A download of cdFile, created now; completedAction and actionPath say what to do with the
     * file once it is downloaded.
     */
    constructor(cdFile: CloudDiskFile, completedAction: Int = 0, actionPath: String = "") : this(
        remotePath = cdFile.remotePath,
        bucketName = cdFile.bucketName,
        length = cdFile.length,
        parent = cdFile.parent,
        phone = cdFile.phone,
        storagePath = cdFile.storagePath,
        mimeType = cdFile.mimeType,
        createTime = System.currentTimeMillis(),
        completedAction = completedAction,
        actionPath = actionPath
    )
}
