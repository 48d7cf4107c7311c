/*
 * Holds one message record whose properties Room fills from query columns, with @ColumnInfo naming
 * the columns that differ from the property names. It also moves between Android components as a
 * Parcelable. writeToParcel flattens all 24 properties in declaration order, and
 * CREATOR.createFromParcel reads them back positionally into the constructor. Both sequences must
 * stay in lockstep whenever a property is added, removed or reordered.
 */
package com.nortanor.cloud.data.message

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo

/**
 * Defaults such as avatar = "" apply only to Kotlin callers; unparceling passes whatever
 * readString returns, so those properties can come back null.
 */
data class MessageNewChatInfo(
    @ColumnInfo(name = "primary_key") var primaryKey: String,
    var title: String?,
    var senderId: String,
    val groupId: Int,
    @ColumnInfo(name = "friend_id") val friendId: String,
    val content: String?,
    val file: String,
    val fileType: Int,
    val type: Int,
    val createTime: String,
    val count: Int,
    val disturb: Int,
    val sendStatus: Int,
    val avatar: String? = "",
    var at: Int,
    var name: String? = "",
    var userList: String? = "",
    var favatar: String? = "",
    @ColumnInfo(name = "is_admin") var isNAdmin: Int = 0,
    var isGAdmin: Int = 0,
    var fremarks: String? = "",
    var fname: String? = "",
    @ColumnInfo(name = "nickName") var nNickName: String? = "",
    @ColumnInfo(name = "groupName") var nGroupName: String? = "",
) : Parcelable {

    /**
     * Returns 0 because no property is a file descriptor that would need special parcel handling.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is ignored; each Int goes through writeInt and each String, null or not, through
     * writeString, matching the read calls one to one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primaryKey)
        parcel.writeString(title)
        parcel.writeString(senderId)
        parcel.writeInt(groupId)
        parcel.writeString(friendId)
        parcel.writeString(content)
        parcel.writeString(file)
        parcel.writeInt(fileType)
        parcel.writeInt(type)
        parcel.writeString(createTime)
        parcel.writeInt(count)
        parcel.writeInt(disturb)
        parcel.writeInt(sendStatus)
        parcel.writeString(avatar)
        parcel.writeInt(at)
        parcel.writeString(name)
        parcel.writeString(userList)
        parcel.writeString(favatar)
        parcel.writeInt(isNAdmin)
        parcel.writeInt(isGAdmin)
        parcel.writeString(fremarks)
        parcel.writeString(fname)
        parcel.writeString(nNickName)
        parcel.writeString(nGroupName)

    }

    companion object CREATOR : Parcelable.Creator<MessageNewChatInfo> {
        override fun createFromParcel(parcel: Parcel): MessageNewChatInfo {
            // Non-null String properties are read with !!, so a null at primaryKey, senderId,
            // friendId, file or createTime throws NullPointerException here.
            return MessageNewChatInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * Builds a sized array for the Parcelable contract; every slot starts null.
         */
        override fun newArray(size: Int): Array<MessageNewChatInfo?> {
            return arrayOfNulls(size)
        }
    }
}
