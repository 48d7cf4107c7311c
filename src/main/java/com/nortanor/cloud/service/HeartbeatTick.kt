/*
 * Heartbeat step that suspends for 2000 ms before the P2P check, so it must be called from a
 * coroutine.
 */
package com.nortanor.cloud.service

import com.nortanor.cloud.p2p.P2PAgentManager
import kotlinx.coroutines.delay

//延迟后检查并连接P2P代理
suspend fun JWebSocketClientService.heartbeatTick() {
    delay(2000)
    P2PAgentManager.checkAndConnectedAsync(4)
}
