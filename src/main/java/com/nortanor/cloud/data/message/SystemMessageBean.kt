/*
 * Immutable system message with SystemChatInfo's fields minus primaryKey, noticeType and
 * systemType, and with content never null.
 */
package com.nortanor.cloud.data.message

data class SystemMessageBean(
    val at: Int,
    val content: String,
    val createTime: String,
    val field: String,
    val file: String,
    val fileType: Int,
    val groupId: Int,
    val id: String,
    val msgId: String,
    val senderId: String,
    val status: Int,
    val thumbs: String,
    val type: Int,
    val uid: String
)
