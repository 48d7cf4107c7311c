/*
 * Holds one chat message, for private or group chat, as a row of the Room table "chat", as an item
 * whose itemType picks its view in a multi-type list, and as a Parcelable passed between Android
 * components. Instances come from a MessageChatInfo or from the two secondary constructors. Those
 * constructors fix type to 1 for private chat or 2 for group chat and fill the unused fields with
 * blanks. writeToParcel and Creator.createFromParcel must handle the same 32 values in the same
 * order. A companion helper finds a finished download on disk by comparing its length with the
 * expected size.
 */
package com.nortanor.cloud.data.message

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.utils.MMKVUtils
import java.io.File

/**
 * 聊天消息模型
 *
 * @param msgId 消息id
 * @param content 消息内容或文件名称
 * @param createTime 发送时间
 * @param file 文件路径
 * @param groupId 群组id
 * @param id 消息id
 * @param senderId 发送者id
 * @param fileType 文件类型
 * @param field 差异
 * @param sendStatus 发送状态
 * @param type 1私聊 2群聊
 * @param uid 用户id
 * @param friendId 好友id
 * @param primaryKey 消息索引
 * @param localFile 本地文件
 * @param localFileName 本地文件名
 * @param localFileMimeType 本地文件多用类型
 * @param localFileSize 本地文件大小
 * @param voiceSize 语音大小
 * @param voiceType 语音互动类型
 * @param itemType 消息类型
 * @param avatar 头像
 * @param thumbs 缩略图
 * @param nickName 昵称
 * @param atList @用户id列表
 * @param noticeType 群聊公告类别
 * @param IsDestroy 默认取自本地设置，开启为1，否则为0
 */
