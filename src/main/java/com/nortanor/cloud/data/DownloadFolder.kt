/*
 * Stores a folder queued for download as a Room row in download_folder and lets it pass through a
 * Parcel. A BoxFile can be turned into one, copying its file id, parent, path, length, account
 * name and synced etag. Room assigns the row id on insert. The Parcel constructor and
 * writeToParcel must keep the same seven-field order, or the fields will be read back shifted.
 */
package com.nortanor.cloud.data

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable

@Entity(tableName = "download_folder")
data class DownloadFolder(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id: Long = 0,
    @ColumnInfo(name = "file_id") var fileId: Long = 0,
    @ColumnInfo(name = "parent") override var parent: String = "",
    @ColumnInfo(name = "remote_path") override var remotePath: String = "",
    @ColumnInfo(name = "length") override var length: Long = 0,
    @ColumnInfo(name = "account_name") var accountName: String = "",
    @ColumnInfo(name = "etag_synced") var etagSynced: String = ""
) : BaseFile(), Parcelable {

    /**
     * Order is long, long, string, string, long, string, string, matching writeToParcel; a null
     * string read throws at the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Leaves id at 0, so inserting this copy adds a row rather than updating an existing one.
     */
    constructor(boxFile: BoxFile) : this(
        fileId = boxFile.fileId,
        parent = boxFile.parent,
        remotePath = boxFile.remotePath,
        length = boxFile.length,
        accountName = boxFile.accountName,
        etagSynced = boxFile.etagSynced
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(fileId)
        parcel.writeString(parent)
        parcel.writeString(remotePath)
        parcel.writeLong(length)
        parcel.writeString(accountName)
        parcel.writeString(etagSynced)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns 0, while DownloadCDFolder returns 1 and DocDataIM returns 2.
     */
    override fun getFileType(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadFolder> {
        override fun createFromParcel(parcel: Parcel): DownloadFolder {
            return DownloadFolder(parcel)
        }

        override fun newArray(size: Int): Array<DownloadFolder?> {
            return arrayOfNulls(size)
        }
    }
}
