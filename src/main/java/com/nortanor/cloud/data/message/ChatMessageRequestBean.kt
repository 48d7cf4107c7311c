/*
 * Request payload that carries only the sender's id.
 */
package com.nortanor.cloud.data.message

data class ChatMessageRequestBean(
    var senderId:String
)
