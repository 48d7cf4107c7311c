/*
 * Holds one conversation-list entry, stored as a Room row in the new_chat table and passed between
 * Android components as a Parcelable. Entries come from two places. The ChatInfo constructor keys
 * a single chat by the peer id and any other type by the group number. The system-message
 * constructor fixes the title, uses the key as senderId and stamps createTime with the current
 * time. Identity rests on primaryKey alone, and the write order in writeToParcel must match the
 * read order in CREATOR field by field.
 */
package com.nortanor.cloud.data.message

import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.utils.DateUtils

/**
 * When timestamp is not passed it defaults to the current time in milliseconds at construction,
 * while the ChatInfo constructor copies the record's own timestamp instead.
 */
@Entity(tableName = "new_chat")
open class NewChatInfo(
    @PrimaryKey @ColumnInfo(name = "primary_key") var primaryKey: String = "",    //主要业务 type 1单聊id 2群聊的群号id
    @ColumnInfo(name = "title") var title: String? ="",
    @ColumnInfo(name = "senderId") var senderId: String = "",
    @ColumnInfo(name = "groupId") var groupId: Int =0,            //群号id
    @ColumnInfo(name = "friend_id") var friendId: String ="",
    @ColumnInfo(name = "content") var content: String? ="",
    @ColumnInfo(name = "file") var file: String ="",
    @ColumnInfo(name = "fileType") var fileType: Int =0,
    @ColumnInfo(name = "type") var type: Int =0,
    @ColumnInfo(name = "createTime") var createTime: String? = "",
    @ColumnInfo(name = "count") var count: Int =0,              //消息总数
    @ColumnInfo(name = "disturb") var disturb: Int =0,            //消息提醒状态
    @ColumnInfo(name = "sendStatus") var sendStatus: Int = 0,        //消息状态
    @ColumnInfo(name = "avatar") var avatar: String? = "",
    @ColumnInfo(name = "at") var at: Int =0,                 //@我
    @ColumnInfo(name = "is_admin") var isAdmin: Int =0,            //是否是管理员 0不是 1是管理员

    @ColumnInfo(name = "groupName") var groupName: String? = "",    //群名
    @ColumnInfo(name = "nickName") var nickName: String? = "",     //对方昵称

    @ColumnInfo(name = "timestamp") var timestamp: Long = System.currentTimeMillis()
): Parcelable{

    //由聊天记录构造会话项，单聊以对方id为主键，群聊以群号为主键
    constructor(info: ChatInfo, count: Int): this(
        primaryKey = if (info.type == 1) if (CloudApplication.boxUserId == info.senderId) info.uid else info.senderId  else "${info.groupId}",
        title = if (info.type == 1) info.nickName else "${info.groupName}",
        senderId = info.senderId,
        groupId  = info.groupId,
        friendId = if(info.type == 1) "${info.primaryKey}" else info.senderId,
        content  = info.content,
        file  = "",
        fileType = info.fileType,
        type = info.type,
        createTime   = info.createTime,
        count  = count,
        disturb  = info.disturb,
        sendStatus = 1,
        avatar       = info.avatar,
        at  = info.at,
        isAdmin      = 0,
        groupName      = info.groupName,
        nickName      = info.nickName,
        timestamp    = info.timestamp,
    )

    //系统消息
    constructor(
        primaryKey: String,
        count: Int,
        content: String = "",
        createTime: String? = DateUtils.getDateToString(System.currentTimeMillis(), DateUtils.Y_M_D_H_M_S),
    ): this(
        primaryKey = primaryKey,
        title = "系统消息",
        senderId = primaryKey,
        groupId  = 0,
        content  = content,
        fileType = 0,
        type = 0,
        createTime   = createTime,
        count  = count,
        disturb  = 0,
        sendStatus = 1,
        avatar       = "",
        at  = 0,
        isAdmin      = 0,
    )

    /**
     * Two entries are equal when their primaryKey matches, whatever their content, count or time,
     * so a refreshed entry for the same conversation counts as the old one in sets and list
     * lookups.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the class is open, comparing runtime classes keeps a subclass instance from
        // equaling a plain NewChatInfo with the same key.
        if (javaClass != other?.javaClass) return false

        other as NewChatInfo

        if (primaryKey != other.primaryKey) return false

        return true
    }

    /**
     * Hashes only primaryKey to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return primaryKey.hashCode()
    }

    /**
     * Returns 0 since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all nineteen fields in declaration order; any change here must be mirrored in
     * createFromParcel, or every later field is read from the wrong slot.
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
        parcel.writeInt(isAdmin)
        parcel.writeString(groupName)
        parcel.writeString(nickName)
        parcel.writeLong(timestamp)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewChatInfo> {
            // Reads the fields in writeToParcel's order; the four non-null String fields get !!
            // because they were written from non-null values, while nullable ones pass through as
            // read.
            override fun createFromParcel(parcel: Parcel): NewChatInfo {
                return NewChatInfo(
                    primaryKey = parcel.readString()!!,
                    title = parcel.readString(),
                    senderId = parcel.readString()!!,
                    groupId = parcel.readInt(),
                    friendId = parcel.readString()!!,
                    content = parcel.readString(),
                    file = parcel.readString()!!,
                    fileType = parcel.readInt(),
                    type = parcel.readInt(),
                    createTime = parcel.readString(),
                    count = parcel.readInt(),
                    disturb = parcel.readInt(),
                    sendStatus = parcel.readInt(),
                    avatar = parcel.readString(),
                    at = parcel.readInt(),
                    isAdmin = parcel.readInt(),
                    groupName = parcel.readString(),
                    nickName = parcel.readString(),
                    timestamp = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<NewChatInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
