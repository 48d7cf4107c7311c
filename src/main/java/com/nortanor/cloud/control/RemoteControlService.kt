/*
 * Keeps one loopback socket client for remote control inside a lifecycle-aware service and exposes
 * it to bound callers through a binder. Start commands, and send attempts on a client that is not
 * open, run initSocketClient. It builds a client for the local control URL under a mutex, but only
 * when none exists or the old one is closed, and then connects it on an IO coroutine. mClient and
 * mListener are shared by the binder, the P2P event observer and that coroutine. P2P connect-start
 * and disconnecting events, and destruction, close the client and drop it.
 */
package com.nortanor.cloud.control

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.utils.HttpInfo

import java.net.URI
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RemoteControlService : LifecycleService() {

    companion object {
        const val TAG = "RemoteControlService"
    }

    /**
     * Built on first bind, so every bound caller shares one binder and through it this service
     * instance.
     */
    private val mBinder by lazy {
        RemoteServiceBinder()
    }

    /**
     * Null until initSocketClient runs and reset to null by closeClient; a non-null but closed
     * client also counts as replaceable.
     */
    private var mClient: RemoteControlClient? = null
    private var mListener: RemoteControlClient.RemoteControlListener? = null
    /**
     * Serializes initSocketClient runs so two quick starts cannot both see no client and build
     * two.
     */
    private val mutex = Mutex()
    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onBind(intent: Intent): IBinder {
        // The super call lets LifecycleService advance its lifecycle on bind, which the
        // STARTED-gated observer below relies on.
        super.onBind(intent)
        return mBinder
    }

    override fun onCreate() {
        LogUtils.dTag(TAG, "onCreate")
        super.onCreate()
        setObserve()
    }

    private fun setObserve() {
        // Events are delivered only while the service is at least STARTED, on the main thread;
        // being non-sticky, an event posted before observing is not replayed.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<P2PConnectEvent>(
                this,
                P2PConnectEvent::class.java.name,
                Lifecycle.State.STARTED,
                targetCoroutineDispatcher = Dispatchers.Main.immediate,
                isSticky = false
            ) {
                when (it.connectInfo.state) {
                    P2PAgentManager.ConnectState.CONNECT_START, P2PAgentManager.ConnectState.DISCONNECTING -> {
                        //P2P开始连接或断开时，关闭仍在使用的mClient
                        if (!canInitClient()) {
                            closeClient()
                        }
                    }

                    else -> {}
                }
            }
    }

    private fun showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val remote = "远控器/镜像"
            val builder = NotificationCompat.Builder(this, "remote_control")
                .setContentTitle(remote)
                .setContentText("远程操作中")
                .setTicker(remote)
                .setSmallIcon(R.drawable.ic_personal_tools)
                .setOngoing(true)

            val channel2Param = NotificationChannel("remote_control", "星网储", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel2Param) //创建
            builder.setChannelId(channel2Param.id)
            val notification = builder.build()
            startForeground(2, notification)
        }

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.dTag(TAG, "onStartCommand")
        // Repeated start commands leave a live client untouched, because initSocketClient builds
        // one only when canInitClient is true.
        initSocketClient()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun getClientUri(): URI {
        // Always the loopback host, so the socket talks to a server on this device.
        val url = HttpInfo.URL.getLocalControlSocketUrl("127.0.0.1")
        return URI.create(url)
    }

    private fun initSocketClient() {
        lifecycleScope.launch {
            // The lock covers the check, the client's creation and the launch; the client is
            // connected in the IO child launched below.
            mutex.withLock {
                if (canInitClient()) {
                    val uri = getClientUri()
                    mClient = RemoteControlClient(uri)
                    lifecycleScope.launch(Dispatchers.IO) {
                        LogUtils.dTag(TAG, "connected uri:$uri")
                        // Re-reads the field because closeClient may have cleared it after the
                        // launch; in that case nothing is connected.
                        val client = mClient ?: return@launch
                        val boxLoginName = CloudApplication.boxLoginName
                        // The appName header is added only for a non-empty login name; an empty
                        // name gives a connection without it.
                        client.takeIf { boxLoginName.isNotEmpty() }?.addHeader(
                            "appName", boxLoginName
                        )
                        P2PAgentManager.checkAndConnectedAsync(2)
                        // A listener registered before this client existed is attached here,
                        // before the connection attempt.
                        mListener?.let {
                            client.setRemoteControlListener(it)
                        }
                        runCatching {
                            // Blocks this IO thread for up to 60 seconds; onSuccess logs whatever
                            // value the call returns, while a thrown exception goes to onFailure.
                            client.connectBlocking(60, TimeUnit.SECONDS)
                        }.onFailure {
                            LogUtils.eTag(TAG, Log.getStackTraceString(it))
                        }.onSuccess {
                            LogUtils.dTag(TAG, "connected success:$it")
                        }
                    }
                }
            }
        }
    }

    private fun canInitClient(): Boolean {
        // True for no client or a closed one; a client still connecting or open gives false, so no
        // second client is built.
        return mClient == null || mClient?.isClosed == true
    }

    private fun closeClient() {
        runCatching {
            mClient?.close()
        }.onFailure {
            LogUtils.eTag(TAG, Log.getStackTraceString(it))
        }
        // Cleared even when close throws, so the next initSocketClient can build a fresh client.
        mClient = null
    }

    override fun onDestroy() {
        LogUtils.dTag(TAG, "onDestroy")
        // Closes the client before the lifecycle is torn down in super.onDestroy.
        closeClient()
        super.onDestroy()
    }

    inner class RemoteServiceBinder : Binder() {
        fun getService(): RemoteControlService {
            return this@RemoteControlService
        }

        fun isConnected(): Boolean {
            // True only while a client exists and reports its connection open.
            return mClient != null && mClient!!.isOpen
        }


        fun disConnect() {
            if (mClient != null && isConnected()) {
                // A client already closing is left alone rather than closed again.
                if (!mClient!!.isClosing) {
                    closeClient()
                }
            }
        }

        fun setRemoteControlListener(listener: RemoteControlClient.RemoteControlListener) {
            // Stored as well as applied, so a client built later by initSocketClient also receives
            // it.
            mListener = listener
            mClient?.setRemoteControlListener(listener)
        }

        fun sendCommand(commandRCType: RCType, value: RCCommand? = null) {
            sendCommand(RCCommandWrapper(commandRCType, value))
        }

        fun sendCommand(command: RCCommandWrapper) {
            LogUtils.dTag(TAG, "sendCommand:$command  isOpen:${mClient?.isOpen}")

            // Every typed send is turned into JSON and passes through the String overload below.
            sendCommand(GsonUtils.toJson(command))
        }

        fun sendHeartBeat() {
            sendCustom(RCCommandCustom("ping"))
        }

        fun sendCustom(custom: RCCommandCustom) {
            sendCommand(GsonUtils.toJson(custom))
        }

        fun sendMirror(mirrorData: MirrorControlData?) {
            sendMirror(RCCommandMirror(mirrorData))
        }

        fun sendMirror(mirror: RCCommandMirror) {
            sendCommand(GsonUtils.toJson(mirror))
        }

        fun sendCommand(custom: String) {
            // With no client at all, the call does nothing.
            mClient?.let { client ->
                LogUtils.dTag(TAG,"isOpen:${client.isOpen}  isClosed:${client.isClosed}  isClosing:${client.isClosing}" +
                        " custom:$custom")
                // A client that is not open triggers a reconnect unless it is closing; the message
                // itself is neither sent nor queued, so callers must send again once connected. A
                // client still connecting is not replaced, since canInitClient is false for it.
                if (!client.isOpen) {
                    if (client.isClosing.not()) {
                        startConnect()
                    }
                } else {
                    client.send(custom)
                }
            }
        }

        fun startConnect() {
            initSocketClient()
        }

    }
}
