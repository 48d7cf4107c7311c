/*
 * Holds target chats, a BaseFile and its path as one value.
 */
package com.nortanor.cloud.model

import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.message.MessageNewChatInfo

data class ForwardFriendData(val chatList: List<MessageNewChatInfo>, val baseFile: BaseFile, val filePath: String)
