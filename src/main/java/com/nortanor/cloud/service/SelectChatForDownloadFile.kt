/*
 * Callback that passes each MessageDownloadFileInfo to the service's selectChatByChatId and
 * discards any exception that call throws.
 */
package com.nortanor.cloud.service

import com.nortanor.cloud.data.message.MessageDownloadFileInfo

class SelectChatForDownloadFile(private val service: JWebSocketClientService) :
    (MessageDownloadFileInfo) -> Unit {
    override fun invoke(it: MessageDownloadFileInfo) {
        runCatching { service.selectChatByChatId(it) }
    }
}
