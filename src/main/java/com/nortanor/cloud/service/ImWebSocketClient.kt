/*
 * Connects the IM websocket to the service. Each text frame is logged, posted on the event bus as
 * an ImMessageBean with code "message", and followed by saveImAuthorization. On open it posts
 * status 5 and fetches the message list at once; after 5 s it loads groups, friends and the user's
 * own profile. On close, code -1 from the remote side posts status 6 and sets clase_type to 1; any
 * other close sets clase_type to 0 and calls postClose.
 */
package com.nortanor.cloud.service

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider

import java.net.URI

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.java_websocket.handshake.ServerHandshake

class ImWebSocketClient(url: URI, private val service: JWebSocketClientService) : JWebSocketClient(url) {

    public override fun onMessage(message: String) {
        LogUtils.dTag(JWebSocketClientService.TAG, "收到的消息：$message")
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
            ImMessageBean::class.java.name,
            ImMessageBean("message", message),
            0L
        )
        service.saveImAuthorization()
    }

    override fun onOpen(handshakedata: ServerHandshake) {
        super.onOpen(handshakedata)
        LogUtils.d(JWebSocketClientService.TAG, "onOpen  websocket连接成功")
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
            Int::class.javaObjectType.name,
            5,
            0L
        )
        //连接成功，获取消息列表
        service.getMessageList()
        //加载其他数据
        service.lifecycleScope.launch {
            // This runs in the service's lifecycleScope, so the delayed loads are cancelled if the
            // service's lifecycle ends before the 5 s pass.
            delay(5000)
            //与websocket服务器连接成功，获取群和好友列表
            service.getGroupList()
            service.getFriendList()
            //获取自己的资料
            service.getMyInfo()
            service.saveImAuthorization(true)
        }
    }

    override fun onError(ex: Exception) {
        super.onError(ex)
        LogUtils.d(JWebSocketClientService.TAG, "websocket连接错误 ： $ex")

    }

    override fun onClose(code: Int, reason: String, remote: Boolean) {
        super.onClose(code, reason, remote)
        LogUtils.d(
            JWebSocketClientService.TAG,
            "onClose   code:$code***reason:$reason***remote:$remote"
        )
        if (code == 1006) {
            //异常关闭时校验token
            service.verifyToken()
        }
        // Every 1006 close already calls verifyToken above; a close caused by a missed pong also
        // restarts the heartbeat, passing 100.
        if (code == 1006 && reason.startsWith("The connection was closed because the other endpoint did not respond with a pong in time")) {
            //未及时收到pong，重新开始心跳
            service.startHeartbeat(100)
        }

        // Only this case skips postClose; every other close code, including -1 from the local
        // side, goes to the else branch.
        if (code == -1 && remote) {
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
                Int::class.javaObjectType.name,
                6,
                0L
            )
            service.clase_type = 1
        } else {
            service.clase_type = 0
            service.postClose()
        }
    }
}
