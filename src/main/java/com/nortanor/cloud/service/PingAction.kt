/*
 * Sends a ping through the client when one exists, then a JSON ping command.
 */
package com.nortanor.cloud.service

internal class PingAction(
   private val service: JWebSocketClientService,
) : () -> Unit {

   override fun invoke() {
      service.client?.sendPing()
      service.sendMsg("{\"cmd\":\"ping\"}")
   }
}