@Entity(tableName = "chat")
open class ChatInfo(
      @PrimaryKey @ColumnInfo(name = "primary_key") var msgId: String = "",
      @ColumnInfo(name = "content") val content: String? = "",
      @ColumnInfo(name = "createTime") val createTime: String? = "",
      @ColumnInfo(name = "file") var file: String = "",
      @ColumnInfo(name = "groupId") var groupId: Int = 0,
      @ColumnInfo(name = "id") val id: String? = "",
      @ColumnInfo(name = "senderId") val senderId: String = "",
      @ColumnInfo(name = "fileType") val fileType: Int = 0,
      @ColumnInfo(name = "field") val field: String? = "",
      @ColumnInfo(name = "sendStatus") var sendStatus: Int = 0,
      @ColumnInfo(name = "status") val status: Int = 0,
      @ColumnInfo(name = "type") val type: Int = 0,
      @ColumnInfo(name = "user_id") val uid: String = "",
      @ColumnInfo(name = "friend_id") var friendId: String = "",
      @ColumnInfo(name = "uid") var primaryKey: String = "",
      @ColumnInfo(name = "localFile") var localFile: String? = "",
      @ColumnInfo(name = "localFileName") var localFileName: String? = "",
      @ColumnInfo(name = "localFileMimeType") var localFileMimeType: String? = "",
      @ColumnInfo(name = "localFileSize") var localFileSize: Long = 0,
      @ColumnInfo(name = "voiceSize") var voiceSize: Long = 0,
      @ColumnInfo(name = "voiceType") var voiceType: Int = 0,
      @ColumnInfo(name = "itemType") override var itemType: Int,
      @ColumnInfo(name = "avatar") var avatar: String? = "",
      @ColumnInfo(name = "thumbs") var thumbs: String? = "",
      @ColumnInfo(name = "nickName") var nickName: String? = "",
      @ColumnInfo(name = "atList") var atList: String? = "",
      @ColumnInfo(name = "noticeType") var noticeType: Int = 0,
      @ColumnInfo(name = "timestamp") var timestamp: Long = System.currentTimeMillis(),
      @ColumnInfo(name = "at") var at: Int = 0,
      @ColumnInfo(name = "disturb") var disturb: Int = 0,
      @ColumnInfo(name = "groupName") var groupName: String? = "",
      @ColumnInfo(name = "IsDestroy") var IsDestroy: Int = if (MMKVUtils.imIsDestroy) 1 else 0
) : MultiItemEntity, Parcelable {
    // Reads and writes the stored IsDestroy value and has no backing field of its own, so both
    // names always show the same number. The JvmName annotations give its JVM accessors the names
    // isDestroyValue and setIsDestroyValue.
    var isDestroy: Int
        @JvmName("isDestroyValue") get() = IsDestroy
        @JvmName("setIsDestroyValue") set(value) { IsDestroy = value }
   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ChatInfo> = Creator()

      /**
       * 获取本地文件
       *
       * @param storagePath 本地文件路径
       * @param remotePath 文件路径
       * @param length 文件大小
       * @return 本地文件
       */
      fun getDownloadFile(storagePath: String, remotePath: String, length: Long): File? {
         // The caller's storagePath is used only when it is non-empty and exists on disk.
         // Otherwise the path is rebuilt from remotePath through ImHttpUtils.getStoragePath. An
         // existing storagePath with the wrong length is not retried against the rebuilt path.
         val downloadFile = if (storagePath.isEmpty() || !FileUtils.isFileExists(storagePath)) {
            File(ImHttpUtils.getStoragePath(remotePath))
         } else {
            File(storagePath)
         }
         // The length must match exactly, so a partial file is rejected. For example, with length
         // 2048 and 1024 bytes on disk the method returns null, the same result as a missing file,
         // so callers cannot tell the two cases apart.
         if (downloadFile.exists() && downloadFile.length() == length) return downloadFile
         return null
      }
   }

   // Builds instances from a Parcel by reading values strictly in the order writeToParcel wrote
   // them. Any field added to the primary constructor must be added at the same position in both
   // places.
   class Creator : Parcelable.Creator<ChatInfo> {
      /**
       * The 32 positional arguments follow the primary constructor's parameter order; only the
       * primary constructor takes that many, so the call cannot resolve to a secondary one. The !!
       * calls fall on the non-null String properties (msgId, file, senderId, uid, friendId,
       * primaryKey). Those were written from non-null values, so they read back as non-null.
       */
      override fun createFromParcel(parcel: Parcel): ChatInfo {
         return ChatInfo(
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
               parcel.readInt(),
               parcel.readLong(),
               parcel.readInt(),
               parcel.readInt(),
               parcel.readString(),
               parcel.readInt()
         )
      }

      /**
       * Required by Parcelable.Creator for typed arrays; the slots start as null and are filled by
       * the caller.
       */
      override fun newArray(size: Int): Array<ChatInfo?> {
         return arrayOfNulls(size)
      }
   }

   // Copies 26 fields from a MessageChatInfo. noticeType, at, disturb and groupName take their
   // defaults, timestamp becomes the time of this conversion, and IsDestroy is read from the
   // current MMKVUtils.imIsDestroy setting, not from the source message.
   constructor(
         chatInfo: MessageChatInfo,
   ) : this(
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
   )

   /**
    * 好友聊天
    *
    * @param msgId 消息id
    * @param content 消息内容或文件名称
    * @param createTime 发送时间
    * @param file 文件路径
    * @param senderId 发送者id
    * @param fileType 文件类型
    * @param sendStatus 发送状态
    * @param uid 用户id
    * @param friendId 好友id
    * @param primaryKey 消息索引
    * @param localFile 本地文件
    * @param localFileName 本地文件名
    * @param localFileMimeType 本地文件多用类型
    * @param localFileSize 本地文件大小
    * @param voiceSize 语音大小
    * @param itemType 消息类型
    * @param avatar 头像
    * @param thumbs 缩略图
    */
   constructor(
         msgId: String,
         content: String?,
         createTime: String,
         file: String,
         senderId: String,
         fileType: Int,
         sendStatus: Int,
         uid: String,
         friendId: String,
         primaryKey: String,
         localFile: String,
         localFileName: String,
         localFileMimeType: String,
         localFileSize: Long,
         voiceSize: Long,
         itemType: Int,
         avatar: String?,
         thumbs: String?,
   ) : this(
         msgId = msgId,
         content = content,
         createTime = createTime,
         file = file,
         groupId = 0,
         id = "",
         senderId = senderId,
         fileType = fileType,
         field = "",
         sendStatus = sendStatus,
         status = 0,
         type = 1,
         uid = uid,
         friendId = friendId,
         primaryKey = primaryKey,
         localFile = localFile,
         localFileName = localFileName,
         localFileMimeType = localFileMimeType,
         localFileSize = localFileSize,
         voiceSize = voiceSize,
         voiceType = 0,
         itemType = itemType,
         avatar = avatar,
         thumbs = thumbs,
         nickName = null,
         atList = null
   )

   /**
    * 群组聊天
    *
    * @param msgId 消息id
    * @param content 消息内容或文件名称
    * @param createTime 发送时间
    * @param file 文件路径
    * @param groupId 群组id
    * @param senderId 发送者id
    * @param fileType 文件类型
    * @param sendStatus 发送状态
    * @param uid 用户id
    * @param primaryKey 消息索引
    * @param localFile 本地文件
    * @param localFileName 本地文件名
    * @param localFileMimeType 本地文件多用类型
    * @param localFileSize 本地文件大小
    * @param voiceSize 语音大小
    * @param itemType 消息类型
    * @param avatar 头像
    * @param thumbs 缩略图
    * @param atList @用户id列表
    */
   constructor(
         msgId: String,
         content: String?,
         createTime: String,
         file: String,
         groupId: Int,
         senderId: String,
         fileType: Int,
         sendStatus: Int,
         uid: String,
         primaryKey: String,
         localFile: String,
         localFileName: String,
         localFileMimeType: String,
         localFileSize: Long,
         voiceSize: Long,
         itemType: Int,
         avatar: String?,
         atList: String?,
         thumbs: String?,
   ) : this(
         msgId = msgId,
         content = content,
         createTime = createTime,
         file = file,
         groupId = groupId,
         id = "",
         senderId = senderId,
         fileType = fileType,
         field = "",
         sendStatus = sendStatus,
         status = 0,
         type = 2,
         uid = uid,
         friendId = "",
         primaryKey = primaryKey,
         localFile = localFile,
         localFileName = localFileName,
         localFileMimeType = localFileMimeType,
         localFileSize = localFileSize,
         voiceSize = voiceSize,
         voiceType = 0,
         itemType = itemType,
         avatar = avatar,
         thumbs = thumbs,
         atList = atList
   )


   // Identity depends only on msgId, which is also the Room primary key. Two copies of a message
   // with the same msgId but a different sendStatus or content are therefore equal. The javaClass
   // check also makes an instance of a subclass of this open class unequal to a ChatInfo with the
   // same msgId.
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ChatInfo

      if (msgId != other.msgId) return false

      return true
   }

   // Hashes msgId alone to stay consistent with equals, so a message keeps the same hash while its
   // var fields such as sendStatus change inside a HashSet or HashMap.
   override fun hashCode(): Int {
      return msgId.hashCode()
   }

   // Leaves out timestamp, at, disturb, groupName and IsDestroy, so log output does not show those
   // fields.
   override fun toString(): String {
      return "ChatInfo(msgId='$msgId', content=$content, createTime='$createTime', `file`='$file', groupId=$groupId, id=$id, senderId='$senderId', fileType=$fileType, field=$field, sendStatus=$sendStatus, status=$status, type=$type, uid='$uid', friendId='$friendId', " +
            "primaryKey='$primaryKey', localFile=$localFile, localFileName=$localFileName, localFileMimeType=$localFileMimeType, localFileSize=$localFileSize, voiceSize=$voiceSize, voiceType=$voiceType, itemType=$itemType, avatar=$avatar, thumbs=$thumbs, " +
            "nickName=$nickName, atList=$atList, noticeType=$noticeType)"
   }

   // Returns 0 because no field holds a file descriptor.
   override fun describeContents(): Int {
      return 0
   }

   // The write order is the wire format that Creator.createFromParcel reads back. Reordering,
   // inserting or removing a line here without the same change there shifts every later value into
   // the wrong field.
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      // msgId is written first and read back with !!, so it must stay non-null; its type already
      // guarantees that.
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
      // itemType has no default in the primary constructor, so it must always be carried across
      // for the copy to be built.
      parcel.writeInt(itemType)
      parcel.writeString(avatar)
      parcel.writeString(thumbs)
      parcel.writeString(nickName)
      parcel.writeString(atList)
      parcel.writeInt(noticeType)
      // The original creation time is sent explicitly. Without it the receiving side would use the
      // default, stamping the copy with the time it was unparceled.
      parcel.writeLong(timestamp)
      parcel.writeInt(at)
      parcel.writeInt(disturb)
      parcel.writeString(groupName)
      // IsDestroy is written last. Sending it keeps the sender's value instead of letting the
      // receiver fall back to the MMKV setting default.
      parcel.writeInt(IsDestroy)
   }
}
