/*
 * Stores, as a Room row in im_mode, two integer settings, mode and isAdmin, keyed by a string
 * primaryKey. The class can also travel between components as a Parcelable. writeToParcel and
 * CREATOR both use the order string, int, int.
 */
package com.nortanor.cloud.data.message

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable

@Entity(tableName = "im_mode")
open class MessageModeInfo(
    @PrimaryKey @ColumnInfo(name = "primary_key") var primaryKey: String = "",
    @ColumnInfo(name = "mode") val mode: Int = 0,
    @ColumnInfo(name = "isAdmin") val isAdmin: Int = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageModeInfo> {
            // Reads the values in the same order writeToParcel writes them. The !! holds because
            // primaryKey is non-nullable and so is never written as null.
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


    /**
     * Returns 0 because the parcel holds only a string and two ints, with no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primaryKey)
        parcel.writeInt(mode)
        parcel.writeInt(isAdmin)
    }
}
