package com.nortanor.cloud.data.message

import android.os.Parcel
import android.os.Parcelable

open class MessageModeInfo(
    var primaryKey: String = "",
    val mode: Int = 0,
    val isAdmin: Int = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageModeInfo> {
            // Reads primaryKey, mode and isAdmin in the order writeToParcel writes them. This
            // always builds a plain MessageModeInfo, so a subclass instance is rebuilt as the base
            // type.
            override fun createFromParcel(parcel: Parcel) =
                MessageModeInfo(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )

            override fun newArray(size: Int) = arrayOfNulls<MessageModeInfo>(size)
        }
    }

    override fun toString() =
        "MessageModeInfo(primaryKey='$primaryKey', mode=$mode, isAdmin=$isAdmin)"


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primaryKey)
        parcel.writeInt(mode)
        parcel.writeInt(isAdmin)
    }
}
