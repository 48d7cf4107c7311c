/*
 * Describes one upload task as a Room row in the upload_file table. It holds the remote target,
 * the local source and transfer progress, and can be passed between Android components as a
 * Parcelable. A row is built either from a picked local file plus the destination folder, or from
 * a DownloadCDFile. It can later be refreshed from a BoxFile's metadata with update. writeToParcel
 * and createFromParcel must handle the same fields in the same order, because a Parcel stores
 * values by position, not by name.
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

@Entity(tableName = "upload_file")
data class UploadFile(@ColumnInfo(name = "file_id") override var fileId: Long = 0,
                      @ColumnInfo(name = "remote_path") override var remotePath: String = "",
                      @ColumnInfo(name = "account_name") override var accountName: String = "",
                      @ColumnInfo(name = "storage_path") override var storagePath: String = "",
                      @ColumnInfo(name = "length") override var length: Long = 0,
                      @ColumnInfo(name = "decrypted_path") override var decryptedPath: String = "",
                      @ColumnInfo(name = "parent") override var parent: String = "",
                      @ColumnInfo(name = "mime_type") override var mimeType: String = "",
                      @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") override var id: Long = 0,
                      @ColumnInfo(name = "uri") var uri: String = "",
                      @ColumnInfo(name = "progress") override var progress: Int = 0,
                      @ColumnInfo(name = "current_size") override var currentSize: Long = 0,
                      @ColumnInfo(name = "create_time") override var createTime: Long = 0,
                      @ColumnInfo(name = "start_time") override var startTime: Long = 0,
                      @ColumnInfo(name = "end_time") override var endTime: Long = 0,
                      @ColumnInfo(name = "state") override var state: Int = 0,
                      @ColumnInfo(name = "completed_action") override var completedAction: Int = 0,
                      @ColumnInfo(name = "action_path") override var actionPath: String = "",
                      @ColumnInfo(name = "tag") override var tag: String = ""
) : UpDownloadBoxFile(), Parcelable {
    // Builds the row by joining the folder's remotePath and the file's name with no separator, so
    // a folder "/docs/" and a local path "/sdcard/a.jpg" give "/docs/a.jpg". decryptedPath gets
    // the same value and parent becomes the folder path. fileId, id, completedAction, actionPath
    // and tag keep their defaults. createTime defaults to the moment of construction.
    constructor(
        localFile: LocalFile,
        currentFolder: BoxFile,
        progress: Int = 0,
        currentSize: Long = 0,
        createTime: Long = System.currentTimeMillis(),
        startTime: Long = 0,
        endTime: Long = 0,
        state: Int = 0) : this(
        remotePath = currentFolder.remotePath + FileUtils.getFileName(localFile.path),
        accountName = currentFolder.accountName,
        storagePath = localFile.path,
        length = localFile.fileLength,
        decryptedPath = currentFolder.remotePath + FileUtils.getFileName(localFile.path),
        parent = currentFolder.remotePath,
        mimeType = MimeTypeUtil.getBestMimeTypeByFilename(FileUtils.getFileName(localFile.path)),
        uri = localFile.uri,
        progress = progress,
        currentSize = currentSize,
        createTime = createTime,
        startTime = startTime,
        endTime = endTime,
        state = state
    )
    // Starts from the no-argument constructor and fills only the path, account, size and type
    // fields. parent, uri, fileId and id stay at their defaults. The account comes from
    // CloudApplication.boxUniqueName, not from the source object.
    constructor(downloadCDFile: DownloadCDFile) : this() {
        val fileName = FileUtils.getFileName(downloadCDFile.storagePath)
        // actionPath is concatenated as is, so it must already end with a separator for the result
        // to be a proper path.
        remotePath = downloadCDFile.actionPath + fileName
        accountName = CloudApplication.boxUniqueName
        storagePath = downloadCDFile.storagePath
        length = downloadCDFile.length
        decryptedPath = remotePath
        mimeType = MimeTypeUtil.getBestMimeTypeByFilename(fileName)
    }

    // Copies only the eight shared metadata fields from the BoxFile. The row id, uri, progress,
    // timing, state, completedAction, actionPath and tag are left untouched, so an existing task
    // keeps its identity and transfer state. It returns the same instance, so calls can be
    // chained.
    fun update(boxFile: BoxFile): UploadFile {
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

    // The write order here is the wire format. createFromParcel reads the values back strictly in
    // this sequence, so any new field needs the same position in both.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(fileId)
        parcel.writeString(remotePath)
        parcel.writeString(accountName)
        parcel.writeString(storagePath)
        parcel.writeLong(length)
        parcel.writeString(decryptedPath)
        parcel.writeString(parent)
        parcel.writeString(mimeType)
        parcel.writeLong(id)
        parcel.writeString(uri)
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

    // Returns 0 because nothing written includes file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadFile> {
        override fun createFromParcel(parcel: Parcel): UploadFile {
            // Named arguments are evaluated in the order written, which matches the write order
            // above. The !! converts readString's nullable result; every string was written from a
            // non-null property.
            return UploadFile(
                fileId = parcel.readLong(),
                remotePath = parcel.readString()!!,
                accountName = parcel.readString()!!,
                storagePath = parcel.readString()!!,
                length = parcel.readLong(),
                decryptedPath = parcel.readString()!!,
                parent = parcel.readString()!!,
                mimeType = parcel.readString()!!,
                id = parcel.readLong(),
                uri = parcel.readString()!!,
                progress = parcel.readInt(),
                currentSize = parcel.readLong(),
                createTime = parcel.readLong(),
                startTime = parcel.readLong(),
                endTime = parcel.readLong(),
                state = parcel.readInt(),
                completedAction = parcel.readInt(),
                actionPath = parcel.readString()!!,
                tag = parcel.readString()!!,
            )
        }

        /**
         * Returns empty slots that the Parcelable framework fills when it unparcels an array.
         */
        override fun newArray(size: Int): Array<UploadFile?> {
            return arrayOfNulls(size)
        }
    }
}
