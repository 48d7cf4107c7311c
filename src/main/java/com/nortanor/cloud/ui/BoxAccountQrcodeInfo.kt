/*
 * Holds a device number, user and password, and makes them Parcelable by hand so they can be
 * passed through an Intent. CREATOR reads the three strings in the order writeToParcel wrote them.
 */
package com.nortanor.cloud.ui

import android.os.Parcel
import android.os.Parcelable

data class BoxAccountQrcodeInfo(
    val deviceNo: String,
    val deviceUser: String,
    val devicePwd: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceNo)
        parcel.writeString(deviceUser)
        parcel.writeString(devicePwd)
    }

    companion object CREATOR : Parcelable.Creator<BoxAccountQrcodeInfo> {
        /**
         * Any null string read here throws at !!, because all three fields are non-null.
         */
        override fun createFromParcel(parcel: Parcel): BoxAccountQrcodeInfo {
            return BoxAccountQrcodeInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<BoxAccountQrcodeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
