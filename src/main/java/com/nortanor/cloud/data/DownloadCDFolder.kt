/*
 * Stores a cloud-disk folder queued for download as a Room row in download_cd_folder and lets it
 * pass through a Parcel. The CloudDiskFile constructor copies path, bucket, parent and phone; Room
 * or the caller supplies the id.
 */
package com.nortanor.cloud.data

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable

@Entity(tableName = "download_cd_folder")
data class DownloadCDFolder(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id: Long = 0,
    @ColumnInfo(name = "remote_path") override var remotePath: String = "",
    @ColumnInfo(name = "bucket_name") var bucketName: String = "",
    @ColumnInfo(name = "parent") override var parent: String = "",
    @ColumnInfo(name = "phone") var phone: String = ""
) : BaseFile(), Parcelable {

    /**
     * Reads long then four strings, in the order writeToParcel writes them; the id travels too, so
     * a parcelled copy keeps its row.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Leaves id at 0, so inserting the result creates a new row rather than replacing an existing
     * one.
     */
    constructor(cdFile: CloudDiskFile):this(
        remotePath = cdFile.remotePath,
        bucketName = cdFile.bucketName,
        parent = cdFile.parent,
        phone = cdFile.phone
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(remotePath)
        parcel.writeString(bucketName)
        parcel.writeString(parent)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns 1, which sets it apart from DownloadFolder (0) and DocDataIM (2).
     */
    override fun getFileType(): Int {
        return 1
    }

    companion object CREATOR : Parcelable.Creator<DownloadCDFolder> {
        override fun createFromParcel(parcel: Parcel): DownloadCDFolder {
            return DownloadCDFolder(parcel)
        }

        override fun newArray(size: Int): Array<DownloadCDFolder?> {
            return arrayOfNulls(size)
        }
    }
}
