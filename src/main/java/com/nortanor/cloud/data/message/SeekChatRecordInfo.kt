/*
 * Carries num, group and friend ids, display names, avatar, a userList string and an admin flag as
 * a Parcelable data class. writeToParcel and CREATOR share one field order, so a change to either
 * must be made in both.
 */
package com.nortanor.cloud.data.message

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SeekChatRecordInfo(
    var num: Int,
    var groupId: Int,
    val friendId: String,
    val name: String?,
    val remarks: String?,
    val avatar: String?,
    var userList: String?,
    var isAdmin: Int = 0,
    //是否是管理员
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(num)
        parcel.writeInt(groupId)
        parcel.writeString(friendId)
        parcel.writeString(name)
        parcel.writeString(remarks)
        parcel.writeString(avatar)
        parcel.writeString(userList)
        parcel.writeInt(isAdmin)
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Android's Parcelable
     * lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<SeekChatRecordInfo> {
        override fun createFromParcel(parcel: Parcel): SeekChatRecordInfo {
            // Arguments are positional, so they must follow writeToParcel's order; friendId alone
            // gets !! as it is the only non-null String.
            return SeekChatRecordInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SeekChatRecordInfo?> {
            return arrayOfNulls(size)
        }
    }
}
