/*
 * Holds a document's local storage path, remote path and length, and lets it pass through an
 * Android Parcel: writeToParcel writes the three fields in order, and CREATOR rebuilds the object
 * through the Parcel constructor.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable

data class DocDataIM(
    override var storagePath: String = "",
    override var remotePath: String = "",
    override var length: Long = 0L
) : BaseFile(), Parcelable {

    /**
     * Reads must match the write order of string, string, long; the !! throws if a read string
     * comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storagePath)
        parcel.writeString(remotePath)
        parcel.writeLong(length)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns 2, while DownloadCDFolder returns 1 and DownloadFolder returns 0.
     */
    override fun getFileType(): Int {
        return 2
    }

    companion object CREATOR : Parcelable.Creator<DocDataIM> {
        override fun createFromParcel(parcel: Parcel): DocDataIM {
            return DocDataIM(parcel)
        }

        override fun newArray(size: Int): Array<DocDataIM?> {
            return arrayOfNulls(size)
        }
    }
}
