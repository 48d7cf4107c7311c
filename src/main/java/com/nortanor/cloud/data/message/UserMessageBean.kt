/*
 * Immutable user message record; equals, hashCode and copy cover all six properties.
 */
package com.nortanor.cloud.data.message

data class UserMessageBean(
    val blockUid: String,
    val createTime: String,
    val senderId: String,
    val type: Int,
    val uid: String,
    val msgId: String
)
