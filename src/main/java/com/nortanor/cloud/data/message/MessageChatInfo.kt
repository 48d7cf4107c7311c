/*
 * Holds one chat message as a data class with Room column annotations, a multi-item list entity
 * chosen by itemType, and a Parcelable that Android can pass between components. The secondary
 * constructors build partial messages from a local file, from a message id alone, or from a
 * ChatInfo, and all of them delegate to the primary constructor. writeToParcel and the Parcel
 * constructor must keep the same field order. Equality and hashing rest only on msgId.
 */
package com.nortanor.cloud.data.message

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType has no default, so every constructor must supply it. Three properties are renamed for
 * storage: msgId goes to column primary_key, uid to user_id, and primaryKey to uid.
 */
data class MessageChatInfo(
    @ColumnInfo(name = "primary_key") var msgId: String = "",
    val content: String? = "",
    val createTime: String? = "",
    var file: String = "",
    var groupId: Int = 0,
    val id: String? = "",
    val senderId: String = "",
    val fileType: Int = 0,
    val field: String? = "",
    var sendStatus: Int = 0,
    val status: Int = 0,
    val type: Int = 0,
    @ColumnInfo(name = "user_id") val uid: String = "",
    @ColumnInfo(name = "friend_id") var friendId: String = "",
    @ColumnInfo(name = "uid") var primaryKey: String = "",
    var localFile: String? = "",
    var localFileName: String? = "",
    var localFileMimeType: String? = "",
    var localFileSize: Long = 0,
    var voiceSize: Long = 0,
    var voiceType: Int = 0,
    override var itemType: Int,
    var avatar: String? = "",
    var thumbs: String? = "",
    var nickName: String? = "",
    var atList: String? = "",
    var favatar: String? = "",
    var noticeType: Int = 0,
    var fremarks: String? = "",
    var fname: String? = "",
    var timestamp: Long = 0
) : Parcelable, MultiItemEntity {

    /**
     * Builds a message around a local file. Its positional arguments fill the first 22 primary
     * parameters, with the file fields in slots 16 to 19 and voiceSize, voiceType and itemType set
     * to 0; the remaining properties keep their defaults.
     */
    constructor(
        fileType: Int,
        localFile: String,
        localFileName: String,
        localFileMimeType: String,
        localFileSize: Long
    ) : this(
        "",
        "",
        "",
        "",
        0,
        "",
        "",
        fileType,
        "",
        0,
        0,
        0,
        "",
        "",
        "",
        localFile,
        localFileName,
        localFileMimeType,
        localFileSize,
        0,
        0,
        0
    )

    /**
     * Builds a message that carries only msgId, with itemType 0 and every other field empty or
     * zero. Because equals compares only msgId, such an instance matches a full message with the
     * same id when searching a collection.
     */
    constructor(msgId: String) : this(
        msgId,
        "",
        "",
        "",
        0,
        "",
        "",
        0,
        "",
        0,
        0,
        0,
        "",
        "",
        "",
        "",
        "",
        "",
        itemType = 0
    )

    /**
     * Copies a ChatInfo field by field. favatar is filled from chatInfo.avatar, while fremarks and
     * fname are not copied and keep their empty defaults.
     */
    constructor(chatInfo: ChatInfo) : this(
        msgId = chatInfo.msgId,
        content = chatInfo.content,
        createTime = chatInfo.createTime,
        file = chatInfo.file,
        groupId = chatInfo.groupId,
        id = chatInfo.id,
        senderId = chatInfo.senderId,
        fileType = chatInfo.fileType,
        field = chatInfo.field,
        sendStatus = chatInfo.sendStatus,
        status = chatInfo.status,
        type = chatInfo.type,
        uid = chatInfo.uid,
        friendId = chatInfo.friendId,
        primaryKey = chatInfo.primaryKey,
        localFile = chatInfo.localFile,
        localFileName = chatInfo.localFileName,
        localFileMimeType = chatInfo.localFileMimeType,
        localFileSize = chatInfo.localFileSize,
        voiceSize = chatInfo.voiceSize,
        voiceType = chatInfo.voiceType,
        itemType = chatInfo.itemType,
        avatar = chatInfo.avatar,
        thumbs = chatInfo.thumbs,
        nickName = chatInfo.nickName,
        atList = chatInfo.atList,
        favatar = chatInfo.avatar,
        noticeType = chatInfo.noticeType,
        timestamp = chatInfo.timestamp
    )

    /**
     * Reads the 31 values in exactly the order writeToParcel writes them, so a field added or
     * moved on one side shifts every later read. The non-null String properties use !!, so a null
     * read there throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    ) {
    }

    /**
     * Replaces the data class equality: two messages with the same msgId are equal even if content
     * or sendStatus differ. A copy whose sendStatus changed therefore still matches the earlier
     * one in a list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageChatInfo

        if (msgId != other.msgId) return false

        return true
    }

    /**
     * Hashes only msgId to stay consistent with equals, so hash-based sets and maps treat same-id
     * messages as one entry.
     */
    override fun hashCode(): Int {
        return msgId.hashCode()
    }

    /**
     * Writes every property, including fremarks and fname. Any field added here must be read at
     * the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msgId)
        parcel.writeString(content)
        parcel.writeString(createTime)
        parcel.writeString(file)
        parcel.writeInt(groupId)
        parcel.writeString(id)
        parcel.writeString(senderId)
        parcel.writeInt(fileType)
        parcel.writeString(field)
        parcel.writeInt(sendStatus)
        parcel.writeInt(status)
        parcel.writeInt(type)
        parcel.writeString(uid)
        parcel.writeString(friendId)
        parcel.writeString(primaryKey)
        parcel.writeString(localFile)
        parcel.writeString(localFileName)
        parcel.writeString(localFileMimeType)
        parcel.writeLong(localFileSize)
        parcel.writeLong(voiceSize)
        parcel.writeInt(voiceType)
        parcel.writeInt(itemType)
        parcel.writeString(avatar)
        parcel.writeString(thumbs)
        parcel.writeString(nickName)
        parcel.writeString(atList)
        parcel.writeString(favatar)
        parcel.writeInt(noticeType)
        parcel.writeString(fremarks)
        parcel.writeString(fname)
        parcel.writeLong(timestamp)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, which the Parcelable contract requires for recreating
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<MessageChatInfo> {
        override fun createFromParcel(parcel: Parcel): MessageChatInfo {
            return MessageChatInfo(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<MessageChatInfo?> {
            return arrayOfNulls(size)
        }
    }
}
