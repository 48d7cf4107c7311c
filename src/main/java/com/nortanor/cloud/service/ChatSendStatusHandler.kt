/*
 * Status callback that turns an incoming status code into a chat send-status update on the service
 * and swallows any exception it throws.
 */
package com.nortanor.cloud.service

class ChatSendStatusHandler(private val service: JWebSocketClientService) : (Int) -> Unit {
    override fun invoke(it: Int) {
        runCatching {
            // Codes 4 and 5 both lead to updateChatSendStatus(0, 2); any other code does nothing.
            when (it) {
                4 -> service.updateChatSendStatus(0, 2)
                5 -> service.updateChatSendStatus(0, 2)
            }
        }
    }
}
