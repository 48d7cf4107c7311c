/*
 * Builds outgoing chat requests and sends them through the application-wide websocket client. Each
 * method pairs one of the action-name constants below with a payload (a request bean or a literal
 * string), wraps them in a BaseMsgRequestBean and passes that to
 * CloudApplication.jWebSocketClientService?.sendObjectMsg. Because the service is reached with a
 * safe call, a request made while that reference is null is dropped with no error. Every method
 * returns Unit, so no result comes back from these calls. The object keeps no mutable state of its
 * own: the service reference is read again on each call, so calls need no set order here.
 */
package com.nortanor.cloud.service

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.BaseMsgRequestBean
import com.nortanor.cloud.data.message.ChatMessageRequestBean
import com.nortanor.cloud.data.message.ChatRequestBean
import com.nortanor.cloud.data.message.FriendRequestBean
import com.nortanor.cloud.data.message.GroupMessageRequestBean
import com.nortanor.cloud.data.message.GroupNameRequestBean
import com.nortanor.cloud.data.message.GroupNickNameRequestBean
import com.nortanor.cloud.data.message.GroupRequestBean
import com.nortanor.cloud.data.message.GroupTransferRequestBean
import com.nortanor.cloud.data.message.MessageBackCallBean
import com.nortanor.cloud.data.message.PersonAvatarRequestBean
import com.nortanor.cloud.data.message.updateChatModeBean

/**
 * 聊天消息接口
 */
object MessageUrl {

    /**
     * These codes are strings, so they compare equal only to string values such as "403", not to
     * the number 403.
     */
    const val ERROR_CODE_403 = "403"
    const val ERROR_CODE_404 = "404"
    const val ERROR_CODE_300 = "300"
    const val ERROR_CODE_302 = "302"
    const val ERROR_CODE_304 = "304"
    const val ERROR_CODE_305 = "305"
    /**
     * NEW_CHAT and MESSAGE_NEW_CHAT hold the same string "new_chat", so either constant matches
     * that value; changing one without the other makes them differ.
     */
    const val NEW_CHAT = "new_chat"
    const val ADMIN_NAME = "admin"
    /**
     * Unlike the string codes above, OPEN, CLOSE and MESSAGE_NO_SERVICE are Ints, so they only
     * match Int values.
     */
    const val OPEN = 5
    const val CLOSE = 4
    const val MESSAGE_NO_SERVICE = 6

