/*
 * Plain value class carrying a single message id string.
 */
package com.nortanor.cloud.data.message

data class MsgIdResponseBean(
    val msgId: String
)
