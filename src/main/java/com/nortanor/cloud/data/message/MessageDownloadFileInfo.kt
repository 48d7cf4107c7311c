/*
 * Describes one downloaded chat attachment as a Room row in message_download_file, including where
 * it is stored, its size, its transfer progress and its timestamps, and lets it be passed between
 * Android components as a Parcelable. The secondary constructor builds a row from a ChatInfo.
 * writeToParcel and CREATOR copy the same fourteen fields in the same order. equals, hashCode and
 * toString are written by hand and cover all fourteen fields, so adding a field means updating all
 * five places together.
 */
package com.nortanor.cloud.data.message

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import com.nortanor.cloud.data.TransmissionFile

/**
 * fileId is the primary key, so the table holds at most one row for each fileId.
 */
@Entity(tableName = "message_download_file")
data class MessageDownloadFileInfo(
    @PrimaryKey @ColumnInfo(name = "file_id") var fileId: String, // ChatInfo msgId
    @ColumnInfo(name = "remote_path") override var remotePath: String = "",// ChatInfo file
    @ColumnInfo(name = "account_name") var accountName: String = "", // ChatInfo uid
    @ColumnInfo(name = "storage_path") override var storagePath: String = "",
    @ColumnInfo(name = "length") override var length: Long = 0,// ChatInfo localFileSize
    @ColumnInfo(name = "decrypted_path") var decryptedPath: String = "",

    @ColumnInfo(name = "parent") override var parent: String = "",
    @ColumnInfo(name = "mime_type") override var mimeType: String = "",
    @ColumnInfo(name = "progress") override var progress: Int = 0,
    @ColumnInfo(name = "current_size") override var currentSize: Long = 0,
    @ColumnInfo(name = "create_time") override var createTime: Long = 0,
    @ColumnInfo(name = "start_time") override var startTime: Long = 0,
    @ColumnInfo(name = "end_time") override var endTime: Long = 0,
    @ColumnInfo(name = "state") override var state: Int = SAVE_STATE_TO_DEFAULT

) :
    TransmissionFile(true),
    Parcelable {
    /**
     * Fills the first five columns from the ChatInfo and leaves decryptedPath, parent and mimeType
     * empty. A null localFile becomes "" so storagePath stays non-null. createTime defaults to the
     * clock time at construction, whereas the primary constructor defaults it to 0.
     */
    constructor(
        chatInfo: ChatInfo,
        progress: Int = 0,
        currentSize: Long = 0,
        createTime: Long = System.currentTimeMillis(),
        startTime: Long = 0,
        endTime: Long = 0,
        state: Int = SAVE_STATE_TO_DEFAULT
    ) : this(
        chatInfo.msgId,
        chatInfo.file,
        chatInfo.uid,
        chatInfo.localFile ?: "",
        chatInfo.localFileSize,
        progress = progress,
        currentSize = currentSize,
        createTime = createTime,
        startTime = startTime,
        endTime = endTime,
        state = state
    )

    companion object {
        // State codes stored in the state column; new rows default to 0.
        const val SAVE_STATE_TO_DEFAULT = 0
        const val SAVE_STATE_TO_ALBUM = 1
        const val NONE_ID = 0L

        // @JvmField exposes CREATOR as a static field, which is where the Android Parcelable
        // framework looks for it.
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageDownloadFileInfo> {
            // Reads values positionally, so the order and types must exactly match writeToParcel.
            // The !! calls cannot fail on data written by writeToParcel, because every String
            // field is non-nullable and is therefore never written as null.
            override fun createFromParcel(parcel: Parcel) =
                MessageDownloadFileInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,

                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt()
                )

            override fun newArray(size: Int) = arrayOfNulls<MessageDownloadFileInfo>(size)
        }
    }


    /**
     * Returns the same type code, 2, for every instance, whatever its field values.
     */
    override fun getFileType() = 2

    override fun toString() =
        "MessageDownloadFileInfo(" +
                "fileId='$fileId', " +
                "remotePath='$remotePath', " +
                "accountName='$accountName', " +
                "storagePath='$storagePath', " +
                "length=$length, " +
                "decryptedPath='$decryptedPath', " +
                "parent='$parent', " +
                "mimeType='$mimeType', " +
                "progress=$progress, " +
                "currentSize=$currentSize, " +
                "createTime=$createTime, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "state=$state" +
                ")"

    /**
     * All fourteen fields take part in the comparison, so two rows with the same fileId but
     * different progress or timing are not equal. Keep this in step with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageDownloadFileInfo) return false
        if (fileId != other.fileId) return false
        if (remotePath != other.remotePath) return false
        if (accountName != other.accountName) return false
        if (storagePath != other.storagePath) return false
        if (length != other.length) return false
        if (decryptedPath != other.decryptedPath) return false
        if (parent != other.parent) return false
        if (mimeType != other.mimeType) return false
        if (progress != other.progress) return false
        if (currentSize != other.currentSize) return false
        if (createTime != other.createTime) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (state != other.state) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals, using multiplier 31. Int fields are added
     * directly and Long fields go through hashCode(). For example, the result starts as
     * fileId.hashCode(), then becomes 31 times that plus remotePath.hashCode().
     */
    override fun hashCode(): Int {
        var result = fileId.hashCode()
        result = 31 * result + remotePath.hashCode()
        result = 31 * result + accountName.hashCode()
        result = 31 * result + storagePath.hashCode()
        result = 31 * result + length.hashCode()
        result = 31 * result + decryptedPath.hashCode()
        result = 31 * result + parent.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + progress
        result = 31 * result + currentSize.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + state
        return result
    }


    /**
     * The write order is the parcel format, and createFromParcel reads it back in this exact
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeString(remotePath)
        parcel.writeString(accountName)
        parcel.writeString(storagePath)
        parcel.writeLong(length)
        parcel.writeString(decryptedPath)

        parcel.writeString(parent)
        parcel.writeString(mimeType)
        parcel.writeInt(progress)
        parcel.writeLong(currentSize)
        parcel.writeLong(createTime)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeInt(state)
    }
}