    /**
     * From here on the strings are action names; the methods below pass them as the first argument
     * of BaseMsgRequestBean, so editing a value changes the action that is sent.
     */
    const val PING = "ping"
    const val PONG = "pong"
    const val INIT_INFO = "initInfo"//初始化信息
    const val GET_MY_INFO = "getMyInfo"//获取我的信息
    const val SYSTEM_MESSAGE = "systemMessage"
    const val MESSAGE = "message"
    const val SEND_USER_MESSAGE = "sendUserMessage"
    const val SEND_GROUP_MESSAGE = "sendGroupMessage"
    const val GET_GROUP_INFO = "getGroupInfo" //获取群聊信息
    const val GET_MESSAGE_LIST = "getMessageList"//获取聊天消息列表
    const val GET_FRIEND_LIST = "getFriendList" //获取好友列表
    const val CREATE_GROUP = "createGroup" //创建群聊
    const val GET_FRIEND_COMMON_GROUP = "getFriendCommonGroup" //获取共同群聊
    const val UPDATE_CHAT_MODE = "updateChatMode" //修改聊天模式
    const val GET_FRIEND = "getFriend" //获取单个好友信息
    const val SET_FRIEND_REMARKS = "setFriendRemarks" //设置好友备注
    const val SET_FRIEND_BLOCK = "setFriendBlock" //是否拉黑
    const val SYSTEM_ADMIN = "system_admin"//系统管理员
    const val UPDATE_USER_INFO = "updateUserInfo"//修改好友信息
    const val UPDATE_GROUP = "updateGroup"//群名称
    const val DELETE_GROUP_USER = "deleteGroupUser"//删除群聊成员
    const val INSERT_GROUP_USER = "insertGroupUser"//添加群聊成员
    const val UPDATE_MY_AVATAR = "update_my_avatar"//修改个人头像
    const val TRANSFER_GROUP = "transferGroup"//移交群管理员权限
    const val MESSAGE_SYSTEM_BLOCK = "block_403" //被封号
    const val MESSAGE_CHAT_DELETE = "chat_delete"
    const val MESSAGE_CHAT_ERROR = "chat_error3"
    const val MESSAGE_CHAT_GROUP_ERROR = "chat_group_error"
    const val MESSAGE_CHAT_NOT_ADMIN_AUTHORITY = "not_admin_authority"
    const val MESSAGE_CHAT_DELETE_GROUP = "chat_delete_group"
    const val MESSAGE_NEW_CHAT = "new_chat" //新消息
    const val MESSAGE_PONG = "chat_pong" //普通心跳请求回复
    const val MESSAGE_UPDATE_CHAT_AVATAR_NICKNAME = "update_chat_avatar_nickName" //更新好友 头像和 聊天昵称
    const val MESSAGE_CHAT = "chat2" //好友消息
    const val MESSAGE_CHAT_FORWARD_FRIEND = "forward_friend" //转发
    const val MESSAGE_CALLBACK = "messageCallback"//消息回执
    const val UPDATE_MY_INFO = "updateMyInfo"//更新我的信息
    const val DELETE_GROUP = "deleteGroup"//删除群
    const val LEAVE_GROUP = "leaveGroup"//退出群
    const val SET_FRIEND_DISTURB = "setFriendDisturb" //好友免打扰
    const val REQUEST_GROUP_CHAT = "requestGroupChat" //点击群聊
    const val GET_GROUP_LIST = "getGroupList" //群聊
    const val UPDATE_GROUP_DISTURB = "updateGroupDisturb" //群免打扰
    const val GET_SYSTEM_MESSAGE_LIST = "getSystemMessageList" //系统消息列表
    const val UPDATE_GROUP_NICK_NAME = "updateGroupNickName" //修改群聊昵称备注
    const val ADMIN_JOIN_GROUP = "adminJoinGroup" //检测管理员是否在群
    const val DELETE_MESSAGE = "deleteMessage" //删除聊天记录
    const val CONFIRM_MESSAGE = "confirmMessage" //回复UDP消息
    const val READ_MESSAGE = "readMessage" //已读消息

    fun getUpdateAvatar(avatar: String) {

    }


    fun getFriendMessage(senderId: String) {

    }

    fun getGroupMessage(groupId: Int) {

    }

