/*
 * Saves a chat message and then refreshes the conversation row for its peer. It first works out
 * the peer key and group name, then inserts the message through mRepository. A positive insert
 * code leads to a LiveData post or a file upload. Next it looks up the friend to build a display
 * title. Finally it either inserts a new NewChatInfo row or updates the existing row with the
 * latest message fields.
 */
package com.nortanor.cloud.model.message

import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.NewChatInfo
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter

internal suspend fun insertChat(chatInfo: ChatInfo, vm: MessageChatVM, isForward: Boolean) {
    val friendId: String
    val friendName: String
    // A nonzero groupId means a group chat: the peer key is the group id as text, so groupId 42
    // gives "42". If no group is found, the name stays empty.
    if (chatInfo.groupId != 0) {
        val group = vm.mGroupRepository.selectGroupByGid(chatInfo.groupId)
        friendName = if (group != null) group.name else ""
        friendId= chatInfo.groupId.toString()
    } else {
        friendId = chatInfo.friendId
        friendName = ""
    }

    chatInfo.groupName = friendName
    val code = vm.mRepository.insertChat(chatInfo)
    // Only a positive insert code saves authorization and dispatches the message. The
    // conversation-row update below runs whatever the code is.
    if (code > 0) {
        vm.saveImAuthorization()
        // A forwarded message with a non-empty file is posted to both LiveData and not uploaded.
        // Plain text is only posted. Anything else goes to startUploadFile as a one-item list.
        if (isForward && !chatInfo.file.isNullOrEmpty()) {
            vm.forwardChatLiveData.postValue(chatInfo)
            vm.chatSendListLiveData.postValue(chatInfo)
        } else if (chatInfo.fileType == MultiItemChatAdapter.FILE_TYPE_TEXT) {
            vm.chatSendListLiveData.postValue(chatInfo)
        } else {
            vm.startUploadFile(arrayListOf(chatInfo))
        }
    }
    val friend = vm.mFriendRepository.selectFriendByKey(friendId)
    // Display name: remarks first, then name, then the friend id
    val title = friend?.let { f ->
        when {
            // A null or empty value counts as missing: remarks "" with name "x" gives "x". No
            // friend found gives "".
            f.remarks.isNullOrEmpty() -> when {
                f.name.isNullOrEmpty() -> f.friendId
                else -> f.name
            }
            else -> f.remarks
        }
    } ?: ""

    val newChatInfo = vm.mRepository.selectNewChat(friendId)
    // With no existing row, the message itself, carrying the title and group name, becomes a new
    // row with count 0.
    if (newChatInfo == null) {
        chatInfo.nickName = title
        chatInfo.groupName = friendName
        vm.mRepository.insertNewChat(NewChatInfo(chatInfo, 0))
    } else {
        newChatInfo.apply {
            count = 0
            content = chatInfo.content
            fileType = chatInfo.fileType
            createTime = chatInfo.createTime
            disturb = chatInfo.disturb
            type = chatInfo.type
            sendStatus = 1
            avatar = chatInfo.avatar
            // An existing at value of 1 is kept and never overwritten.
            if (at != 1) at = chatInfo.at
            senderId = chatInfo.senderId
            groupName = friendName
            nickName = title
            timestamp = chatInfo.timestamp
            // For type 1 the friend's title is used and friendId comes from the row's primaryKey.
            // Otherwise the group name is the title and senderId becomes friendId.
            if (chatInfo.type == 1) {
                this.title = title
                this.friendId = primaryKey
            } else {
                this.title = friendName
                this.friendId = senderId
            }
        }
        vm.mRepository.insertNewChat(newChatInfo)
    }
}
