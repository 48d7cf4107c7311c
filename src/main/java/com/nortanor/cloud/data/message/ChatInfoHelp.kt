/*
 * Builds outgoing ChatInfo records for the current user. Each typed helper (file, voice, image,
 * text, system hint) fills the fields it does not use with empty strings or zeros and then
 * delegates to chatItem. chatItem reads the user id and the web-socket client's state from
 * CloudApplication and picks a send status. It takes a message id from PhoneUtils.myUUID and
 * builds a group-shaped or a private-chat-shaped ChatInfo depending on whether groupId is zero.
 */
package com.nortanor.cloud.data.message

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter
import com.nortanor.cloud.utils.DateUtils
import com.nortanor.cloud.utils.PhoneUtils
import io.github.rockerhieu.emojicon.bean.AiteBean

object ChatInfoHelp {

    /**
     * The text and remote file fields stay empty and the voice length is 0, so only the local file
     * details describe the attachment.
     */
    fun chatItemFile(groupId:Int,friendId: String, filePath: String, localFileName: String,
                     mimeType: String, localFileSize: Long,
                     fileType: Int,
                     itemType: Int,
                     avatar: String): ChatInfo {
        return chatItem(groupId,friendId, "", "", fileType, filePath, localFileName, mimeType,
            localFileSize,0, itemType, avatar)
    }

    /**
     * Same as the file helper, but it also carries a voice length and passes thumbs through to the
     * record.
     */
    fun chatItemVoice(groupId:Int,friendId: String, filePath: String, localFileName: String,
                      mimeType: String, localFileSize: Long, voiceSize: Long,
                      fileType: Int,
                      itemType: Int,
                      avatar: String?,thumbs: String? = ""): ChatInfo {
        return chatItem(groupId, friendId, "", "", fileType, filePath, localFileName,
            mimeType, localFileSize, voiceSize, itemType, avatar,thumbs = thumbs)
    }

    /**
     * The local file name is left empty, and videoSize fills the same slot that voice messages use
     * for their length.
     */
    fun chatItemImage(groupId:Int,friendId: String, filePath: String,
                      fileType: Int,
                      mimeType: String,
                      localFileSize: Long, videoSize: Long=0,
                      itemType: Int,
                      avatar: String?): ChatInfo {
        return chatItem(
            groupId,friendId, "", "", fileType, filePath, "", mimeType,
            localFileSize, videoSize,itemType, avatar
        )
    }

    /**
     * The item type is always OWN_TEXT, and any mentioned users travel in atList.
     */
    fun chatItemText(groupId:Int,friendId: String, text: String,avatar: String,map: Map<String, AiteBean>?): ChatInfo {
        // comma-separated uids of the mentioned users
        val users = if (map.isNullOrEmpty()){
            ""
        }else{
            // For example, two mentions with uids a and b build "a,b," and the trailing comma is
            // then cut off to give "a,b"; a null or empty map gives "".
            var uids=""
            map.forEach {
                uids+="${it.value.uid},"
            }
            uids.substring(0,uids.length-1)
        }
        return chatItem(groupId,friendId, text, "", 0, "", "", "", 0, 0, MultiItemChatAdapter.OWN_TEXT,avatar,
            atList =users )
    }

    /**
     * sendStatus defaults to 1, but chatItem still replaces it with 2 when the socket is not open.
     */
    fun chatItemSystem(groupId:Int,friendId: String, text: String,fileType: Int,
                       curTime: String = DateUtils.getCurDate(DateUtils.Y_M_D_H_M_S),
                       sendStatus:Int=1): ChatInfo {
        return chatItem(groupId,friendId, text, "", fileType, "", "", "",
            0, 0,MultiItemChatAdapter.SYSTEM_HINT,"","","",curTime,sendStatus)
    }

    /**
     * curTime's default is evaluated at each call, so every message gets the time at which it was
     * built.
     */
    fun chatItem(
        groupId: Int,
        friendId: String,
        text: String?,
        file: String,
        fileType: Int,
        filePath: String,
        localFileName: String,
        localFileMimeType: String,
        localFileSize: Long,
        voiceSize:Long,
        itemType: Int,
        avatar: String?,
        atList:String?="",
        thumbs: String? = "",
        curTime:String= DateUtils.getCurDate(DateUtils.Y_M_D_H_M_S),
        send:Int = 0
    ):ChatInfo{

        val userId = CloudApplication.boxUserId
        // If the service or its client is null, the socket is treated as closed.
        val isOpen = CloudApplication.jWebSocketClientService?.client?.isOpen ?: false
        // without an open socket the message gets status 2
        val sendStatus = if (isOpen){
            send
        }else{
            2
        }
        // A non-zero groupId selects the group form, which stores the user id twice, the group id
        // both as an Int and as a String, and the mention list.
        return if(groupId!=0){
            ChatInfo(
                PhoneUtils.myUUID,
                text,
                curTime,
                file,
                groupId,
                userId,
                fileType,
                sendStatus,
                userId,
                groupId.toString(),
                filePath,
                localFileName,
                localFileMimeType,
                localFileSize,
                voiceSize,
                itemType,
                avatar,
                atList,
                thumbs
            )
        }else{
            // The private-chat form passes friendId into three positions and has no mention-list
            // argument.
            ChatInfo(
                PhoneUtils.myUUID,
                text,
                curTime,
                file,
                userId,
                fileType,
                sendStatus,
                friendId,
                friendId,
                friendId,
                filePath,
                localFileName,
                localFileMimeType,
                localFileSize,
                voiceSize,
                itemType,
                avatar,
                thumbs
            )
        }
    }
}
