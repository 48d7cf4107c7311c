/*
 * Stores a file that a chat message uploads, as a Room row in message_upload_file and as a
 * Parcelable. It overrides TransmissionFile's path, size, MIME, progress, timestamp and state
 * fields. The secondary constructor builds a fresh record from a ChatInfo: the message id becomes
 * the key, and the path, size and MIME type come from the local file.
 */
package com.nortanor.cloud.data.message

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcelable
import com.blankj.utilcode.util.FileUtils
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.nextcloud.support.MimeTypeUtil
import kotlinx.parcelize.Parcelize

/**
 * Every constructor parameter maps to a column, and fileId is the primary key, so two records with
 * the same fileId share one row key. thumb has no default, so callers of this constructor must
 * pass it, even as null.
 */
@Parcelize
@Entity(tableName = "message_upload_file")
data class MessageUploadFileInfo(
    @PrimaryKey @ColumnInfo(name = "file_id") var fileId: String,
    @ColumnInfo(name = "remote_path") override var remotePath: String = "",
    //which account this file is uploaded to.
    @ColumnInfo(name = "account_name") var accountName: String = "",
    @ColumnInfo(name = "storage_path") override var storagePath: String = "",
    @ColumnInfo(name = "length") override var length: Long = 0,
    @ColumnInfo(name = "decrypted_path") var decryptedPath: String = "",
    @ColumnInfo(name = "parent") override var parent: String = "",
    @ColumnInfo(name = "mime_type") override var mimeType: String = "",
    @ColumnInfo(name = "uri") var uri: String = "",

    @ColumnInfo(name = "progress") override var progress: Int = 0,
    @ColumnInfo(name = "current_size") override var currentSize: Long = 0,
    @ColumnInfo(name = "create_time") override var createTime: Long = 0,
    @ColumnInfo(name = "start_time") override var startTime: Long = 0,
    @ColumnInfo(name = "end_time") override var endTime: Long = 0,
    @ColumnInfo(name = "state") override var state: Int = 0,

    @ColumnInfo(name = "thumb") var thumb: String?
) : TransmissionFile(false), Parcelable {
    /**
     * remotePath and mimeType both come from the file name of chatInfo.localFile, and a null
     * localFile leaves storagePath empty. accountName, parent, decryptedPath and uri keep their
     * empty defaults, thumb starts as an empty string, and createTime defaults to the time of
     * construction.
     */
    constructor(
        chatInfo: ChatInfo,
        progress: Int = 0,
        currentSize: Long = 0,
        createTime: Long = System.currentTimeMillis(),
        startTime: Long = 0,
        endTime: Long = 0,
        state: Int = 0
    ) : this(
        fileId = chatInfo.msgId,
        remotePath = ImHttpUtils.getMessageRelativePath(FileUtils.getFileName(chatInfo.localFile)),
        storagePath = chatInfo.localFile ?: "",
        length = chatInfo.localFileSize,
        mimeType = MimeTypeUtil.getBestMimeTypeByFilename(FileUtils.getFileName(chatInfo.localFile)),

        progress = progress,
        currentSize = currentSize,
        createTime = createTime,
        startTime = startTime,
        endTime = endTime,
        state = state,

        thumb = ""
    )

    /**
     * Returns the fixed code 2 for every record of this class, whatever its content.
     */
    override fun getFileType(): Int {
        return 2
    }

    // thumb is left out of the text form
    override fun toString(): String {
        return "MessageUploadFileInfo(fileId='$fileId', remotePath='$remotePath', accountName='$accountName', " +
                "storagePath='$storagePath', length=$length, decryptedPath='$decryptedPath', parent='$parent', " +
                "mimeType='$mimeType', uri='$uri', progress=$progress, currentSize=$currentSize, " +
                "createTime=$createTime, startTime=$startTime, endTime=$endTime, state=$state)"
    }
}
