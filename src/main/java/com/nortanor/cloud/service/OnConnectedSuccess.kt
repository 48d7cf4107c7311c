/*
 * Extension on JWebSocketClientService that runs after a connection succeeds: it logs the box
 * login flags and starts the WebSocket only when box login is allowed, a box user id is set and
 * P2PAgentManager.isSwitchConnect() is false.
 */
package com.nortanor.cloud.service

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.p2p.P2PAgentManager

fun JWebSocketClientService.onConnectedSuccess() {
    LogUtils.d(
        JWebSocketClientService.TAG,
        "CONNECTED_SUCCESS isCanLoginBox:  ${CloudApplication.isCanLoginBox}----isLinkBox： ${CloudApplication.isLinkBox}" +
                "----getBoxUserId： ${CloudApplication.boxUserId}"
    )
    // An empty boxUserId blocks the start even when isCanLoginBox is true.
    if (CloudApplication.isCanLoginBox
        && CloudApplication.boxUserId.isNotEmpty()
        && P2PAgentManager.isSwitchConnect() == false
    ) {
        startWebSocket()
    }
}