    /**
     * A private message is addressed by a String uid, while sendGroupMessage passes an Int groupId
     * to ChatRequestBean; content may be null, and thumbs is "" unless given, though a caller may
     * pass null.
     */
    fun sendUserMessage(uid: String, content: String?,file:String,fileType:Int,fileId:String,msgId:String,thumbs:String? = "") { //发送私人
        val baseMsgRequestBean = BaseMsgRequestBean(SEND_USER_MESSAGE, ChatRequestBean(uid,content,file,fileType,fileId,msgId,thumbs))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * Takes the same fields as sendUserMessage plus atList, which, like thumbs, is "" unless the
     * caller passes a value.
     */
    fun sendGroupMessage(groupId: Int, content: String?,file:String,fileType:Int,fileId:String,msgId:String,thumbs:String? = "",atList:String? = "") { //发送群聊
        val baseMsgRequestBean = BaseMsgRequestBean(SEND_GROUP_MESSAGE, ChatRequestBean(groupId,content,file,fileType,fileId,msgId,thumbs,atList))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    fun getGroupInfo(groupId: Int) { //获取群聊信息
        val baseMsgRequestBean = BaseMsgRequestBean(GET_GROUP_INFO, GroupRequestBean(groupId))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    fun getFriendCommonGroup(friendId: String) { //获取共同群聊
        val baseMsgRequestBean = BaseMsgRequestBean(GET_FRIEND_COMMON_GROUP, FriendRequestBean(friendId))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * Sends three values: the friend id, the disturb flag and a fixed trailing 0, whereas
     * setFriendBlock sends only two.
     */
    fun setFriendDisturb(friendId: String, disturb: Int) { //好友免打扰
        val baseMsgRequestBean = BaseMsgRequestBean(SET_FRIEND_DISTURB, FriendRequestBean(friendId, disturb, 0))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * The Int groupId and the block flag go into FriendRequestBean, not a group bean, so the
     * argument types decide which constructor is used.
     */
    fun updateGroupDisturb(groupId: Int, block: Int) { //群免打扰
        val baseMsgRequestBean = BaseMsgRequestBean(UPDATE_GROUP_DISTURB, FriendRequestBean(groupId, block))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * leaveGroup and deleteGroup build the same payload, FriendRequestBean(groupId, 0); only the
     * action name tells the two apart.
     */
    fun leaveGroup(groupId: Int) { //退出群
        val baseMsgRequestBean = BaseMsgRequestBean(LEAVE_GROUP, FriendRequestBean(groupId, 0))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    fun deleteGroup(groupId: Int) { //删除群
        val baseMsgRequestBean = BaseMsgRequestBean(DELETE_GROUP, FriendRequestBean(groupId, 0))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * The parameter is named disturb but is sent under the SET_FRIEND_BLOCK action with no
     * trailing 0.
     */
    fun setFriendBlock(friendId: String, disturb: Int) { //拉黑
        val baseMsgRequestBean = BaseMsgRequestBean(SET_FRIEND_BLOCK, FriendRequestBean(friendId, disturb))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * Passing a String remarks as the second argument selects a different FriendRequestBean
     * constructor from the Int-flag calls above.
     */
    fun setFriendRemarks(friendId: String, remarks: String) { //备注
        val baseMsgRequestBean = BaseMsgRequestBean(SET_FRIEND_REMARKS, FriendRequestBean(friendId, remarks))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    fun getFriend(friendId: String) { //获取单个好友信息
        val baseMsgRequestBean = BaseMsgRequestBean(GET_FRIEND, FriendRequestBean(friendId))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * getFriendList and getFriendBlockList both use the GET_FRIEND_LIST action and differ only in
     * the Int they pass, 0 here and 1 below.
     */
    fun getFriendList() {
        val baseMsgRequestBean = BaseMsgRequestBean(GET_FRIEND_LIST, FriendRequestBean(0))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    fun getFriendBlockList() {
        val baseMsgRequestBean = BaseMsgRequestBean(GET_FRIEND_LIST, FriendRequestBean(1))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    fun updateGroup(groupId: Int, name: String) { //群名称
        val baseMsgRequestBean = BaseMsgRequestBean(UPDATE_GROUP, GroupNameRequestBean(groupId, name))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    fun updateGroupNickName(groupId: Int, nickName: String) { //群昵称备注
        val baseMsgRequestBean = BaseMsgRequestBean(UPDATE_GROUP_NICK_NAME, GroupNickNameRequestBean(groupId, nickName))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * uidList is one String, not a collection; insertGroupUser and deleteGroupUser send the same
     * GroupRequestBean(groupId, uidList) shape and differ only by action.
     */
    fun insertGroupUser(groupId: Int, uidList: String) { //添加群聊成员
        val baseMsgRequestBean = BaseMsgRequestBean(INSERT_GROUP_USER, GroupRequestBean(groupId, uidList))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    fun deleteGroupUser(groupId: Int, uidList: String) { //删除群聊成员
        val baseMsgRequestBean = BaseMsgRequestBean(DELETE_GROUP_USER, GroupRequestBean(groupId, uidList))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * Carries the group id and the single target uid in a bean of its own, not in
     * GroupRequestBean.
     */
    fun transferGroup(groupId: Int, toUid: String) { //移交群管理员权限
        val baseMsgRequestBean = BaseMsgRequestBean(TRANSFER_GROUP, GroupTransferRequestBean(groupId, toUid))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * GroupRequestBean gets only the uid list here, with no group id.
     */
    fun createGroup(uidList: String) { //创建群聊
        val baseMsgRequestBean = BaseMsgRequestBean(CREATE_GROUP, GroupRequestBean(uidList))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    fun getGroupList() { //获取群聊列表
        // Only the action name is passed, so the type argument String must be written out because
        // there is no payload to infer it from.
        val baseMsgRequestBean = BaseMsgRequestBean<String>(GET_GROUP_LIST)
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * messageCallback and confirmMessage build the same MessageBackCallBean(msgIdList) and differ
     * only in action name.
     */
    fun messageCallback(msgIdList: String) { //消息回执
        val baseMsgRequestBean = BaseMsgRequestBean(MESSAGE_CALLBACK, MessageBackCallBean(msgIdList))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    fun updateChatMode(mode: Int) { //修改聊天模式
        val baseMsgRequestBean = BaseMsgRequestBean(UPDATE_CHAT_MODE, updateChatModeBean(mode))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    fun getSystemMessageList() { //系统消息列表
        // Sends the literal string "{}" as the payload, as getMyInfo and getMessageList do, rather
        // than a bean.
        val baseMsgRequestBean = BaseMsgRequestBean(GET_SYSTEM_MESSAGE_LIST, "{}")
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * requestGroupChat and adminJoinGroup both send GroupMessageRequestBean(groupId); the action
     * name alone tells them apart.
     */
    fun requestGroupChat(groupId: Int) { //点击群聊
        val baseMsgRequestBean = BaseMsgRequestBean(REQUEST_GROUP_CHAT, GroupMessageRequestBean(groupId))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    fun adminJoinGroup(groupId: Int) { //检测管理员是否在群聊
        val baseMsgRequestBean = BaseMsgRequestBean(ADMIN_JOIN_GROUP, GroupMessageRequestBean(groupId))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * A groupId of 0 selects the friend chat: deleteMessage(0, "abc") sends
     * ChatMessageRequestBean("abc"), while deleteMessage(12, "abc") sends
     * GroupMessageRequestBean(12) and ignores friendId. Any non-zero id, negative included, takes
     * the group branch.
     */
    fun deleteMessage(groupId: Int, friendId: String) { //删除消息
        if (groupId != 0) {
            val baseMsgRequestBean = BaseMsgRequestBean(DELETE_MESSAGE, GroupMessageRequestBean(groupId)) //删除群聊
            CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
        } else {
            val baseMsgRequestBean = BaseMsgRequestBean(DELETE_MESSAGE, ChatMessageRequestBean(friendId))
            CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
        }
    }

    fun confirmMessage(msgIdList: String) { //回复UDP信息
        val baseMsgRequestBean = BaseMsgRequestBean(CONFIRM_MESSAGE, MessageBackCallBean(msgIdList))
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * With the default groupId of 0, readMessage(senderId) targets the private chat; any non-zero
     * groupId sends the group payload and ignores senderId, the same split as deleteMessage.
     */
    fun readMessage(senderId: String, groupId: Int = 0) {//清除未读消息
        if (groupId != 0) {
            val baseMsgRequestBean = BaseMsgRequestBean(READ_MESSAGE, GroupMessageRequestBean(groupId))
            CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
        } else {
            val baseMsgRequestBean = BaseMsgRequestBean(READ_MESSAGE, ChatMessageRequestBean(senderId))
            CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
        }
    }

    fun getMyInfo() {//获取我的信息
        val baseMsgRequestBean = BaseMsgRequestBean(GET_MY_INFO, "{}")
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

    /**
     * An empty avatar means a name change, sent in GroupNameRequestBean with group id 0; a
     * non-empty avatar sends only PersonAvatarRequestBean and drops name. Changing both therefore
     * takes two calls: one with an empty avatar, then one with the avatar.
     */
    fun updateMyInfo(name: String, avatar: String) {
        if (avatar.isEmpty()) {//修改名称
            val baseMsgRequestBean = BaseMsgRequestBean(UPDATE_MY_INFO, GroupNameRequestBean(0, name))
            CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
        } else {
            val baseMsgRequestBean = BaseMsgRequestBean(UPDATE_MY_INFO, PersonAvatarRequestBean(avatar))
            CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
        }
    }

    /**
     * Asks for the chat message list with the same "{}" payload as the other no-argument requests.
     */
    fun getMessageList() { //获取聊天消息列表
        val baseMsgRequestBean = BaseMsgRequestBean(GET_MESSAGE_LIST, "{}")
        CloudApplication.jWebSocketClientService?.sendObjectMsg(baseMsgRequestBean)
    }

}
