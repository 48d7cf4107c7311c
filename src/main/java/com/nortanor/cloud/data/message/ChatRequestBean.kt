/*
 * Request payload for sending a chat message. There is one secondary constructor for private chats
 * and one for group chats, each leaving senderId empty, and the timestamp defaults to the time the
 * object is created.
 */
package com.nortanor.cloud.data.message

data class ChatRequestBean(
    var senderId:String,
    var uid:String,
    var content:String?, // 告知消息内容
    var file:String,
    var groupId: Int, // 群组ID
    var fileType: Int, // 附件类型
    var field: String,
    var msgId: String, // 消息id
    var thumbs: String?, // 缩略图
    var atList: String?, // @人
    var timestamp: Long = System.currentTimeMillis() // 添加时间戳
){

    /**
     * Private-chat form: groupId is fixed at 0 and atList at an empty string, so mentions cannot
     * be sent through it.
     */
    constructor(
        uid: String, content: String?, file: String, fileType: Int, field: String,
        msgId: String,thumbs: String?="",
    ) : this(
        senderId = "", uid = uid, content = content, file = file, groupId = 0,
        fileType = fileType, field = field,
        msgId = msgId,thumbs=thumbs, atList = ""
    )

    /**
     * Group form: uid is left empty and the mention list is passed through.
     */
    constructor(
        groupId: Int, content: String?, file: String, fileType: Int, field: String,
        msgId: String,thumbs: String?="",atList: String?=""
    ) : this(
        senderId = "", uid = "", content = content, file = file, groupId = groupId,
        fileType = fileType, field = field,
        msgId = msgId,thumbs=thumbs, atList = atList
    )

}
