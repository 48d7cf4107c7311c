package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable

data class DownloadFolder(
    var id: Long = 0,
    var fileId: Long = 0,
    override var parent: String = "",
    override var remotePath: String = "",
    override var length: Long = 0,
    var accountName: String = "",
    var etagSynced: String = ""
) : BaseFile(), Parcelable {

    /**
     * The read order must match writeToParcel: id, fileId, parent, remotePath, length,
     * accountName, etagSynced. The Long and String reads must line up.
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
     * Built from a BoxFile; id stays 0 while fileId comes from the BoxFile.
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
