/*
 * Keeps a WebSocket to the box alive as a sticky Android service and turns the frames it receives
 * into database writes, server requests and in-app events. A main-thread Handler runs a 60-second
 * heartbeat. While the network and the P2P link are up and canInitService allows it, the heartbeat
 * pings an open client; otherwise, depending on the client's ready state, it creates, reconnects
 * or, after repeated stuck checks, closes it. Each tick also queues a delayed check that posts an
 * event after three failed checks in a row. Event-bus observers registered in onCreate close or
 * restart the socket on P2P, box login and user changes, and route ImMessageBean frames by imType
 * to the insert, update and request helpers below. Those helpers run repository calls in
 * lifecycleScope coroutines on the IO dispatcher and then post ImMessageBean events carrying the
 * stored data.
 */
package com.nortanor.cloud.service

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.data.message.GroupBean
import com.nortanor.cloud.data.message.MessageDownloadFileInfo
import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.data.message.MessageUploadFileInfo
import com.nortanor.cloud.data.message.MyMessageInfo
import com.nortanor.cloud.data.message.NewChatInfo
import com.nortanor.cloud.data.message.SystemChatInfo
import com.nortanor.cloud.data.repository.LockRepositorySource
import com.nortanor.cloud.data.repository.MainTabRepositorySource
import com.nortanor.cloud.data.repository.message.ChatRepositorySource
import com.nortanor.cloud.data.repository.message.FriendRepositorySource
import com.nortanor.cloud.data.repository.message.GroupRepositorySource
import com.nortanor.cloud.data.repository.message.ImAvatarRepositorySource
import com.nortanor.cloud.data.repository.message.ModeRepositorySource
import com.nortanor.cloud.data.repository.message.UploadDownloadRepositorySource
import com.nortanor.cloud.event.BoxLoginEvent
import com.nortanor.cloud.event.BoxUserEvent
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.observeEvent
import com.nortanor.cloud.eventbus.postEvent
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.service.push.PushConfig
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter
import com.nortanor.cloud.ui.fragment.MessageListFragment
import com.nortanor.cloud.ui.message.MessageChatActivity
import com.nortanor.cloud.utils.ActivityManager
import com.nortanor.cloud.utils.AppUtils
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.utils.ProjectUtils
import com.nortanor.cloud.service.insertChat as insertChat1
import com.nortanor.cloud.service.insertFriendList as insertFriendList1
import com.nortanor.cloud.service.insertGroup as insertGroup1
import com.nortanor.cloud.service.insertGroupList as insertGroupList1
import dagger.hilt.android.AndroidEntryPoint
import java.net.URI
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.java_websocket.enums.ReadyState

