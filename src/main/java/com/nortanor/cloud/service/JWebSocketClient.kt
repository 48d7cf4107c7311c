/*
 * WebSocket client pinned to the RFC 6455 draft. Each callback only logs under one tag, so a
 * subclass that overrides one loses that log unless it calls super.
 */
package com.nortanor.cloud.service

import com.blankj.utilcode.util.LogUtils
import java.net.URI
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake

/**
 * The IM WebSocket connection (RFC 6455). The callbacks only log; ImWebSocketClient handles the
 * messages.
 */
open class JWebSocketClient(serverUri: URI) : WebSocketClient(serverUri, Draft_6455()) {

    override fun onOpen(handshakedata: ServerHandshake) {
        LogUtils.dTag(TAG, "onOpen")
    }

    override fun onMessage(message: String) {
        LogUtils.dTag(TAG, "onMessage")
    }

    /**
     * remote is true when the server started the close.
     */
    override fun onClose(code: Int, reason: String, remote: Boolean) {
        LogUtils.dTag(TAG, "onClose code:$code reason:$reason remote:$remote")
    }

    /**
     * Only the exception's toString is logged, not its stack trace.
     */
    override fun onError(ex: Exception) {
        LogUtils.eTag(TAG, "onError $ex")
    }

    companion object {
        private const val TAG = "JWebSocketClient"
    }
}
