package com.nortanor.cloud.chat

import android.content.ComponentName
import android.content.Intent
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.account.settleDbs
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.disk.AppVms
import com.nortanor.cloud.disk.AppVms.waitFor
import com.nortanor.cloud.service.ImWebSocketClient
import com.nortanor.cloud.service.JWebSocketClientService
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList

/** The test's own box IM server: records every frame the app sends and answers through [answer]. */
class ImServer : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
    val frames = CopyOnWriteArrayList<JSONObject>()
    @Volatile var conn: WebSocket? = null
    @Volatile var answer: (JSONObject) -> Unit = {}
    private var service: ServiceController<JWebSocketClientService>? = null

    override fun onOpen(c: WebSocket, h: ClientHandshake) { conn = c }
    override fun onMessage(c: WebSocket, text: String) { JSONObject(text).let { frames += it; answer(it) } }
    override fun onClose(c: WebSocket, code: Int, reason: String, remote: Boolean) {}
    override fun onError(c: WebSocket?, ex: Exception) {}
    override fun onStart() {}

    /** Sends a frame as the box does: {cmd, data, code, msg}. */
    fun push(cmd: String, data: Any?, code: String = "200") =
        conn!!.send(JSONObject().put("cmd", cmd).put("data", data ?: JSONObject.NULL).put("code", code).put("msg", "m$code").toString())

    fun sent(cmd: String) = frames.filter { it.getString("cmd") == cmd }
    fun last(cmd: String): JSONObject = sent(cmd).last().optJSONObject("data") ?: JSONObject()

    /**
     * User "me" of a logged-in box with the app in front: the application binds the IM service as after login
     * (CloudApplication.bindStartService) and the service's client is connected to this server.
     */
    fun connect(): JWebSocketClientService {
        start()
        waitFor("server up") { port != 0 }
        AppVms.signIn()
        settleDbs()
        CloudApplication.setBoxLoginInfo(null)
        CloudApplication.setBoxLoginInfo(BoxLoginInfo(phone = AppVms.PHONE, deviceNo = "DEVICE00000000000001", deviceUser = "me", devicePassword = "pw"))
        CloudApplication.boxUserId = "me"
        CloudApplication.mActivitySet.add("test")
        val app = (org.robolectric.RuntimeEnvironment.getApplication() as CloudApplication)
        val service = Robolectric.buildService(JWebSocketClientService::class.java).create().also { this.service = it }.get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, JWebSocketClientService::class.java), service.onBind(Intent()))
        app.bindStartService()
        waitFor("service bound") { CloudApplication.jWebSocketClientService === service }
        service.client = ImWebSocketClient(URI("ws://127.0.0.1:$port/websocket?uid=me&registerId=&version=1&device=android"), service)
        service.client!!.connectBlocking()
        waitFor("first request") { frames.isNotEmpty() }
        return service
    }

    /**
     * Ends the service as the system does when the app goes (onDestroy: its socket, heartbeat and event observers go
     * with it). Left running, it would go on handling the next test's frames and events, and a send through its closed
     * socket starts the app's reconnect, whose P2P check, 2 s later, lands in a later test and closes that test's socket.
     */
    fun close() {
        service?.destroy()
        CloudApplication.mActivitySet.remove("test")
        stop(1000)
    }
}
