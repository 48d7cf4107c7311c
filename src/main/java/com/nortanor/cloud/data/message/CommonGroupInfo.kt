/*
 * Room entity and Parcelable that stores a group as seen by one friendId/userId pair. The
 * secondary constructor builds it from a GroupBean, and writeToParcel and CREATOR must stay in
 * step so that a parcelled copy round-trips.
 */
package com.nortanor.cloud.data.message

import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.GsonUtils

/**
 * The composite key lets the same group id be stored once for each friendId and userId
 * combination; isAdmin has no default, so every caller must supply it.
 */
@Entity(tableName = "common_groups", primaryKeys = ["id", "friendId", "userId"])
open class CommonGroupInfo(
    @ColumnInfo(name = "id") var id:Int = 0, // 群id,
    @ColumnInfo(name = "count") var count:Int = 0, // 群人数，
    @ColumnInfo(name = "name") val name: String = "", // 群名称，
    @ColumnInfo(name = "uid") val uid:String = "", // 用户id，
    @ColumnInfo(name = "friendId") var friendId:String = "", // 用户id，
    @ColumnInfo(name = "userId") var userId:String = "", // 用户id，
    @ColumnInfo(name = "userList") var userList:String = "", // 群成员，
    @ColumnInfo(name = "isAdmin") var isAdmin:Int,
) : Parcelable {

    /**
     * The member list is kept as a JSON string from GsonUtils.toJson, so readers have to parse it
     * back.
     */
    constructor(bean: GroupBean,friendId: String,userId:String) : this(
        bean.id,
        bean.count,
        bean.name,
        bean.uid,
        friendId,
        userId,
        GsonUtils.toJson(bean.userList),
        bean.isAdmin,
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back; reordering either side
     * would shift every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(count)
        parcel.writeString(name)
        parcel.writeString(uid)
        parcel.writeString(friendId)
        parcel.writeString(userId)
        parcel.writeString(userList)
        parcel.writeInt(isAdmin)
    }

    companion object CREATOR : Parcelable.Creator<CommonGroupInfo> {

        /**
         * Each !! relies on writeToParcel never writing a null string, which holds because every
         * String property here is non-null.
         */
        override fun createFromParcel(parcel: Parcel): CommonGroupInfo {
            return CommonGroupInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CommonGroupInfo?> {
            return arrayOfNulls(size)
        }

    }
}
