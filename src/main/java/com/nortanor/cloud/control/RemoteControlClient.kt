/*
 * WebSocket client for the remote control link that logs each lifecycle event and passes it to one
 * optional listener. This class only clears isConnecting, after an open, a close or an error, so
 * callers set it before they connect.
 */
package com.nortanor.cloud.control

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import java.net.URI
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake

/**
 * Uses the RFC 6455 draft, no extra headers and a 60000 ms connect timeout.
 */
class RemoteControlClient(private val serverUri: URI) :
    WebSocketClient(serverUri, Draft_6455(), null, 60000) {
    companion object {
        private const val TAG = "RemoteControlClient"
    }

    var isConnecting = false

    private var mListener: RemoteControlListener? = null

    fun setRemoteControlListener(listener: RemoteControlListener) {
        mListener = listener
    }

    override fun onOpen(handshakedata: ServerHandshake?) {
        LogUtils.dTag(TAG, "remoteControlClient onOpen(connected success):$handshakedata")
        // The listener runs before the flag is cleared, so during its onOpen isConnecting still
        // reads true.
        mListener?.onOpen()
        isConnecting = false
    }

    override fun onMessage(message: String?) {
        LogUtils.dTag(TAG, "remoteControlClient onMessage:$message")
        mListener?.onMessage(message)
    }


    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        LogUtils.dTag(
            TAG,
            "remoteControlClient onClose code:$code   reason:$reason  remote:$remote"
        )
        mListener?.onClose(code, reason, remote)
        isConnecting = false
    }

    override fun onError(ex: Exception?) {
        LogUtils.eTag(TAG, "remoteControlClient onError:${Log.getStackTraceString(ex)}")
        mListener?.onError(ex)
        isConnecting = false
    }


    /**
     * Each callback has an empty default, so an implementer overrides only the events it needs; if
     * no listener is set, events are only logged.
     */
    interface RemoteControlListener {
        fun onOpen() {}
        fun onMessage(message: String?) {}
        fun onClose(code: Int, reason: String?, remote: Boolean) {}
        fun onError(ex: Exception?) {}
    }
}
