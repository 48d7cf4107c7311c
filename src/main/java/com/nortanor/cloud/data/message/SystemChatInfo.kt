/*
 * Defines a system chat record that Room stores as a row of the system_chat table, keyed by
 * primary_key, and that can also be passed between Android components as a Parcelable.
 * writeToParcel writes the seventeen properties in declaration order. Creator.createFromParcel
 * reads them back in that same order, so the two lists must always be changed together.
 */
package com.nortanor.cloud.data.message

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable

/**
 * Room maps each constructor parameter to the column named in its ColumnInfo. The defaults let any
 * property be left out when building an instance.
 */
@Entity(tableName = "system_chat")
open class SystemChatInfo(
    @PrimaryKey @ColumnInfo(name = "primary_key") var primaryKey: String = "",
    @ColumnInfo(name = "at") var at: Int = 0,
    @ColumnInfo(name = "content") val content: String? = "",
    @ColumnInfo(name = "createTime") val createTime: String = "",
    @ColumnInfo(name = "field") val field: String = "",
    @ColumnInfo(name = "file") val file: String = "",
    @ColumnInfo(name = "fileType") val fileType: Int = 0,
    @ColumnInfo(name = "groupId") val groupId: Int = 0,
    @ColumnInfo(name = "id") val id: String = "",
    @ColumnInfo(name = "msgId") val msgId: String = "",
    @ColumnInfo(name = "noticeType") val noticeType: Int = 0,
    @ColumnInfo(name = "senderId") val senderId: String = "",
    @ColumnInfo(name = "status") var status: Int = 0,
    @ColumnInfo(name = "thumbs") var thumbs: String = "",
    @ColumnInfo(name = "type") val type:Int = 0,
    @ColumnInfo(name = "uid") val uid: String = "",
    @ColumnInfo(name = "systemType") var systemType: Int = 0
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A parcel has no field names, so this order of writes is the format. A type or position
        // that differs from createFromParcel shifts every later value. content is the one string
        // that may be null.
        with(out) {
            writeString(primaryKey)
            writeInt(at)
            writeString(content)
            writeString(createTime)
            writeString(field)
            writeString(file)
            writeInt(fileType)
            writeInt(groupId)
            writeString(id)
            writeString(msgId)
            writeInt(noticeType)
            writeString(senderId)
            writeInt(status)
            writeString(thumbs)
            writeInt(type)
            writeString(uid)
            writeInt(systemType)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SystemChatInfo> {
        /**
         * Every string except content is unwrapped with !!, so a null in those slots throws.
         * writeToParcel supplies them from non-null properties.
         */
        override fun createFromParcel(parcel: Parcel): SystemChatInfo {
            return SystemChatInfo(
                primaryKey = parcel.readString()!!,
                at = parcel.readInt(),
                content = parcel.readString(),
                createTime = parcel.readString()!!,
                field = parcel.readString()!!,
                file = parcel.readString()!!,
                fileType = parcel.readInt(),
                groupId = parcel.readInt(),
                id = parcel.readString()!!,
                msgId = parcel.readString()!!,
                noticeType = parcel.readInt(),
                senderId = parcel.readString()!!,
                status = parcel.readInt(),
                thumbs = parcel.readString()!!,
                type = parcel.readInt(),
                uid = parcel.readString()!!,
                systemType = parcel.readInt()
            )
        }

        /**
         * Every slot starts as null.
         */
        override fun newArray(size: Int): Array<SystemChatInfo?> {
            return arrayOfNulls(size)

        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemChatInfo> = Creator()
    }
}
