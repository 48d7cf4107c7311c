/*
 * Carries a download's byte counts as strings, its URL and its gid, and flattens them to a Parcel
 * as four strings in declaration order, which CREATOR rebuilds in that same order.
 */
package com.nortanor.cloud.data.disdown

import android.os.Parcel
import android.os.Parcelable

data class DisDownloadFileInfo(
    val downloaded: String,
    val file_url: String,
    val gid: String,
    val total: String,
) : Parcelable {
    constructor() : this("", "", "", "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloaded)
        parcel.writeString(file_url)
        parcel.writeString(gid)
        parcel.writeString(total)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DisDownloadFileInfo> {
        /**
         * Each read is asserted non-null because all four properties are non-null, so a parcel
         * produced by writeToParcel holds no null at these positions.
         */
        override fun createFromParcel(parcel: Parcel): DisDownloadFileInfo {
            return DisDownloadFileInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<DisDownloadFileInfo?> {
            return arrayOfNulls(size)
        }
    }
}
