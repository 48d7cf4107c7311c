/*
 * Parcelable pair of a nullable id and displayname, both defaulting to empty strings.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable

data class BoxAccountCreate (
    var id: String? = "",
    var displayname: String? = ""
): Parcelable{
    companion object CREATOR : Parcelable.Creator<BoxAccountCreate> {
        override fun createFromParcel(parcel: Parcel): BoxAccountCreate {
            // Reads id and then displayname, the same order writeToParcel writes them; swapping
            // either side would swap the two fields.
            return BoxAccountCreate(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BoxAccountCreate?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
       dest.writeString(id)
        dest.writeString(displayname)
    }

    override fun describeContents(): Int {
        return 0
    }

}
