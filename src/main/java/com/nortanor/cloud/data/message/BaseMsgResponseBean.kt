/*
 * Response with command, untyped data, status code and message; it implements LiveEvent.
 */
package com.nortanor.cloud.data.message

import com.jeremyliao.liveeventbus.core.LiveEvent

data class BaseMsgResponseBean(
    val cmd: String,
    val data: Any?,
    val code: String,
    val msg: String
) : LiveEvent
