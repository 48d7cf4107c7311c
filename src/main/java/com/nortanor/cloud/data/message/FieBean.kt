/*
 * Carries a local file name, a file size and a voice size in mutable fields that Android can pass
 * through a Parcel. writeToParcel writes the fields in declaration order, and Creator reads them
 * back in that same order, so the two must change together.
 */
package com.nortanor.cloud.data.message

import android.os.Parcel
import android.os.Parcelable

data class FieBean(
    var localFileName: String = "",
    var localFileSize: Long = 0L,
    var voiceSize: Long = 0L,
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localFileName)
        parcel.writeLong(localFileSize)
        parcel.writeLong(voiceSize)
    }

    class Creator : Parcelable.Creator<FieBean> {
        override fun createFromParcel(parcel: Parcel): FieBean {
            // readString can return null; the !! makes a null name throw instead of defaulting to
            // empty.
            return FieBean(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<FieBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FieBean> = Creator()
    }

}
