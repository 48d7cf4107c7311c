/*
 * Keeps one P2P tunnel to a box through the TUTK IOTC SDK. It checks the UID, initializes the
 * tunnel agent, connects with a bounded retry, maps every PortMapping local port to its remote
 * port, and tears everything down again on failure, network loss or a UID switch. The normal path
 * is start → startP2PConnect → connectP2P (under the mutex) → connectP2PLocked → bindPort.
 * Teardown runs disConnected → stopAllPortMapping → P2PTunnelAgent_Abort → resetConnectData.
 * Session state is shared between Main and IO coroutines and the SDK and network callbacks, and
 * progress is published by updating one shared P2PConnectEvent and posting a copy of it to the
 * application-scope event bus.
 */
package com.nortanor.cloud.p2p

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.P2PTunnelAPIs
import com.tutk.IOTC.St_SInfoEx
import com.tutk.IOTC.TUTKGlobalAPIs
import com.tutk.IOTC.sP2PTunnelSessionInfo
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.cloud.utils.PortMapping
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A Kotlin object, so there is one instance. It serves as the tunnel status callback, the agent
 * auth callback and the network listener.
 */
object P2PAgentManager : P2PTunnelAPIs.IP2PTunnelCallback, P2PTunnelAPIs.tunnelAgentAuthCB,
    NetworkUtils.OnNetworkStatusChangedListener {

    private const val TAG = "P2PAgentManager"

    //TUTK SDK 授权key
    private const val LICENSE_KEY = "YOUR_TUTK_LICENSE_KEY"

    //标示该box的p2p连接闲置时间，超过该时间，需重连p2p
    const val MAX_P2P_IDLE_TIME = 90 * 1000L

    //心跳包检测超时时间(秒)
    private const val HEART_BEAT_TIMEOUT = 30

    //p2p连接超时时间(ms)
    private const val CONNECT_TIMEOUT_MS = 15000

    //一个SID 通道中最大的Port Mapping 链接数目
    private const val mMaxConnection: Int = 4
    /**
     * Session ID returned by a successful connect; -1 means no session. disConnected and bindPort
     * use 0 in its place while it is negative.
     */
    private var mSID: Int = -1

    //初始化状态
    private var mInit = -1

    //用于开关P2P HTTP Port Mapping 功能
    private val PORT_ARRAYS by lazy { PortMapping.values() }

    //当前已连接的UID
    private var mConnectedUID: String = ""

    /**
     * Built with this object as the IP2PTunnelCallback, so the SDK reports status and session
     * changes back to onTunnelStatusChanged and onTunnelSessionInfoChanged.
     */
    private val mApis: P2PTunnelAPIs by lazy { P2PTunnelAPIs(this) }

    //P2P连接次数
    private var mConnectTimes = 0

    //最大连接次数
    private const val MAX_CONNECT_TIMES = 2

    //用于验证与设备的连接信息 USERNAME和PASSWORD和设备端相同才能成功进行隧道连接
    private const val mUsername = "Tutk.com"
    /**
     * Used only by the legacy P2PTunnelAgent_Connect path, after getAuthData pads each value to 64
     * characters.
     */
    private const val mPassword = "P2P Platform"

    //tunnel 缓存500KB
    private const val TUNNEL_BUFFER_SIZE = 1024 * 500

    //UID正则表达式
    private val P2P_VALID_REG by lazy {
        Regex("^[\\w\\u4e00-\\u9fa5]{20}")
    }

    /**
     * Cached network type. onDisconnected clears it and onConnected sets it; the getter below
     * queries NetworkUtils only while it is null.
     */
    private var mNetworkType: NetworkUtils.NetworkType? = null
    /**
     * The JvmName keeps this property's getter from clashing with the explicit getNetworkType()
     * function on the JVM.
     */
    @get:JvmName("networkTypeValue")
    val networkType: NetworkUtils.NetworkType
        get() = mNetworkType ?: NetworkUtils.getNetworkType().apply { mNetworkType = this }

    fun getNetworkType(): NetworkUtils.NetworkType = networkType
    /**
     * Starts true. It is refreshed when the listener is registered, on connect failures, in
     * checkAndConnectedAsync and by both network callbacks.
     */
    private var mNetworkAvailable = true
    /**
     * The kotlinx Mutex is not reentrant. connectP2P holds it for a whole connect pass,
     * tryReConnect holds it only around the disconnect, and checkAndConnectedAsync holds it only
     * around start. start merely launches a coroutine, so the lock is released before that
     * coroutine reaches connectP2P.
     */
    private val mutex = Mutex()

    /**
     * Poll step for waitingP2PConnect and the pause between connect retries.
     */
    private const val DELAY_TIME = 500L
    /**
     * Default wait in waitingP2PConnect. Together with the 500 ms step this gives about 21 polls.
     */
    private const val MAX_DELAY_TIME = 10 * 1000L

    // p2p连接状态
    enum class ConnectState {
        CONNECT_IDLE, CONNECT_START, CONNECTING,

        CONNECTED_SUCCESS, DISCONNECTING, CONNECTED_FAIL
    }

    /**
     * The single mutable event that every status query reads. postP2PEvent overwrites it in place.
     */
    private val mCurrentP2PEvent: P2PConnectEvent by lazy { P2PConnectEvent() }
    @get:JvmName("p2PEventValue")
    val p2PEvent: P2PConnectEvent
        get() = mCurrentP2PEvent

    fun getP2PEvent(): P2PConnectEvent = p2PEvent

    /**
     * Updates the shared event first, so isConnected() and similar queries see the new state at
     * once. It then posts a separate P2PConnectEvent, so subscribers receive a snapshot that later
     * set() calls do not change.
     */
    private fun postP2PEvent(
        uid: String, info: P2PConnectInfo, timeStamp: Long = System.currentTimeMillis()
    ) {
        mCurrentP2PEvent.set(uid, info, timeStamp)
        LogUtils.dTag(
            TAG,
            "postP2PEvent:" + this.mCurrentP2PEvent + "} isSwitchConnect:" + isSwitchConnect()
        )
        val event = P2PConnectEvent(uid, info, timeStamp)
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(P2PConnectEvent::class.java.name, event, 0L)
    }

    /**
     * The SDK passes arrays to be filled in; index 0 is written only when the array is non-null.
     * This runs because connectP2PLocked passes this object as the auth callback to
     * P2PTunnelAgent_Connect_Ex.
     */
    override fun onTunnelAgentAuth(account: Array<String>?, password: Array<String>?, args: Any?) {
        account?.let { it[0] = "YOUR_TUNNEL_ACCOUNT" }
        password?.let { it[0] = "YOUR_TUNNEL_PASSWORD" }
        LogUtils.dTag(TAG, "account:" + account?.get(0))
    }

    /**
     * Only error code -30006 on the current session, with a connected UID present, triggers a
     * reconnect. Every other code is only logged.
     */
    override fun onTunnelStatusChanged(errorCode: Int, sid: Int) {
        val s = ("onTunnelStatusChanged: sid[" + sid + "] mSID:" + mSID
                + "  mConnectedUID:" + mConnectedUID + " errorCode[" + errorCode + "]")
        LogUtils.eTag(TAG, s)
        if (errorCode == -30006 && mSID == sid && mConnectedUID.isNotEmpty()) {
            tryReConnect(mConnectedUID)
        }
    }

    /**
     * Re-applies the buffer size to the reported session each time. It returns 0 whatever the
     * SetBufSize result h is.
     */
    override fun onTunnelSessionInfoChanged(psTunnelSession: sP2PTunnelSessionInfo): Int {
        LogUtils.dTag(
            TAG,
            "onTunnelSessionInfoChanged sid:" + psTunnelSession.getSID() + ",ip:" + psTunnelSession.getRemoteIP()
                    + ",natType:" + psTunnelSession.getNatType() + ",version:" + psTunnelSession.getVersion()
        )
        val h = mApis.P2PTunnel_SetBufSize(psTunnelSession.getSID(), TUNNEL_BUFFER_SIZE)
        LogUtils.dTag(
            TAG,
            "onTunnelSessionInfoChanged sid:" + psTunnelSession.getSID() + ",result:" + h
        )
        return 0
    }

    /**
     * A null UID returns false without logging. Otherwise the result is the regex match.
     */
    fun checkUID(uid: String?): Boolean {
        return uid?.let {
            LogUtils.dTag(TAG, "check UID:$uid")
            P2P_VALID_REG.matches(uid)
        } ?: false
    }

    /**
     * Each value is padded with NUL characters to 64, so two short ASCII values give 64 + 64 = 128
     * bytes. padEnd does not cut values longer than 64.
     */
    private fun getAuthData(userName: String, password: String): ByteArray {
        return (transformAuth(userName) + transformAuth(password)).toByteArray()
    }

    // 不足64位时用'\u0000'补齐
    private fun transformAuth(userName: String) =
        userName.padEnd(64, '\u0000')


    /**
     * flag is only logged. The network listener is registered once, and availability is sampled at
     * that moment.
     */
    fun start(uid: String, flag: Int) {
        if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(this)) {
            NetworkUtils.registerNetworkStatusChangedListener(this)
            mNetworkAvailable = NetworkUtils.isConnected()
        }

        LogUtils.dTag(
            TAG,
            "start p2p mNetworkAvailable:" + mNetworkAvailable + " flag:" + flag + " uid:" + uid + "  mConnectedUID:" + mConnectedUID + " getP2PEvent():" + this.p2PEvent + "  interval:" + (System.currentTimeMillis() - this.p2PEvent.timeStamp)
        )
        // Each call gets a new Main scope that is not tied to any lifecycle, so start returns
        // before any connect work happens.
        CoroutineScope(Dispatchers.Main).launch {
            when (p2PEvent.connectInfo.state) {
                ConnectState.CONNECT_IDLE -> startP2PConnect(uid)
                // A start that is already under way is left alone unless its event has timed out.
                // In that case it is force-stopped and reset, so a later start finds a fresh
                // state.
                ConnectState.CONNECT_START, ConnectState.CONNECTING -> {
                    checkEventOutTime()
                }
                // isFastReconnect suppresses a retry right after a failure for this UID. Otherwise
                // the event is re-initialized before connecting.
                ConnectState.CONNECTED_FAIL -> {
                    if (this@P2PAgentManager.p2PEvent.isFastReconnect(uid)) {
                        LogUtils.dTag(TAG, "设备连接过于频繁")
                    } else {
                        this@P2PAgentManager.p2PEvent.init()
                        startP2PConnect(uid)
                    }
                }
                // A disconnect already in progress is interrupted only when its event has timed
                // out.
                ConnectState.DISCONNECTING-> {
                    checkEventOutTime()
                }
                else -> {
                    //如果非当前已连接UID，发起重连
                    if (uid != mConnectedUID) {
                        tryReConnect(uid)
                    } else {
                        // This branch is reached only in CONNECTED_SUCCESS. For the same UID it
                        // re-posts the current status, so waiting subscribers get a fresh event.
                        when {
                            isConnecting() -> {
                                postP2PEvent(uid, P2PConnectInfo.P2P_CONNECTING)
                            }
                            isConnected() -> {
                                postP2PEvent(uid, P2PConnectInfo.P2P_CONNECTED_ALREADY)
                            }
                            else -> {

                            }

                        }
                        LogUtils.dTag(TAG, "连接已成功或正在连接中 mCurrentP2PEvent:$mCurrentP2PEvent")
                    }
                }
            }
        }
    }

    /**
     * Runs the SDK teardown on IO. resetConnectData follows forceStop so the stored SID, UID and
     * port IDs are cleared even if the abort fails.
     */
    private suspend fun checkEventOutTime() {
        if (this.p2PEvent.isOutTimeEvent()) {
            LogUtils.dTag(TAG, "checkEventOutTime event:" + this.p2PEvent)
            withContext(Dispatchers.IO) {
                this@P2PAgentManager.forceStop("event out time!")
                this@P2PAgentManager.resetConnectData()
            }
        }
    }

    /**
     * Each guard posts an event before it returns, so waitingP2PConnect and other listeners see an
     * outcome. When no connect is needed, the current info is simply posted again.
     */
    private suspend fun startP2PConnect(uid: String) {
        if (!checkUID(uid)) {
            postP2PEvent(uid, P2PConnectInfo.getFailP2PInfo("设备连接码错误"))
            return
        }
        if (!needConnectP2P()) {
            postP2PEvent(uid, this.p2PEvent.connectInfo)
            return
        }

        if (!mNetworkAvailable) {
            postP2PEvent(uid, P2PConnectInfo.getFailP2PInfo("连接p2p，网络异常"))
            return
        }

        if (CloudApplication.appInBackground()) {
            postP2PEvent(uid, P2PConnectInfo.getFailP2PInfo("应用在后台不连接p2p"))
            return
        }

        postP2PEvent(uid, P2PConnectInfo.P2P_CONNECT_START)

        // The SDK connect and mapping calls block, so they run on IO while this Main coroutine
        // suspends. The returned info is then posted as the final result.
        val result = withContext(Dispatchers.IO) { connectP2P(uid) }
        postP2PEvent(uid, result)
        mConnectTimes = 0
    }

    /**
     * Unregisters the listener, forces a teardown and resets state. Any Throwable is logged rather
     * than thrown.
     */
    fun destroy() {
        try {
            NetworkUtils.unregisterNetworkStatusChangedListener(this)
            disConnected(P2PConnectInfo.getDisconnectP2PInfo("销毁P2P"))
            resetConnectData()
        } catch (e: Throwable) {
            LogUtils.dTag(TAG, "destroy p2p error:" + Log.getStackTraceString(e))
        }
    }

    /**
     * disConnected's default forceStop is true, so the abort runs even when nothing is connected.
     */
    fun forceStop(message: String) = disConnected(P2PConnectInfo.getDisconnectP2PInfo(message))

    /**
     * flag is only logged. The network is re-checked only when it was last known to be
     * unavailable, and nothing is connected when the box cannot be logged into.
     */
    suspend fun checkAndConnectedAsync(flag: Int) {
        if (!mNetworkAvailable) {
            mNetworkAvailable = NetworkUtils.isAvailable()
        }

        val canLinkBox = CloudApplication.isCanLoginBox()
        val needConnect = needConnectP2P()
        LogUtils.dTag(
            TAG,
            "checkAndConnectedAsync canLinkBox:" + canLinkBox + " mNetworkAvailable:" + mNetworkAvailable + "  mCurrentP2PEvent:" + this.p2PEvent.toString() + " BoxLoginKey():" + CloudApplication.getBoxLoginKey() + " needConnectP2P:" + needConnect + " isLocked:" + mutex.isLocked + " flag:" + flag
        )
        if (!mNetworkAvailable) {
            postP2PEvent(this.p2PEvent.uid, P2PConnectInfo.getFailP2PInfo("检查p2p,网络不可用"))
            return
        }

        if (!canLinkBox) {
            return
        }
        if (needConnect) {
            mutex.withLock {
                // Checked again inside the lock, because another caller may have started a connect
                // between the first check and acquiring the lock.
                val needConnect = needConnectP2P()
                LogUtils.dTag(TAG, "checkAndConnectedAsync withLock needConnect:$needConnect")
                if (needConnect) {
                    start(CloudApplication.getBoxLoginKey(), 1)
                }
            }
        }
        // Called even when no connect was needed. It returns at once if the event already shows
        // connected or failed for the login key.
        waitingP2PConnect()
    }

    /**
     * Polls without returning a result; callers read the state afterwards. Trace with the
     * defaults: one initial 500 ms delay, then delayCost goes 9500, 9000, … 0, with a delay after
     * each, and breaks at -500. That is at most 21 × 500 = 10,500 ms.
     */
    suspend fun waitingP2PConnect(
        uid: String = CloudApplication.getBoxLoginKey(), waitTimeMil: Long = MAX_DELAY_TIME
    ) {
        if (this.p2PEvent.isConnected(uid) || p2PEvent.isFailConnected(uid)) {
            return
        }
        delay(DELAY_TIME)
        var delayCost = waitTimeMil
        while (true) {
            delayCost -= DELAY_TIME
            LogUtils.vTag(
                TAG,
                "p2p connecting waiting,uid:$uid delayCost:$delayCost mCurrentP2PEvent:${this.p2PEvent}}"
            )
            if (delayCost < 0) {
                break
            }
            if (this.p2PEvent.isConnected(uid) || p2PEvent.isFailConnected(uid)) {
                break
            }
            delay(DELAY_TIME)
        }
    }

    /**
     * Serializes whole connect passes. Any Exception thrown inside becomes a failure info instead
     * of propagating.
     */
    private suspend fun connectP2P(uid: String): P2PConnectInfo {
        return try {
            mutex.withLock {
                connectP2PLocked(uid)
            }
        } catch (e: Exception) {
            Log.e(TAG, "P2P连接异常：${e.message}")
            P2PConnectInfo.getFailP2PInfo("P2P连接错误")
        }
    }

    /**
     * Returns the current info without touching the SDK when already initialized and connected.
     * Otherwise it sets the timeouts, posts CONNECTING, initializes the agent if needed, then
     * attempts the connect up to MAX_CONNECT_TIMES.
     */
    private suspend fun connectP2PLocked(uid: String): P2PConnectInfo {
        var result: Int
        if (mInit > -1 && isConnected()) {
            return this.p2PEvent.connectInfo
        }
        //设置连接超时与心跳超时
        IOTCAPIs.IOTC_Setup_P2PConnection_Timeout(CONNECT_TIMEOUT_MS)
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(HEART_BEAT_TIMEOUT)

        postP2PEvent(uid, P2PConnectInfo.P2P_CONNECTING)
        LogUtils.dTag(
            TAG,
            "P2PTunnelAPIs：" + mApis + "  P2PTunnel_Version_String:" + P2PTunnelAPIs.P2PTunnel_Version_String() + " mInit:" + mInit
        )
        // Only codes -2 and -30004 end the attempt here. -30001 forces a disconnect but connecting
        // still continues, and every other code is only logged.
        if (mInit < 0) {
            mInit = TUTKGlobalAPIs.TUTK_SDK_Set_License_Key(LICENSE_KEY)
            LogUtils.dTag(TAG, "TUTK_SDK_Set_License_Key：$mInit")

            mInit = mApis.P2PTunnelAgentInitialize(mMaxConnection)

            LogUtils.dTag(TAG, "P2PTunnel通道初始化结果：$mInit")
            when (mInit) {
                0 -> LogUtils.dTag(TAG, "P2PTunnel通道初始化：成功！")
                -30007 -> LogUtils.dTag(
                    TAG, "P2PTunnel通道初始化：已初始过！"
                )
                -28 -> LogUtils.dTag(TAG, "P2PTunnel通道初始化：主机资源过低！")
                -30001 -> {
                    LogUtils.eTag(
                        TAG, "P2PTunnel通道初始化失败，远程端口映射已满 mSID:$mSID"
                    )
                    disConnected(P2PConnectInfo.getFailP2PInfo("远程隐射端口已满"), true)
                }
                -2 -> {
                    Log.e(TAG, "P2PTunnel通道初始化：解析主机名失败!")
                    resetConnectData()
                    return P2PConnectInfo.getFailP2PInfo("P2P初始化异常:$mInit")
                }
                -30004 -> {
                    Log.e(TAG, "P2PTunnel通道初始化：创建线程失败")
                    //此处已无法进行p2p 连接，释放资源
                    resetConnectData()
                    return P2PConnectInfo.getFailP2PInfo("P2P初始化异常:$mInit")
                }
                -5 -> LogUtils.dTag(TAG, "P2PTunnel通道初始化：创建线程失败！")
                -4 -> LogUtils.dTag(TAG, "P2PTunnel通道初始化：创建互斥体失败！")
                -3 -> LogUtils.dTag(TAG, "P2PTunnel通道初始化：已初始化！")
                else -> LogUtils.dTag(TAG, "P2PTunnel通道初始化：初始化失败，原因未知！")
            }
        }
        // The auth bytes and the one-slot error array are used only by the legacy connect call.
        val byteAuthData = getAuthData(mUsername, mPassword)
        val pnErrFromDeviceCB = IntArray(1)

        do {
            LogUtils.dTag(
                TAG,
                "uid:" + uid + " byteAuthData.length:" + byteAuthData.size + "  pnErrFromDeviceCB:" + pnErrFromDeviceCB[0]
            )

            // A non-negative result is the new session ID. -30028, which the code logs as an old
            // remote version, falls back to the credential-based P2PTunnelAgent_Connect.
            result = mApis.P2PTunnelAgent_Connect_Ex(uid, this@P2PAgentManager, null)
            if (result == -30028) {
                LogUtils.dTag(
                    TAG, "Remote P2PTunnel is old version, try P2PTunnelAgent_Connect()"
                )
                result = mApis.P2PTunnelAgent_Connect(
                    uid,
                    byteAuthData,
                    byteAuthData.size,
                    pnErrFromDeviceCB
                )
            }
            LogUtils.dTag(
                TAG, "P2P通道连接结果：" + result + "，Message:" + pnErrFromDeviceCB[0]
                        + " 尝试重连次数：" + mConnectTimes
            )
            // Incremented on every attempt, successful or not.
            mConnectTimes++
            if (result >= 0) {
                // Stored before bindPort, because doPortMapping maps on mSID.
                mSID = result
                if (bindPort()) {
                    mConnectedUID = uid
                    return P2PConnectInfo.P2P_CONNECTED_SUCCESS
                } else {
                    //端口绑定失败，则取消通道
                    val fail = P2PConnectInfo.getFailP2PInfo("映射端口失败")
                    disConnected(fail)
                    return fail
                }
            } else {
                // -30014 returns at once without a disconnect. -30027 and -30019 force a teardown
                // and then fall through to the retry limit. Other codes re-check the network,
                // returning at once if it is down and otherwise disconnecting before the retry
                // check.
                when (result) {
                    -30027 -> disConnected(
                        P2PConnectInfo.getFailP2PInfo("P2P握手失败"), true
                    )
                    -30014 -> return P2PConnectInfo.getFailP2PInfo("设备离线", true)
                    -30019 -> disConnected(
                        P2PConnectInfo.getFailP2PInfo("P2P连接数超限"), true
                    )
                    else -> {
                        mNetworkAvailable = NetworkUtils.isAvailable()
                        val msg = if (mNetworkAvailable) {
                            "连接失败未知异常"
                        } else {
                            "网络异常2"
                        }

                        val fail = P2PConnectInfo.getFailP2PInfo(msg)
                        if (!mNetworkAvailable) {
                            return fail
                        } else {
                            disConnected(fail)
                        }
                    }
                }
            }

            // Trace: the first failure leaves the count at 1, so the loop pauses and retries. The
            // second leaves it at 2 and returns this failure.
            if (mConnectTimes >= MAX_CONNECT_TIMES) {
                LogUtils.dTag(TAG, "reconnect fail mConnectTimes $mConnectTimes")
                return P2PConnectInfo.getFailP2PInfo("设备连接失败", true)
            }

            // The shared event is set back to CONNECTING without posting, because the failure
            // teardown above may have changed it. The retry delay then runs with the event showing
            // connecting.
            this.p2PEvent.connectInfo = P2PConnectInfo.P2P_CONNECTING
            delay(DELAY_TIME)
        } while (result < 0)

        return P2PConnectInfo.getFailP2PInfo("P2P未知异常")
    }

    /**
     * A reconnect is skipped only when this UID is both connecting and marked as a fast reconnect.
     * Otherwise an IO coroutine disconnects under the lock and calls start again with flag 2.
     */
    private fun tryReConnect(uid: String) {
        if (this.p2PEvent.isConnecting(uid) && this.p2PEvent.isFastReconnect(uid)) {
            LogUtils.dTag(TAG, "isConnecting or isFastReconnect:$uid")
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                LogUtils.dTag(
                    TAG,
                    "current mConnectedUID:" + mConnectedUID + " tryReConnect:" + uid + "  event:" + this@P2PAgentManager.p2PEvent
                )
                //需要先停止P2P，再重新发起连接
                val isDisconnect = mutex.withLock {
                    // With forceStop false, the SDK abort runs only if a UID is really connected.
                    // Otherwise disConnected just posts and returns true, so start still follows.
                    disConnected(P2PConnectInfo.getDisconnectP2PInfo("重连断开"), false)
                }
                if (isDisconnect) {
                    start(uid, 2)
                }
            }
        }
    }

    /**
     * 端口绑定
     */
    private fun bindPort(): Boolean {
        // Maps each port in order. A port that fails blocks all later ones, and a false result
        // makes connectP2PLocked disconnect the tunnel.
        for (element in PORT_ARRAYS) {
            var tryTimes = 0
            while (true) {
                val resultPortId = doPortMapping(
                    mSID, element.localPort, element.remotePort
                )
                tryTimes++
                if (resultPortId >= 0) {
                    // Resetting here affects only the log text, because the loop breaks just
                    // after.
                    tryTimes = 0
                    //端口映射成功
                    element.portId = resultPortId
                }

                val logStr = "portName:" + element.name + " (" + element.localPort + " -> " + element.remotePort + ") resultPortId:" + resultPortId + "  端口映射" +
                        (if (resultPortId >= 0) "成功" else "失败") + "！ tryTimes:" + tryTimes
                LogUtils.dTag(TAG, logStr)
                if (resultPortId >= 0) {
                    break;
                }

                // -30003 and -30002, logged as the local port already in use, stop this entry's
                // mapping before retrying. -30001 tears the tunnel down and fails at once. After
                // the fourth failed try tryTimes is 4 > 3 and binding fails.
                when (resultPortId) {
                    -30003, -30002 -> {
                        LogUtils.dTag(TAG, "本地端口绑定失败：端口已经被占用。")
                        stopPortId(element)
                    }
                    -30001 -> {
                        // saveSid is used only in the log message.
                        val saveSid = if (mSID < 0) {
                            0
                        } else {
                            mSID
                        }
                        LogUtils.eTag(
                            TAG, "端口映射失败，远程端口映射已满 mSID:$mSID saveSid:$saveSid"
                        )
                        disConnected(P2PConnectInfo.getFailP2PInfo("远程端口映射已满"), true)
                        return false
                    }
                    else -> LogUtils.dTag(TAG, "端口映射失败：$resultPortId")
                }
                if (tryTimes > 3) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Stops all mappings before P2PTunnelAgent_Abort in disConnected, and leaves every portId at
     * -1.
     */
    private fun stopAllPortMapping() {
        for (element in PORT_ARRAYS) {
            stopPortId(element)
        }
    }

    /**
     * When no ID was recorded, the constant's position in PORT_ARRAYS is used as the mapping ID,
     * so the third constant stops ID 2. The ID is reset to -1 after the stop call.
     */
    private fun stopPortId(element: PortMapping) {
        if (element.portId < 0) {
            val index = PORT_ARRAYS.indexOf(element)
            element.portId = index
            LogUtils.dTag(
                TAG, "stopPortId by index ( " + element.localPort + " -> " + element.remotePort + ")"
            )
        }
        if (element.portId >= 0) {
            mApis.P2PTunnelAgent_StopPortMapping(element.portId)
            LogUtils.dTag(
                TAG,
                "stopPort portMappingId:" + element.portId + " ( " + element.localPort + " -> " + element.remotePort + ") 端口尝试断开！"
            )
            element.portId = -1 //重置为无效
        } else {
            LogUtils.eTag(TAG, "stopPort fail:$element")
        }
    }

    /**
     * 断开P2P
     */
    private fun disConnected(
        p2PConnectInfo: P2PConnectInfo, forceStop: Boolean = true
    ): Boolean {
        LogUtils.dTag(
            TAG, "disConnected isConnected:" + isConnected() + " p2PConnectInfo:" +
                    p2PConnectInfo + " forceStop:" + forceStop
        )
        return if ((isConnected() && mConnectedUID.isNotEmpty()) || forceStop) {
            postP2PEvent(mConnectedUID, P2PConnectInfo.P2P_START_DISCONNECT)
            stopAllPortMapping()
            // With no session, mSID is -1, so channel 0 is aborted instead.
            val tempSID = if (mSID >= 0) {
                mSID
            } else {
                0
            }
            //未成功初始化则mSID为-1，此处需要释放通道
            val result: Int = mApis.P2PTunnelAgent_Abort(tempSID)
            LogUtils.dTag(TAG, "P2PTunnelAgent_Abort tempSID:$tempSID result:$result")
            if (result == 0) {
                LogUtils.dTag(TAG, "(SID=$tempSID)通道断开成功！")
                postP2PEvent(mConnectedUID, p2PConnectInfo)
                resetConnectData()
                true
            } else {
                LogUtils.dTag(TAG, "(SID=$tempSID)通道断开失败！")
                postP2PEvent(mConnectedUID, P2PConnectInfo.getFailP2PInfo("通道断开失败"))
                false
            }
        } else {
            postP2PEvent(this.p2PEvent.uid, p2PConnectInfo)
            true
        }
    }

    /**
     * Clears the session fields but not mInit, so SDK initialization survives. A failed event
     * keeps its failure state while any other is re-initialized. Port IDs are cleared without
     * calling the SDK, and an event with an empty UID is posted.
     */
    private fun resetConnectData() {
        mSID = -1
        mConnectedUID = ""
        mConnectTimes = 0
        if (!this.p2PEvent.isFailConnected()) {
            this.p2PEvent.init()
        }
        PORT_ARRAYS.forEach { element ->
            element.portId = -1
        }
        postP2PEvent("", p2PEvent.connectInfo)
    }

    /**
     * 是否已连接
     */
    fun isConnected(): Boolean = this.p2PEvent.isConnected()

    /**
     * The JvmName keeps the property getter from clashing with the function isConnected() of the
     * same JVM signature.
     */
    @get:JvmName("isConnectedValue")
    val isConnected: Boolean get() = isConnected()

    /**
     * Defaults to the current box login key.
     */
    fun isConnectedByUid(uid: String = CloudApplication.getBoxLoginKey()): Boolean = p2PEvent.isConnected(uid)

    fun isConnecting(): Boolean = this.p2PEvent.isConnecting()

    fun isFailConnected(): Boolean = this.p2PEvent.isFailConnected()


    /**
     * True when neither connected nor connecting, or when the live UID differs from the login key.
     * For example, connected to A while the login key is B gives true.
     */
    fun needConnectP2P(): Boolean = (!isConnected() && !isConnecting()) || isSwitchConnect()

    /**
     * An empty login key never counts as a switch.
     */
    fun isSwitchConnect(): Boolean {
        val loginBox = CloudApplication.getBoxLoginKey()
        return loginBox.isNotEmpty() && (isConnecting() || isConnected()) && this.p2PEvent.uid != loginBox
    }

    private fun doPortMapping(sid: Int, localPort: Int, remotePort: Int): Int {
        // The buffer size is set again before each mapping. A non-negative return value is the
        // mapping ID, and a negative one is an error code.
        val result = mApis.P2PTunnel_SetBufSize(sid, TUNNEL_BUFFER_SIZE)
        LogUtils.dTag(TAG, "P2PTunnel_SetBufSize SID[$sid], result=>$result")
        val portId: Int = mApis.P2PTunnelAgent_PortMapping(sid, localPort, remotePort)
        LogUtils.dTag(
            TAG,
            "端口映射访问地址:" + HttpInfo.URL.getBoxUrl() + " 端口映射(" + localPort + "-> " + remotePort + ")结果：" + portId
        )
        return portId
    }

    /**
     * Clearing the type cache makes the getter query again. The teardown runs on IO with the
     * default forceStop of true.
     */
    override fun onDisconnected() {
        mNetworkAvailable = false
        mNetworkType = null
        LogUtils.dTag(TAG, "network onDisconnected")
        CoroutineScope(Dispatchers.IO).launch {
            disConnected(P2PConnectInfo.getFailP2PInfo("网络已断开"))
        }
    }

    /**
     * Availability is checked asynchronously. When the network is usable, a live tunnel is rebuilt
     * over it and a failed one is retried, taking the UID from mConnectedUID, then the event's
     * UID, then the login key.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        LogUtils.dTag(TAG, "networkType onConnected：$networkType")
        mNetworkType = networkType
        NetworkUtils.isAvailableAsync {
            mNetworkAvailable = it
            LogUtils.dTag(
                TAG, "network onConnected networkType:" + networkType + "  mNetworkAvailable:" + mNetworkAvailable
            )
            if (mNetworkAvailable) {
                when {
                    isConnected() -> tryReConnect(mConnectedUID)
                    isFailConnected() -> tryReConnect(mConnectedUID.ifEmpty { this.p2PEvent.uid }
                        .ifEmpty { CloudApplication.getBoxLoginKey() })
                }
            }
        }
    }

    /**
     * Queries whatever mSID currently holds and returns null whenever the SDK result is negative.
     */
    fun getIOTCSessionInfo(): St_SInfoEx? {
        val mSInfoEx = St_SInfoEx()
        val result = IOTCAPIs.IOTC_Session_Check_Ex(mSID, mSInfoEx)
        LogUtils.dTag(TAG, "getIOTCSessionInfo:$mSInfoEx result:$result")
        return if (result < 0) null else mSInfoEx
    }
}
