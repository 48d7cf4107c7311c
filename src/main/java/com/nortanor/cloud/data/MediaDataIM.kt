/*
 * Describes one media file by MIME type, local and remote paths, length and an optional thumbs
 * value. As a Parcelable it can be passed between Android components, with CREATOR rebuilding what
 * writeToParcel wrote.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable

data class MediaDataIM constructor(
    override var mimeType: String = "",
    override var storagePath: String = "",
    override var remotePath: String = "",
    override var length: Long = 0,
    var thumbs: String? = ""
) : BaseFile(), Parcelable {
    // File type code for this kind of media entry
    override fun getFileType(): Int = 2

    companion object CREATOR : Parcelable.Creator<MediaDataIM> {
        override fun createFromParcel(parcel: Parcel): MediaDataIM {
            return with(parcel) {
                // Reads must follow writeToParcel's field order; the casts throw if any of the
                // first three strings arrives null, while thumbs may stay null.
                MediaDataIM(
                    readString() as String,
                    readString() as String,
                    readString() as String,
                    readLong(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<MediaDataIM?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(mimeType)
            writeString(storagePath)
            writeString(remotePath)
            writeLong(length)
            writeString(thumbs)
        }
    }
}
