/*
 * Stores one upload transfer as a Room row in upload_cd_file and lets it be passed between Android
 * components as a Parcelable. A record is built either from a picked local file plus the target
 * cloud folder, or from a download entry. Both paths derive the remote path, MIME type and owner
 * phone the same way. Progress, timing and state fields are then updated in place as the transfer
 * runs. writeToParcel and Creator must keep exactly the same field order, because reading is
 * positional.
 */
package com.nortanor.cloud.data

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.FileUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.nextcloud.support.MimeTypeUtil

@Entity(tableName = "upload_cd_file")
data class UploadCDFile(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") override var id: Long = 0,
    @ColumnInfo(name = "uri") var uri: String = "",
    @ColumnInfo(name = "upload_id") var uploadId: String = "",

    @ColumnInfo(name = "remote_path") override var remotePath: String = "",
    @ColumnInfo(name = "bucket_name") override var bucketName: String = "",
    @ColumnInfo(name = "file_size") override var length: Long = 0,
    @ColumnInfo(name = "parent") override var parent: String = "",
    @ColumnInfo(name = "phone") override var phone: String = "",
    @ColumnInfo(name = "storage_path") override var storagePath: String = "",
    @ColumnInfo(name = "content_type") override var mimeType: String = "",
    @ColumnInfo(name = "progress") override var progress: Int = 0,
    @ColumnInfo(name = "current_size") override var currentSize: Long = 0,
    @ColumnInfo(name = "create_time") override var createTime: Long = 0,
    @ColumnInfo(name = "start_time") override var startTime: Long = 0,
    @ColumnInfo(name = "end_time") override var endTime: Long = 0,
    @ColumnInfo(name = "state") override var state: Int = 0,
    @ColumnInfo(name = "completed_action") override var completedAction: Int = 0,
    @ColumnInfo(name = "action_path") override var actionPath: String = "",
    @ColumnInfo(name = "tag") override var tag: String = ""
) : UpDownloadCDFile(false), Parcelable {

    /**
     * Fills in a fresh upload for a local file. createTime defaults to the moment of the call, and
     * the other progress fields are taken as given, so a partly done upload can be rebuilt.
     */
    constructor(localFile: LocalFile, currentFolder: CloudDiskFile?,
                progress: Int = 0, currentSize: Long = 0,
                createTime: Long = System.currentTimeMillis(), startTime: Long = 0, endTime: Long = 0,
                state: Int = 0): this() {
        val targetName = FileUtils.getFileName(localFile.path)
        parent = currentFolder?.remotePath ?: ""
        // Names are joined with no separator, so parent "docs/" and local path "/sdcard/a.txt"
        // give "docs/a.txt". With no folder the parent is empty and the path is just "a.txt".
        remotePath = parent + targetName
        // Without a current folder the upload goes to the bucket named default.
        bucketName = currentFolder?.bucketName ?: "default"
        storagePath = localFile.path
        length = localFile.fileLength
        mimeType = MimeTypeUtil.getBestMimeTypeByFilename(targetName)
        uri = localFile.uri
        // Tags the row with the phone value held in CloudApplication.loginPhone at construction
        // time.
        phone = CloudApplication.loginPhone

        this.progress = progress
        this.currentSize = currentSize
        this.createTime = createTime
        this.startTime = startTime
        this.endTime = endTime
        this.state = state
    }

    /**
     * Turns a download record into an upload of the same local file to the folder held in its
     * actionPath. The uri, progress and time fields keep their defaults.
     */
    constructor(downloadFile: DownloadFile): this() {
        val targetName = FileUtils.getFileName(downloadFile.storagePath)
        parent = downloadFile.actionPath
        remotePath = parent + targetName
        bucketName = "default"
        storagePath = downloadFile.storagePath
        length = downloadFile.length
        mimeType = MimeTypeUtil.getBestMimeTypeByFilename(targetName)
        phone = CloudApplication.loginPhone
    }

    /* 序列化数据 */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here is matched by a read in the same slot of createFromParcel, so adding or
     * reordering a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(uri)
        parcel.writeString(uploadId)

        parcel.writeString(remotePath)
        parcel.writeString(bucketName)
        parcel.writeLong(length)
        parcel.writeString(parent)

        parcel.writeString(phone)
        parcel.writeString(storagePath)
        parcel.writeString(mimeType)
        parcel.writeInt(progress)

        parcel.writeLong(currentSize)
        parcel.writeLong(createTime)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)

        parcel.writeInt(state)
        parcel.writeInt(completedAction)
        parcel.writeString(actionPath)
        parcel.writeString(tag)
    }

    class Creator : Parcelable.Creator<UploadCDFile> {
        override fun createFromParcel(parcel: Parcel): UploadCDFile {
            // Arguments follow the primary constructor order, which equals the write order. A null
            // string read back would fail the non-null assertion.
            return UploadCDFile(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,

                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,

                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),

                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),

                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UploadCDFile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadCDFile> = Creator()
    }
}
