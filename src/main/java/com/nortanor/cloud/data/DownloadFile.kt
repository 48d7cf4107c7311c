/*
 * Room entity for the download_file table. Each row records one download of a box file: the
 * identity fields copied from a BoxFile, plus the transfer fields (progress, currentSize, the
 * three times, state) that change while the download runs. The secondary constructor starts a row
 * with createTime set to now and id 0, which Room's autoGenerate replaces with a new key on
 * insert. update() later copies fresh identity fields onto the same object. Parcelize lets a whole
 * record travel in an Intent or Bundle.
 */
package com.nortanor.cloud.data

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * 盒子文件下载记录
 */
@Parcelize
@Entity(tableName = "download_file")
data class DownloadFile(
    @ColumnInfo(name = "file_id") override var fileId: Long = 0,
    @ColumnInfo(name = "remote_path") override var remotePath: String = "",
    @ColumnInfo(name = "account_name") override var accountName: String = "",
    @ColumnInfo(name = "storage_path") override var storagePath: String = "",
    @ColumnInfo(name = "length") override var length: Long = 0,
    @ColumnInfo(name = "decrypted_path") override var decryptedPath: String = "",
    @ColumnInfo(name = "parent") override var parent: String = "",
    @ColumnInfo(name = "mime_type") override var mimeType: String = "",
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
) : UpDownloadBoxFile(true), Parcelable {

    /**
     * A download of boxFile, created now; completedAction and actionPath say what to do with the
     * file once it is downloaded.
     */
    constructor(boxFile: BoxFile, completedAction: Int = 0, actionPath: String = "") : this(
        fileId = boxFile.fileId,
        remotePath = boxFile.remotePath,
        accountName = boxFile.accountName,
        storagePath = boxFile.storagePath,
        length = boxFile.length,
        decryptedPath = boxFile.decryptedPath,
        parent = boxFile.parent,
        mimeType = boxFile.mimeType,
        createTime = System.currentTimeMillis(),
        completedAction = completedAction,
        actionPath = actionPath
    )

    /**
     * Overwrites the file identity fields from boxFile and keeps the transfer state. Returns this
     * so calls can be chained.
     */
    fun update(boxFile: BoxFile): DownloadFile {
        // Only the eight identity fields are copied. id, progress, currentSize, the three times,
        // state, completedAction, actionPath and tag are left alone, so saving the object
        // afterwards updates the same row. progress is not recomputed from the new length.
        fileId = boxFile.fileId
        remotePath = boxFile.remotePath
        accountName = boxFile.accountName
        storagePath = boxFile.storagePath
        length = boxFile.length
        decryptedPath = boxFile.decryptedPath
        parent = boxFile.parent
        mimeType = boxFile.mimeType
        return this
    }
}
