/*
 * Outgoing message with a command name and an optional payload, null by default.
 */
package com.nortanor.cloud.data.message

data class BaseMsgRequestBean<T>(
    val cmd: String,
    val data: T? = null
)