@AndroidEntryPoint(LifecycleService::class)
@Suppress("UNNECESSARY_SAFE_CALL", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNNECESSARY_NOT_NULL_ASSERTION")
class JWebSocketClientService : Hilt_JWebSocketClientService() {

    companion object {
        var TAG = "imMessage"

        private const val CLOSED_1006 = 1006
        private const val CLOSED_1006_OUT_TIME =
            "The connection was closed because the other endpoint did not respond with a pong in time"
        /**
         * 60 000 ms. This is both the heartbeat repost period and the default first delay in
         * startHeartbeat.
         */
        private val HEART_BEAT_RATE = TimeUnit.SECONDS.toMillis(60)
        /**
         * In seconds, not milliseconds. It is used as the library's connection-lost timeout, as
         * the connectBlocking timeout and, times 1000, as the 60 000 ms wait in postClose.
         */
        private const val LOST_OUT_TIME = 60

        /**
         * Notification id used by both this service and GrayInnerService when they call
         * startForeground.
         */
        private const val GRAY_SERVICE_ID = 1001


        /**
         * True when the message list fragment is current, when MessageChatActivity is on top, or
         * when more than 10 000 ms have passed since the last P2P event's timestamp. Example: with
         * neither screen shown and the event stamped 4 000 ms ago, 4 000 > 10 000 is false, so
         * initSocketClient and heartbeat leave the socket alone until a later tick.
         */
        fun canInitService(): Boolean {
            //当前页面处于聊天页面
            return MessageListFragment.isCurrentMessageFragment()
                    || ActivityManager.getInstance().isTopActivity(MessageChatActivity::class.java)
                    || System.currentTimeMillis() - P2PAgentManager.getP2PEvent().timeStamp > 10000
        }

        fun logoutIMPush(deviceNo: String, deviceUser: String) {
            CoroutineScope(Dispatchers.IO).launch {
                // Fully qualified because, inside the companion, the bare name resolves to this
                // method and would recurse; the package-level function of the same name does the
                // work. The scope is created per call and is not tied to the service lifecycle.
                com.nortanor.cloud.service.logoutIMPush(deviceNo, deviceUser)
            }
        }


    }


    /**
     * Returned from every onBind. Its service getter hands out this instance, so bound clients
     * call sendMsg and the other public methods directly.
     */
    private val mBinder = JWebSocketClientBinder()
    /**
     * Bound to the main looper, so runnable, and with it heartbeat and every socket-state check it
     * makes, runs on the main thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Created once by acquireWakeLock and released in onDestroy; while it is held, the CPU stays
     * awake.
     */
    var wakeLock: PowerManager.WakeLock? = null

    /**
     * The current socket. initSocketClient replaces it and closeConnect nulls it. heartbeat,
     * reconnectWs and sendMsg choose their action from whether it is null and from its ready
     * state.
     */
    var client: JWebSocketClient? = null
    /**
     * JvmName renames the generated accessors to myAvatarValue, so the property does not clash on
     * the JVM with the explicit getMyAvatar and setMyAvatar below.
     */
    @get:JvmName("myAvatarValue") @set:JvmName("myAvatarValue")
    var myAvatar: String? = ""

    fun getMyAvatar(): String? = myAvatar

    fun setMyAvatar(avatar: String?) {
        myAvatar = avatar
    }
    /**
     * Counts heartbeats that found the client NOT_YET_CONNECTED or closing. It returns to 0 when a
     * heartbeat sees the client open, or when it reaches CLOSING_MAX and the client is closed.
     */
    var closingValue = 0 //掉线时候的值
    val CLOSING_MAX = 3//掉线限制值
    /**
     * Counts consecutive delayed checks in postClose that found no open client; it is read and
     * written only inside mutexClose. Example: three failed checks take it to 1, 2, 3; at
     * CLOSE_MAX it drops back to 0 and the event is posted.
     */
    var postClose = 0
    val CLOSE_MAX = 3//掉线限制值
    /**
     * Millisecond stamp of the current failure window. resert refreshes it when more than
     * CLOSING_TIME_MAX (120 000 ms) has passed since it was last set.
     */
    var CLOSING_TIME: Long = 0
    var CLOSING_TIME_MAX: Long = 2 * 60 * 1000
    /**
     * Held by insertNewChat(info, num) around its read-modify-write of a conversation summary. Two
     * frames for the same conversation therefore cannot both read the old count and lose one
     * increment.
     */
    var mutex = Mutex()
    /**
     * Held for the whole 60 s wait in postClose. The checks queued by each heartbeat therefore run
     * one after another and update postClose in turn.
     */
    var mutexClose = Mutex()
    /**
     * postClose posts its disconnect event only while this is 0.
     */
    var clase_type = 0


    @Inject
    lateinit var modeRepositorySource: ModeRepositorySource
    @Inject
    lateinit var chatRepository: ChatRepositorySource

    @Inject
    lateinit var friendRepository: FriendRepositorySource

    @Inject
    lateinit var groupRepository: GroupRepositorySource

    @Inject
    lateinit var uploadDownloadRepository: UploadDownloadRepositorySource

    @Inject
    lateinit var mImAvatarRepository: ImAvatarRepositorySource

    @Inject
    lateinit var mLockRepository: LockRepositorySource
    @Inject
    lateinit var mMainTabRepository: MainTabRepositorySource
    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate, where Hilt has filled the injected repositories. It opens the
        // socket only if a user id exists and the P2P link and canInitService allow it; otherwise
        // the heartbeat retries later.
        initSocketClient()

        // Registers the event-bus observers once per service instance. onStartCommand, which can
        // run many times, registers none.
        event()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The super call lets LifecycleService dispatch its start event.
        super.onStartCommand(intent, flags, startId)
        LogUtils.d(TAG, "启动im")
        // Each start command restarts the 60 s countdown rather than adding a second loop, because
        // startHeartbeat removes the pending runnable first.
        startHeartbeat()
        // Below API 18 the service enters the foreground directly. From API 19 to 24,
        // GrayInnerService is started first under the same notification id. API 18 itself and API
        // 25 and above take neither branch and keep only the wake lock.
        if (Build.VERSION.SDK_INT < 18) {
            //Android4.3以下
            startForeground(GRAY_SERVICE_ID, Notification())
        } else if (Build.VERSION.SDK_INT > 18 && Build.VERSION.SDK_INT < 25) {
            //Android4.4 - Android7.0，借助GrayInnerService启动前台服务
            val innerIntent = Intent(this, GrayInnerService::class.java)
            startService(innerIntent)
            startForeground(GRAY_SERVICE_ID, Notification())
        }
        // Called on every start, but it creates and acquires a lock only while wakeLock is null,
        // so repeated starts keep a single lock.
        acquireWakeLock()
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // then null, which the nullable parameter accepts.
        return START_STICKY
    }

    /**
     * The first run comes after delay ms (HEART_BEAT_RATE by default); after that, runnable
     * reposts itself every HEART_BEAT_RATE.
     */
    internal fun startHeartbeat(delay: Long = HEART_BEAT_RATE) {
        // Everything here runs on the main thread, so removing the pending runnable first leaves
        // exactly one heartbeat scheduled.
        mHandler.removeCallbacks(runnable)
        mHandler.postDelayed(runnable, delay)
    }

    override fun onBind(intent: Intent): IBinder {
        // The super call lets LifecycleService dispatch its start event before the binder is
        // returned.
        super.onBind(intent)
        return mBinder
    }

    override fun onDestroy() {
        LogUtils.d(TAG, "服务关闭")
        // closeConnect launches into lifecycleScope, which uses the immediate main dispatcher.
        // Called here on the main thread, before super.onDestroy cancels that scope, its close
        // body runs at once.
        closeConnect()
        // Stops the heartbeat loop so that no tick touches the socket after destruction.
        mHandler.removeCallbacks(runnable)
        // Guarded by isHeld because releasing a WakeLock that is not held throws.
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
        super.onDestroy()
    }

    private fun acquireWakeLock() {
        if (null == wakeLock) {
            val pm = this.getSystemService(Context.POWER_SERVICE) as PowerManager
            // A partial wake lock with ON_AFTER_RELEASE, acquired without a timeout, so it stays
            // held until onDestroy releases it.
            wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                "PostLocationService"
            )
            wakeLock?.acquire()
        }
    }

    private fun initSocketClient() {
        // Locks on the class object, the same lock heartbeat takes around reconnectWs, so uid
        // resolution and client creation here do not interleave with that call.
        synchronized(JWebSocketClientService::class) {
            // The uid comes from CloudApplication.boxUserId or, when that is empty, from the saved
            // MMKV value. When both are empty, boxUserInfo's id is used and written back to both,
            // so later calls find it directly.
            var getUid: String? = CloudApplication.boxUserId.ifEmpty { MMKVUtils.imUid }
            if (getUid.isNullOrEmpty()) {
                LogUtils.d(TAG, "userInfo: ${CloudApplication.boxUserInfo}")
                val id = CloudApplication.boxUserInfo?.id ?: ""
                if (id.isNotEmpty()) {
                    CloudApplication.boxUserId = id
                    MMKVUtils.saveImUid(id)
                    getUid = id
                }
            }

            if (!getUid.isNullOrEmpty()) {

                // No socket is built unless the P2P agent is connected and canInitService holds.
                // The heartbeat calls this again while client is null.
                if (P2PAgentManager.isConnected() && (canInitService())) {
                    LogUtils.d(TAG, "初始化连接:${client?.isOpen}  ${client?.readyState}")
                    // An open client, or one still NOT_YET_CONNECTED while its connect is pending,
                    // is kept. Only a null, closing or closed client is replaced here.
                    if (null != client) {
                        if (client!!.isOpen) {
                            return
                        }
                        if (client?.readyState == ReadyState.NOT_YET_CONNECTED) {
                            return
                        }
                    }
                    // The socket URL is built from the uid, the push registration id from
                    // PushConfig and the app's version name.
                    val version = PushConfig.getRid(this)
                    val sign = AppUtils.getVerName(CloudApplication.appContext)
                    val uri = URI.create(
                        HttpInfo.URL.MESSAGE_WEBSOCKET_URL.invoke(getUid, version, sign)
                    )
                    LogUtils.d(TAG, "消息连接:$uri")

                    // Set in seconds. The library pings on that interval and drops the connection
                    // when no pong arrives in time.
                    client = ImWebSocketClient(uri, this).apply {
                        connectionLostTimeout = LOST_OUT_TIME
                    }
                    // The blocking connect runs later in an IO coroutine, outside this
                    // synchronized block.
                    connect()
                }
            } else {
                LogUtils.d(TAG, "Uid:$getUid  userInfo: ${CloudApplication.boxUserInfo}")
            }
        }

    }

    /**
     * Queues a check that waits LOST_OUT_TIME seconds (60 000 ms) and then looks at the client: an
     * open client resets postClose, anything else counts up. heartbeat calls this first on every
     * pass, so extra passes from startWebSocket queue behind mutexClose.
     */
    fun postClose() {
        lifecycleScope.launch(Dispatchers.IO) {
            mutexClose.withLock {
                delay(LOST_OUT_TIME * 1000L)
                if (client?.isOpen != true) {
                    postClose++
                    LogUtils.dTag(TAG, "postclose：$postClose")

                    // On the third consecutive failed check, the counter restarts at 0 and, while
                    // clase_type is 0, the Int 4 is posted.
                    if (postClose >= CLOSE_MAX) {
                        postClose = 0
                        if (clase_type == 0) {
                            LogUtils.dTag(TAG, "发送断开链接")
                            // The observeEvent<Int> registered in event() handles Int events by
                            // calling updateChatSendStatus(4, 1), whatever the value.
                            postEvent(4)
                        }
                    }
                } else {
                    postClose = 0
                }
            }

        }

    }

    private fun connect() {
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                if (client != null) {
                    // connectBlocking waits up to LOST_OUT_TIME seconds on the IO thread and
                    // returns false on timeout. Only thrown exceptions reach onFailure and
                    // closeConnect.
                    client!!.connectBlocking(LOST_OUT_TIME.toLong(), TimeUnit.SECONDS)
                } else {
                    // closeConnect can null client between the launch and the check above; in that
                    // case a new client is built instead.
                    initSocketClient()
                }
            }.onFailure {
                LogUtils.d(TAG, "连接错误 ： $it")
                closeConnect()
            }
        }

    }


    /**
     * The heartbeat loop. Each run logs the link state, runs heartbeat with a ping as its block,
     * then reposts itself.
     */
    private val runnable = object : Runnable {
        override fun run() {
            LogUtils.d(
                TAG, "心跳连接 ${NetworkUtils.isConnected()}   ${P2PAgentManager.isConnected()}  ${
                    client?.readyState
                }  isCanLoginBox:  ${CloudApplication.isCanLoginBox}----isLinkBox： ${CloudApplication.isLinkBox}" +
                        "----getBoxUserId： ${CloudApplication.boxUserId}"
            )
            // The ping block runs only when heartbeat finds the client open.
            heartbeat {
                //连接正常时发送心跳包
                client?.sendPing()
            }

            // Reposted even when heartbeat returned early, because that return exits only its
            // local clearCurrent.
            mHandler.postDelayed(this, HEART_BEAT_RATE)
        }
    }

    /**
     * A null client returns at once, and an already closed one is simply dropped. Otherwise close
     * runs in a lifecycleScope coroutine and client is nulled afterwards, so when this is called
     * off the main thread, client can still hold the old instance just after return.
     */
    fun closeConnect() {
        if (client == null) return
        if (client?.isClosed == true) {
            client = null
            return
        }
        lifecycleScope.launch {
            runCatching {
                if (client != null && !client!!.isClosed) {
                    client?.close()
                    LogUtils.d(TAG, "im断开连接")
                }
            }.onFailure {
                LogUtils.d(TAG, "im断开错误：$it")
            }
            // Nulling after the attempt, even a failed one, makes the next heartbeat or
            // initSocketClient build a fresh client instead of reusing this one.
            client = null
        }


    }

    /**
     * Drives one heartbeat pass with an empty block. It applies the same rebuild and reconnect
     * rules and queues a postClose check, but sends no ping.
     */
    fun startWebSocket() {
        LogUtils.d(
            TAG, "连接 ${NetworkUtils.isConnected()}   ${P2PAgentManager.isConnected()}  ${
                client?.readyState
            }  isCanLoginBox:  ${CloudApplication.isCanLoginBox}----isLinkBox： ${CloudApplication.isLinkBox}" +
                    "----getBoxUserId： ${CloudApplication.boxUserId} isSwitch: ${!P2PAgentManager.isSwitchConnect() && canInitService()}"
        )


        heartbeat {
        }
    }


    /**
     * postClose is queued first on every call, even without network, and nothing else happens
     * without network. With the P2P link up, the socket is touched only when no link switch is in
     * progress and canInitService holds. Without the link, when needConnectP2P is true,
     * heartbeatTick runs in a separate IO scope instead.
     */
    private fun heartbeat(block: () -> Unit) {
        postClose()
        val nwork = NetworkUtils.isConnected()
        val p2pWork = P2PAgentManager.isConnected()
        if (nwork) {
            fun clearCurrent() {
                //当前页面处于聊天页面时做心跳连接
                if(p2pWork){
                    if (!P2PAgentManager.isSwitchConnect() && canInitService()) {
                        // Called on each heartbeat that finds the client connecting or closing.
                        // Example: three ticks in a row at NOT_YET_CONNECTED give closingValue 1,
                        // 2, 3. At 3 the client is closed and the count reset, and the next tick,
                        // seeing client null, calls initSocketClient.
                        fun resert() {
                            closingValue++
                            val currentValue = System.currentTimeMillis()
                            // The stamp moves only when more than 120 000 ms have passed since it
                            // was set. The close decision below depends on the count alone.
                            if (currentValue - CLOSING_TIME > CLOSING_TIME_MAX) {
                                CLOSING_TIME = System.currentTimeMillis()
                            }
                            if (closingValue >= CLOSING_MAX) {
                                //异常状态累计达到上限
                                closeConnect()
                                closingValue = 0
                            }
                        }

                        // An open client clears the failure count before the block (the ping)
                        // runs.
                        if (client?.isOpen == true) {
                            closingValue = 0
                            block()
                        } else {
                            if (null != client) {
                                when {
                                    // A closed client is reconnected in place. reconnectWs only
                                    // launches a coroutine, so the class lock is held just for the
                                    // launch.
                                    client!!.isClosed -> {
                                        synchronized(JWebSocketClientService::class) {
                                            reconnectWs()
                                        }
                                    }

                                    client?.readyState == ReadyState.NOT_YET_CONNECTED -> {
                                        resert()
                                    }

                                    client!!.isClosing -> {
                                        resert()
                                    }

                                    else -> {
                                        // Any other ready state returns from clearCurrent only and
                                        // leaves closingValue unchanged.
                                        return
                                    }
                                }
                            } else {
                                // With no client at all, a new one is built, subject to the uid
                                // and P2P checks in initSocketClient.
                                initSocketClient()
                            }
                        }
                    }

                } else if (P2PAgentManager.needConnectP2P()) {// 现在无xnet连接
                    // Launched in a new scope that is not tied to the service lifecycle.
                    CoroutineScope(Dispatchers.IO).launch {
                        heartbeatTick()
                    }
                }

            }

            clearCurrent()

        }
    }

    /**
     * A client that is not closed is reconnected only while NOT_YET_CONNECTED; an open or closing
     * one is left as it is. A closed one is reconnected with the same object and URI. A null
     * client goes through startWebSocket, which is another heartbeat pass.
     */
    private fun reconnectWs() {
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching<Unit> {
                if (client != null) {
                    LogUtils.d(TAG, "开启重连    ${client!!.readyState} ")
                    if (!client!!.isClosed) {
                        if (client?.readyState == ReadyState.NOT_YET_CONNECTED) {
                            client!!.reconnectBlocking()
                        }
                    } else {//走到这里 需要重新连接，服务器已经被关闭
                        client!!.reconnectBlocking()
                    }
                } else {//断开再重新连接
                    startWebSocket()
                }
            }.onFailure {
                // After a failed reconnect the client is closed and nulled, so a later heartbeat
                // builds a new one.
                LogUtils.d(TAG, "重连错误：$it")
                closeConnect()
            }
        }

    }

    /**
     * Sends only when the client is open. Otherwise, and on any send failure, a heartbeat pass is
     * started through startWebSocket, and msg itself is neither kept nor resent.
     */
    fun sendMsg(msg: String) {
        lifecycleScope.launch {
            runCatching {
                if (null != client) {
                    if (client!!.isOpen) {
                        LogUtils.d(TAG, "发送的消息：$msg")
                        client!!.send(msg)
                    } else {//开启重连
                        startWebSocket()
                    }
                } else {//断开再重新连接
                    startWebSocket()
                }

            }.onFailure {
                LogUtils.d(TAG, "发送错误：$it")
                startWebSocket()
            }
        }

    }

    /**
     * Serializes the object with GsonUtils and sends it as a text frame under the same open-client
     * rule as sendMsg.
     */
    fun sendObjectMsg(msg: Any?) {
        sendMsg(GsonUtils.toJson(msg))
    }

    /**
     * Registers every observer. The P2P, login and user observers are registered directly; the
     * file, Int and ImMessageBean observers are registered inside launchWhenCreated.
     */
    fun event() {
        fun p2pState() {
            observeEvent<P2PConnectEvent> {
                // A successful P2P connection runs onConnectedSuccess on IO. The start of a new
                // connection, or a disconnect, closes the socket; a later heartbeat with the link
                // up rebuilds it.
                when (it.connectInfo.state) {
                    P2PAgentManager.ConnectState.CONNECTED_SUCCESS -> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            onConnectedSuccess()
                        }
                    }

                    P2PAgentManager.ConnectState.CONNECT_START, P2PAgentManager.ConnectState.DISCONNECTING -> {
                        closeConnect()
                    }

                    else -> {
                    }
                }
            }
        }
        fun boxLogin() {
            observeEvent<BoxLoginEvent> { event ->
                LogUtils.d(
                    TAG, "BoxLoginEvent： type:${event.type}  newInfo：${event.newInfo}  oldInfo: ${event.oldInfo}"
                )
                // The same non-null info before and after clears only the IM token. Any other
                // change closes the socket and clears the token, the box user id and the saved
                // uid, so initSocketClient must then take the id from boxUserInfo.
                if (event.newInfo != null && event.newInfo == event.oldInfo) {
                    CloudApplication.imToken = ""
                } else {
                    LogUtils.d(TAG, "BoxLoginEvent：${client?.readyState}  getBoxUserId: ${CloudApplication.boxUserId}")
                    closeConnect()
                    CloudApplication.imToken = ""
                    CloudApplication.boxUserId = ""
                    MMKVUtils.saveImUid("")
                }

            }
        }
        fun boxUser() {
            observeEvent<BoxUserEvent> { boxUserEvent ->
                LogUtils.d(
                    TAG,
                    "切换：getBoxUserId: ${CloudApplication.boxUserId}   oldInfo:  ${boxUserEvent.oldInfo}  newInfo:  ${boxUserEvent.newInfo}  "
                )
                // Restarts only when a box user id is already set; with an empty id, a later
                // heartbeat picks it up.
                if (CloudApplication.boxUserId.isNullOrEmpty().not()) {
                    startWebSocket()
                }

            }
        }
        p2pState()
        boxLogin()
        boxUser()
        // These registrations start once the lifecycle is at least created, which holds after
        // onCreate.
        lifecycleScope.launchWhenCreated {
            observeEvent<MessageDownloadFileInfo> {
                // A finished download writes its local path, and the size if none is stored, into
                // the stored chat.
                selectChatByChatId(it)
            }
            observeEvent<MessageUploadFileInfo> {
                // An upload's end sends the file message (state 4) or marks it failed (state 5):
                // handleSelectChatByChatId does both (nothing called it; selectChatByChatId only marks failed).
                lifecycleScope.launch(Dispatchers.IO) { handleSelectChatByChatId(it) }
            }
            observeEvent<Int> {
                // Any Int event, whatever its value, moves every chat and conversation summary in
                // send status 4 to status 1.
                updateChatSendStatus(4, 1)
            }
            observeEvent<ImMessageBean<String>> {
                val imMessage = it
                // Frames are processed only while the box can be logged in; otherwise a toast is
                // shown and the frame is dropped.
                if (CloudApplication.isCanLoginBox) {
                    lifecycleScope.launch(Dispatchers.IO) {

                        // Bad casts, such as a bean of the wrong type or a null other in
                        // getUserInfo, throw here and are caught and logged by runCatching. The remaining
                        // handling of that message is then skipped.
                        runCatching {
                            // A raw frame from the box (code "message") is parsed and dispatched.
                            ImMessageHandler(this@JWebSocketClientService)(imMessage)

                            // ImMessageHandler runs first. imType values not listed below get no
                            // further handling here.
                            when (imMessage.imType) {
                                "box_status",
                                "box_lock" -> {
                                    // Both box status types refresh the IM avatar for the current
                                    // login phone.
                                    updateImAvatarByPhone()
                                }

                                "groupChat" -> {
                                    // Only sends a request; the list arrives later as a
                                    // getGroupList frame.
                                    getGroupList()
                                }

                                "addFriend" -> {
                                    // other_uid may be null, in which case an empty id goes to the
                                    // push callback.
                                    val fId = imMessage.other_uid
                                    getFriendList()
                                    PushConfig.confirmUserCallback(
                                        this@JWebSocketClientService,
                                        fId ?: "",
                                        0,
                                        1
                                    )
                                }

                                "disConnect" -> {
                                    insertMyMessage(imMessage.bean as MyMessageInfo)
                                }

                                "modeList" -> {
                                    insertMode(imMessage.bean as MessageModeInfo)
                                }

                                "delGroup" -> {
                                    // A bean that is not an Int deletes group id 0.
                                    deleteGroupByGroupId(imMessage.bean as? Int ?: 0)
                                }

                                "contacts" -> {
                                    // Saves contact authorization with isOpen false; the openvpn
                                    // branch below passes true.
                                    saveImAuthorization()
                                }

                                "openvpn" -> {
                                    saveImAuthorization(true)
                                }

                                "chat", "chat2" -> {
                                    // Each chat frame adds 1 to the count of its conversation
                                    // summary.
                                    if (imMessage.bean is ChatInfo) {
                                        insertNewChat(imMessage.bean as ChatInfo, 1)
                                    }
                                }

                                "getSystemMessageList" -> {
                                    if (imMessage.bean is List<*>) {
                                        val mes =
                                            imMessage.bean as List<SystemChatInfo>

                                        // Two summaries are refreshed, with 11 and 12 as their
                                        // size argument, before the list is stored and the lock
                                        // token is checked.
                                        insertNewChat(11, null, mes)
                                        insertNewChat(12, null, mes)
                                        insertSystemChatList(mes)
                                        verifyToken()
                                    }
                                }

                                //刷新群列表
                                "getGroupList" -> {
                                    // is List<*> only checks that a list arrived. The unchecked
                                    // cast does not check element types, so a wrong element fails
                                    // later, where an element is read.
                                    if (imMessage.bean is List<*>) {
                                        val beans: List<GroupBean> =
                                            (imMessage.bean as List<GroupBean>)
                                        insertGroupList(beans)
                                    }

                                }

                                //刷新好友列表
                                "getFriendList" -> {
                                    if (imMessage.bean is List<*>) {
                                        val beans: List<FriendBean> =
                                            (imMessage.bean as List<FriendBean>)
                                        insertFriendList(beans)
                                    }
                                }

                                //刷新消息列表
                                "getMessageList" -> {
                                    // Summaries are updated, the chats saved and file downloads
                                    // started, then the ids of all received chats are sent back in
                                    // one confirmation.
                                    if (imMessage.bean is List<*>) {
                                        val beans: List<ChatInfo> =
                                            (imMessage.bean as List<ChatInfo>)
                                        insertNewChat(beans)
                                        //保存数据
                                        insertChatList(beans)
                                        // Ids come from ChatInfo.id in list order, for example ids
                                        // 7 and 9 give the list "7", "9".
                                        val fileList = mutableListOf<String>()
                                        beans.forEach {
                                            fileList.add(it.id.toString())
                                        }
                                        confirmMessage(fileList)
                                    }
                                }

                                //刷新群
                                "getGroup" -> {
                                    if (imMessage.bean is GroupBean) {
                                        insertGroup(imMessage.bean as GroupBean)
                                    }
                                }

                                //发送聊天消息
                                "sendMsg" -> {
                                    // This local sendMsg shadows the service method inside the
                                    // branch. It stores the outgoing chat, then sends it to the
                                    // group when groupId is not 0, otherwise to friendId, with
                                    // fileId "0" and the local file path or an empty string.
                                    // insertChat only launches the store, so the send does not
                                    // wait for it.
                                    fun sendMsg() {
                                        if (imMessage.bean is ChatInfo) {
                                            val chatInfo = imMessage.bean as ChatInfo
                                            insertChat(chatInfo)
                                            if (chatInfo.groupId != 0) {
                                                sendGroupMessage(
                                                    groupId = chatInfo.groupId,
                                                    content = chatInfo.content,
                                                    file = chatInfo.localFile ?: "",
                                                    fileType = chatInfo.fileType,
                                                    fileId = "0",
                                                    msgId = chatInfo.msgId,
                                                    thumbs = chatInfo.thumbs
                                                )
                                            } else {
                                                sendUserMessage(
                                                    uid = chatInfo.friendId,
                                                    content = chatInfo.content,
                                                    file = chatInfo.localFile ?: "",
                                                    fileType = chatInfo.fileType,
                                                    fileId = "0",
                                                    msgId = chatInfo.msgId,
                                                    thumbs = chatInfo.thumbs
                                                )

                                            }
                                        }
                                    }
                                    fun otherMsg() {
                                        if (imMessage.bean is List<*>) {
                                            (imMessage.bean as List<SystemChatInfo>).apply {
                                                insertSystemChatList(this)

                                            }
                                        }
                                    }
                                    // Both run; each acts only when the bean has its type, a
                                    // ChatInfo or a list.
                                    sendMsg()
                                    otherMsg()

                                }

                                //刷新好友
                                "getFriend" -> {

                                    val bean = imMessage.bean
                                    if (bean is FriendInfo) {
                                        // Only requests the friend's details; they arrive in a
                                        // later frame.
                                        getFriend(bean.friendId)
                                    }
                                }


                                //添加群
                                "addGroup" -> {
                                    if (imMessage.bean is GroupBean) {
                                        // type = 2 is passed unchanged to the package-level
                                        // insertGroup.
                                        insertGroup(
                                            imMessage.bean as GroupBean,
                                            type = 2
                                        )
                                    }


                                }

                                //添加个人
                                "getUserInfo" -> {
                                    if (imMessage.bean is FriendInfo) {
                                        insertFriendInfo(
                                            imMessage.bean as FriendInfo,
                                            imMessage.other!! as FriendBean
                                        )
                                    }


                                }

                                //发送消息的返回值
                                "sendMessageAfter" -> {
                                    if (imMessage.bean is List<*>) {
                                        val chats = imMessage.bean as List<String>
                                        // Only the first id of the list is updated. An empty list
                                        // throws IndexOutOfBoundsException, which runCatching
                                        // logs.
                                        updateChatSendStatusByKey(
                                            info = null,
                                            newSendStatus = 2,
                                            id = chats[0]
                                        )
                                    }
                                }

                            }

                        }.onFailure {
                            LogUtils.d(TAG, "消息处理错误：$it")
                        }

                    }
                } else {
                    ProjectUtils.showToast("未连接到您的XBOX")
                }

            }
        }

    }

    /**
     * 获取群列表
     */
    fun getGroupList() {
        // Only a request; the result returns as a frame handled in event().
        MessageUrl.getGroupList()
    }


    /**
     * 确认消息
     */
    fun confirmMessage(list: List<String>) {
        // Joins the ids with commas: "7", "9" gives "7,9,", and the substring drops the last comma
        // to leave "7,9". An empty list leaves "", and substring(0, -1) throws
        // StringIndexOutOfBoundsException; in the getMessageList branch, runCatching logs it.
        var ids = ""
        list.forEach {
            ids += "$it,"
        }
        ids = ids.substring(0, ids.length - 1)

        MessageUrl.confirmMessage(ids)
    }


    /**
     * 根据登录手机号更新im头像
     */
    fun updateImAvatarByPhone( ) {
        // Reads CloudApplication.loginPhone when the coroutine starts, not when the frame arrived.
        lifecycleScope.launch (Dispatchers.IO){
            mImAvatarRepository.updateImAvatarByPhone(2, CloudApplication.loginPhone)
        }

    }
    /**
     * 处理系统消息
     */
    fun insertSystemChatList(list: List<SystemChatInfo>) {
        // The list is posted as a getSystemMessageList event only after the insert call returns.
        lifecycleScope.launch(Dispatchers.IO) {
            chatRepository.insertSystemChatList(list)

            postEvent(
                ImMessageBean(
                    "getSystemMessageList",
                    list
                )
            )
        }
    }

    /**
     * 处理最新消息
     */
    fun insertNewChat(size: Int, create: String?, list: List<SystemChatInfo>) {
        // Passes size and create unchanged to the package-level insertSystemChatCoroutine.
        lifecycleScope.launch(Dispatchers.IO) {
            insertSystemChatCoroutine(size, create, list)
        }
    }

    /**
     * 处理最新消息
     */
    fun insertNewChat(list: List<ChatInfo>) {
        // This list overload does not take mutex; only the single-chat overload below holds it.
        lifecycleScope.launch(Dispatchers.IO) {
            insertNewChatsCoroutine(list)
        }
    }


    /**
     * 处理最新消息
     */
    fun insertNewChat(info: ChatInfo, num: Int = 1) {
        // num is added to the conversation's count. The new_chat event carries the original
        // ChatInfo and is posted only when the insert returns a positive result.
        lifecycleScope.launch(Dispatchers.IO) {
            mutex.withLock {
                val chatInfo = getNewChat(info, num)
                val res = chatRepository.insertNewChat(chatInfo)
                if (res > 0)
                    postEvent(ImMessageBean("new_chat", info))
            }

        }
    }

    /**
     * Finds the existing summary by group id when type is not 1, and by sender id when it is, then
     * copies the new message onto it. Example: a summary with count 3 and num 1 ends with count 4,
     * sendStatus 1 and the new content. With no summary, a new NewChatInfo is built from info and
     * num.
     */
    suspend fun getNewChat(info: ChatInfo, num: Int): NewChatInfo {
        val newChat = if (info.type != 1) {
            chatRepository.selectNewChat(info.groupId.toString())
        } else {
            chatRepository.selectNewChat(info.senderId)
        }
        if (newChat != null) {
            LogUtils.dTag(TAG, "条数：${newChat.primaryKey} ${newChat.count}  $num")
            newChat.count += num
            newChat.content = info.content
            newChat.fileType = info.fileType
            newChat.createTime = info.createTime
            newChat.disturb = info.disturb
            newChat.type = info.type
            newChat.sendStatus = 1
            newChat.avatar = info.avatar
            // Once at is 1 it stays 1; any other stored value is replaced by the message's at.
            if (newChat.at != 1)
                newChat.at = info.at
            newChat.senderId = info.senderId
            newChat.groupName = info.groupName
            newChat.nickName = info.nickName
            newChat.timestamp = info.timestamp
            // Type 1 keeps its title and uses the summary key as friendId. Other types take the
            // group name as title and the sender as friendId.
            if (info.type == 1) {//个人
                newChat.title = newChat.title
                newChat.friendId = newChat.primaryKey
            } else {//群
                newChat.title = info.groupName
                newChat.friendId = newChat.senderId
            }
        } else {
            return NewChatInfo(info, num)
        }
        return newChat
    }

    /**
     * 保存我的信息
     */
    fun insertMyMessage(info: MyMessageInfo) {
        // Posted as a getMyInfo event after the insert call returns.
        lifecycleScope.launch(Dispatchers.IO) {
            chatRepository.insertMyMessage(info)
            postEvent(
                ImMessageBean(
                    "getMyInfo",
                    info
                )
            )
        }


    }

    fun insertMode(info: MessageModeInfo) {
        lifecycleScope.launch(Dispatchers.IO) {
            insertModeCoroutine(info)
        }
    }

    /**
     * 删除群
     */
    fun deleteGroupByGroupId(groupId: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            groupRepository.deleteGroupByGid(groupId)
        }


    }


    /**
     * 根据文件类型及发送者设置条目类型
     */
    internal fun fileType(data: ChatInfo) {
        // Chooses the own or other item type by comparing senderId with the current box user id;
        // file types not listed leave itemType unchanged.
        when (data.fileType) {
            MultiItemChatAdapter.FILE_TYPE_TEXT -> {
                itemType(data, MultiItemChatAdapter.OWN_TEXT, MultiItemChatAdapter.OTHER_TEXT)

            }

            MultiItemChatAdapter.FILE_TYPE_IMAGE -> {
                itemType(data, MultiItemChatAdapter.OWN_IMAGE, MultiItemChatAdapter.OTHER_IMAGE)
            }

            MultiItemChatAdapter.FILE_TYPE_VOICE -> {
                itemType(data, MultiItemChatAdapter.OWN_VOICE, MultiItemChatAdapter.OTHER_VOICE)

                // Voice from someone else is also marked with voiceType 1.
                if (data.senderId != CloudApplication.boxUserId) {
                    //语音未读
                    data.voiceType = 1
                }
            }

            MultiItemChatAdapter.FILE_TYPE_VIDEO -> {
                itemType(data, MultiItemChatAdapter.OWN_VIDEO, MultiItemChatAdapter.OTHER_VIDEO)
            }

            MultiItemChatAdapter.FILE_TYPE_FILE -> {
                itemType(data, MultiItemChatAdapter.OWN_FILE, MultiItemChatAdapter.OTHER_FILE)
            }

        }
    }


    /**
     * 消息类型，前端用于显示 和后端无关
     */
    internal fun otherType(info: ChatInfo) {
        // Unlike fileType, this never checks the sender. Type 3 becomes a system hint; every other
        // message gets the OTHER_ variant of its file type, and voice is marked with voiceType 1.
        when (info.type) {
            3 -> {
                info.itemType = MultiItemChatAdapter.SYSTEM_HINT
            }

            else -> {
                when (info.fileType) {
                    MultiItemChatAdapter.FILE_TYPE_TEXT -> {
                        info.itemType = MultiItemChatAdapter.OTHER_TEXT
                    }

                    MultiItemChatAdapter.FILE_TYPE_IMAGE -> {
                        info.itemType = MultiItemChatAdapter.OTHER_IMAGE
                    }

                    MultiItemChatAdapter.FILE_TYPE_VOICE -> {
                        info.itemType = MultiItemChatAdapter.OTHER_VOICE
                        //语音未读
                        info.voiceType = 1
                    }

                    MultiItemChatAdapter.FILE_TYPE_VIDEO -> {
                        info.itemType = MultiItemChatAdapter.OTHER_VIDEO
                    }

                    MultiItemChatAdapter.FILE_TYPE_FILE -> {
                        info.itemType = MultiItemChatAdapter.OTHER_FILE
                    }
                }
            }
        }


    }

    /**
     * own when the sender is the current box user, otherwise other.
     */
    private fun itemType(data: ChatInfo, own: Int, other: Int) {
        if (data.senderId == CloudApplication.boxUserId) {
            data.itemType = own
        } else {
            data.itemType = other

        }
    }

    /**
     * 修改用户信息
     */
    fun updateFriend(bean: FriendBean) {
        // Updates only a friend already stored, copying avatar and name from bean; an unknown uid
        // changes nothing.
        lifecycleScope.launch(Dispatchers.IO) {
            val info = friendRepository.selectFriendByKey(bean.uid)
            info?.let {
                it.avatar = bean.avatar
                it.name = bean.name
                friendRepository.insertFriend(it)
            }
        }
    }

    /**
     * 保存好友列表
     */
    fun insertFriendList(list: List<FriendBean>) {
        // Member functions named insertFriendList, insertGroup, insertGroupList and insertChat
        // would shadow the package-level ones; the import aliases ending in 1 let these wrappers
        // call the package-level versions.
        lifecycleScope.launch(Dispatchers.IO) {
            insertFriendList1(list)
        }


    }


    /**
     * 保存个人
     */
    fun insertFriendInfo(info: FriendInfo, bean: FriendBean) {
        // The getFriend event carries bean, not info, and is posted only when the insert returns a
        // positive result.
        lifecycleScope.launch(Dispatchers.IO) {
            val res = friendRepository.insertFriend(info)
            if (res > 0) {
                postEvent(
                    ImMessageBean(
                        "getFriend",
                        bean
                    )
                )
            }

        }


    }

    /**
     * 保存群
     */
    fun insertGroup(info: GroupBean?, type: Int = 0) {
        lifecycleScope.launch(Dispatchers.IO) {

            // type defaults to 0; the addGroup frame passes 2.
            insertGroup1(info, type)

        }


    }

    /**
     * 更新聊天状态
     */
    fun updateChatSendStatusByKey(info: ChatInfo?, newSendStatus: Int, id: String = "") {
        // id defaults to an empty string; the sendMessageAfter frame passes the first returned id
        // with info null.
        lifecycleScope.launch(Dispatchers.IO) {
            handleUpdateChatSendStatusByKey(id, newSendStatus, info)
        }


    }

    /**
     * Sets the chat with msgId to newSendStatus, then updates its summary keyed by group id, or by
     * friend id when groupId is 0. Returns the row count of the first update; when the chat is not
     * found, no summary is touched.
     */
    suspend fun updataChatSendStatus(newSendStatus: Int, msgId: String): Int {
        val res = chatRepository.updateChatSendStatusByKey(msgId, newSendStatus).toInt()
        val chatInfo = chatRepository.selectChatByChatId(msgId)
        chatInfo?.let {
            if (chatInfo.groupId != 0) {
                chatRepository.updateNewChatSendStutasByKey(
                    chatInfo.groupId.toString(),
                    newSendStatus
                )
            } else {
                chatRepository.updateNewChatSendStutasByKey(
                    chatInfo.friendId.toString(),
                    newSendStatus
                )
            }
        }

        return res
    }
    /**
     * 保存群列表
     */
    fun insertGroupList(list: List<GroupBean>) {
        lifecycleScope.launch(Dispatchers.IO) {
            insertGroupList1(list)

        }

    }

    /**
     * 插入保存单条会话数据
     */
    fun insertChat(chatInfo: ChatInfo, isSystem: Boolean = false) {
        lifecycleScope.launch(Dispatchers.IO) {
            // isSystem defaults to false.
            insertChat1(chatInfo, isSystem)
        }

    }


    /**
     * Overload chosen by parameter type. It sets send status 2 on the chat whose id is info.fileId
     * and on its summary, keyed the same way as in updataChatSendStatus.
     */
    fun selectChatByChatId(info: MessageUploadFileInfo) {
        lifecycleScope.launch(Dispatchers.IO) {
            chatRepository.updateChatSendStatusByKey(info.fileId, 2)
            val chatInfo = chatRepository.selectChatByChatId(info.fileId)
            chatInfo?.let {
                if (chatInfo.groupId != 0) {
                    chatRepository.updateNewChatSendStutasByKey(
                        chatInfo.groupId.toString(),
                        2
                    )
                } else {
                    chatRepository.updateNewChatSendStutasByKey(
                        chatInfo.friendId.toString(),
                        2
                    )
                }
            }
        }

    }

    /**
     * Returns with no change when no chat has the file id. Size is filled only when none is
     * stored: a stored 0 with length 2048 gives 2048, while a stored 1000 is kept.
     */
    fun selectChatByChatId(info: MessageDownloadFileInfo) {
        lifecycleScope.launch(Dispatchers.IO) {
            val chatInfo = chatRepository.selectChatByChatId(info.fileId) ?: return@launch

            chatInfo.localFile = info.storagePath
            if (chatInfo.localFileSize == 0L && info.length != 0L) {
                chatInfo.localFileSize = info.length
            }
            val res = chatRepository.insertChat(chatInfo)
            // chat2 is posted only when the insert returns a positive result.
            if (res > 0) {
                postEvent(
                    ImMessageBean("chat2", chatInfo)
                )
            }
        }

    }


    /**
     * 更新发送状态
     */
    fun updateChatSendStatus(oldSendStatus: Int, newSendStatus: Int) {
        // Moves every chat and summary in oldSendStatus to newSendStatus. chat_error3 is posted
        // only when at least one chat row changed, regardless of the summary update.
        lifecycleScope.launch(Dispatchers.IO) {
            val res = chatRepository.updateChatSendStatus(oldSendStatus, newSendStatus).toInt()
            chatRepository.updateNewChatSendStatus(oldSendStatus, newSendStatus)

            if (res > 0) {
                postEvent("chat_error3")
            }

        }

    }

    /**
     * 保存多条会话数据
     */
    fun insertChatList(list: List<ChatInfo>) {
        // Downloads start only for messages from others that carry a file, skipping the text and
        // system types. The whole list, own messages included, is posted as chat2.
        lifecycleScope.launch(Dispatchers.IO) {
            chatRepository.insertChatList(list)
            //接收到消息就 下载文件
            val chatList = ArrayList<ChatInfo>()
            list.forEach {
                //自己发的消息不需要下载
                if (it.senderId != CloudApplication.boxUserId && it.fileType != MultiItemChatAdapter.FILE_TYPE_TEXT && it.fileType != MultiItemChatAdapter.FILE_TYPE_SYSTEM)
                    chatList.add(it)

            }
            if (chatList.isNotEmpty())
                uploadDownloadRepository.startDownloadList(chatList)

            postEvent(
                ImMessageBean("chat2", list)
            )
        }


    }

    /**
     * 获取个人详情
     */
    fun getFriend(friendId: String) {
        // This and the getters below only issue requests through MessageUrl; answers come back as
        // frames handled in event().
        MessageUrl.getFriend(friendId)
    }
    /**
     * 获取个人列表
     */
    fun getFriendList() {
        MessageUrl.getFriendList()
    }
    /**
     * 获取消息列表
     */
    fun getMessageList() {
        MessageUrl.getMessageList()
    }
    /**
     * 获取我的信息
     */
    fun getMyInfo() {
        MessageUrl.getMyInfo()
    }

    /**
     * 发送群消息
     */
    fun sendGroupMessage(
        groupId: Int,
        content: String?,
        file: String,
        fileType: Int,
        fileId: String,
        msgId: String,
        thumbs: String?,
    ) {
        // Arguments go to MessageUrl in the same order; the sendMsg frame branch passes fileId
        // "0".
        MessageUrl.sendGroupMessage(
            groupId, content, file, fileType, fileId, msgId, thumbs
        )
    }

    /**
     * 发送单聊消息
     */
    fun sendUserMessage(
        uid: String,
        content: String?,
        file: String,
        fileType: Int,
        fileId: String,
        msgId: String,
        thumbs: String?
    ) {
        MessageUrl.sendUserMessage(
            uid, content, file, fileType, fileId, msgId, thumbs
        )
    }

    /**
     * 保存联系人数据
     */
    fun saveImAuthorization(isOpen: Boolean = false) {
        // isOpen defaults to false; openvpn frames pass true.
        lifecycleScope.launch(Dispatchers.IO) {
            saveImAuthorizationCoroutine(isOpen)
        }


    }

    /**
     * 校验权限 token
     */
    fun verifyToken() {
        // Checks the token only when one is stored. The launch has no IO dispatcher, so the
        // repository call decides the thread.
        lifecycleScope.launch {
            val token = CloudApplication.token
            if (!token.isNullOrEmpty()) {
                mLockRepository.verifyToken(token)
            }
        }

    }


    /**
     * Wakes the screen only when the keyguard is up and the screen is off, then notifies; without
     * the keyguard it only notifies.
     */
    private fun checkLockAndShowNotification(content: String) {
        //管理锁屏的一个服务
        val km = this.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (km.inKeyguardRestrictedInputMode()) {//锁屏
            //获取电源管理器对象
            val pm = this.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (!pm.isScreenOn) {
                @SuppressLint("InvalidWakeLockTag") val wl = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP
                            or PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright"
                )
                // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and the lock is released
                // straight away rather than kept.
                wl.acquire() //点亮屏幕
                wl.release() //任务结束后释放
            }

            sendNotification(content)
        } else {


            sendNotification(content)
        }
    }

    private fun sendNotification(content: String) {
        val appIntent = Intent()
        appIntent.setClass(this, MainTabActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent to MainTabActivity
        // across notifications.
        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            appIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationManager =
            this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val build = NotificationCompat.Builder(this).setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("服务器") //设置通知栏标题
            .setContentText(content) //设置通知栏显示内容
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setWhen(System.currentTimeMillis())
            .setDefaults(Notification.DEFAULT_ALL) //设置默认的提示音，振动方式，灯光
            .setContentIntent(pendingIntent)
            .build()
        // Fixed id 1, so each new notification replaces the previous one.
        notificationManager.notify(1, build)
    }

    /**
     * 用于查询应用服务（application Service）的binder
     */
    inner class JWebSocketClientBinder : Binder() {
        /**
         * Returns the outer service instance itself, which only clients in the same process can
         * use.
         */
        val service: JWebSocketClientService
            get() = this@JWebSocketClientService
    }

    /**
     * 灰色保活
     */
    class GrayInnerService : Service() {

        /**
         * Within one command, it enters the foreground under GRAY_SERVICE_ID, removes its
         * notification with stopForeground(true) and stops itself.
         */
        override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
            startForeground(GRAY_SERVICE_ID, Notification())
            stopForeground(true)
            stopSelf()
            return super.onStartCommand(intent, flags, startId)
        }

        /**
         * Returns null, so this service can only be started, not bound.
         */
        override fun onBind(intent: Intent): IBinder? {
            return null
        }
    }


}
