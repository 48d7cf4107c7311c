/*
 * Holds a single mutable avatar string, sent as a request payload.
 */
package com.nortanor.cloud.data.message

data class ChatAvatarRequestBean(
    var avatar: String,
)
