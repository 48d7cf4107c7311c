/*
 * Callback that passes each MessageUploadFileInfo to the service's selectChatByChatId and discards
 * any exception that call throws.
 */
package com.nortanor.cloud.service

import com.nortanor.cloud.data.message.MessageUploadFileInfo

class SelectChatForUploadFile(private val service: JWebSocketClientService) :
    (MessageUploadFileInfo) -> Unit {
    override fun invoke(it: MessageUploadFileInfo) {
        runCatching { service.selectChatByChatId(it) }
    }
}
