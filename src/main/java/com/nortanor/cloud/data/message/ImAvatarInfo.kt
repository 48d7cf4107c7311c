/*
 * Stores avatar records keyed by phone in the Room table im_avatar, and lets them be passed as
 * Parcelables. writeToParcel and Creator form a pair: both handle the five fields in the same
 * order, so a change to one must be made in the other. Subclasses of this open class inherit
 * parceling of only these five fields.
 */
package com.nortanor.cloud.data.message

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable

@Entity(tableName = "im_avatar")
open class ImAvatarInfo(
    @PrimaryKey @ColumnInfo(name = "phone") val phone: String = "",
    @ColumnInfo(name = "storage_path") val storagePath: String = "",
    @ColumnInfo(name = "remote_path") var remotePath: String = "",
    @ColumnInfo(name = "avatar_url") var avatarUrl: String = "",
    @ColumnInfo(name = "type") var type: Int = 0
) : Parcelable {
    class Creator : Parcelable.Creator<ImAvatarInfo> {
        override fun createFromParcel(parcel: Parcel): ImAvatarInfo {
            // Each !! throws if the parcel yields a null string.
            return ImAvatarInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<ImAvatarInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(storagePath)
        parcel.writeString(remotePath)
        parcel.writeString(avatarUrl)
        parcel.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImAvatarInfo> = Creator()
    }

}
