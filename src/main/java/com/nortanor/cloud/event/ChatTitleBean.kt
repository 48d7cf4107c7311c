/*
 * Mutable data pairing a chat title with whether the chat is a group.
 */
package com.nortanor.cloud.event

data class ChatTitleBean(
    var isGroup: Boolean,
    var title: String
)
