/*
 * Mutable data holding a chat peer's group flag, avatar and name.
 */
package com.nortanor.cloud.event

data class ChatFriendBean(
    var isGroup: Boolean,
    var avatar: String,
    var name: String
)
