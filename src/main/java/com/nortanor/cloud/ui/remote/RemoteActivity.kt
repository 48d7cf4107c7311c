/*
 * Hosts a two-page remote screen and relays its actions and connection state to a bound
 * RemoteControlService. onCreate first subscribes to P2P connection events, then binds the service
 * and finally builds the tabs. The service binder both drives the connection (connect, heartbeat,
 * disconnect, mirror commands) and calls back through RemoteControlListener. Those callbacks,
 * together with the P2P state from P2PAgentManager, decide whether the shared error tip is shown.
 * A Handler loop sends a heartbeat every 20 s once a connection has opened, or reconnects if it
 * has dropped.
 */
package com.nortanor.cloud.ui.remote

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.owncloud.android.lib.common.network.WebdavUtils
import com.squareup.moshi.adapter
import com.nortanor.cloud.R
import com.nortanor.cloud.control.MirrorControlData
import com.nortanor.cloud.control.RemoteControlClient
import com.nortanor.cloud.control.RemoteControlService
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.RemoteTabInfo
import com.nortanor.cloud.data.converters.buildMoshi
import com.nortanor.cloud.databinding.ActivityRemoteBinding
import com.nortanor.cloud.databinding.ViewRemoteTabBinding
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.ui.adapter.SimpleTabAdapter
import com.nortanor.cloud.utils.NextCloudHttpUtil
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class RemoteActivity : Hilt_RemoteActivity(), RemoteControlClient.RemoteControlListener {

    private lateinit var binding: ActivityRemoteBinding
    /**
     * Lazy, and first touched inside runOnUiThread or onDestroy, so the no-arg Handler binds to
     * the main looper.
     */
    private val mHandler by lazy { MyHandler(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupObserve()
        setupData()
        setUi()
    }

    private fun setupObserve() {
        // Events are delivered only while the activity is at least STARTED. Every event refreshes
        // the tip from the current P2P state before the state-specific action runs.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            P2PConnectEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { it: P2PConnectEvent ->
            lifecycleScope.launch(Dispatchers.Main) { setP2PUiState() }
            when (it.connectInfo.state) {
                P2PAgentManager.ConnectState.CONNECTED_SUCCESS -> {
                    // Does nothing if the service is not bound yet.
                    serviceBinder?.startConnect()
                }

                P2PAgentManager.ConnectState.DISCONNECTING -> {
                    // Runs on a new IO scope not tied to the lifecycle, so the disconnect is not
                    // cancelled by the activity's own scope.
                    CoroutineScope(Dispatchers.IO).launch { closeClient() }
                }

                else -> {}
            }
        }
    }

    private val tabAdapter by lazy {
        SimpleTabAdapter(this, RemoteTabInfo.getList())
    }
    private val tabStrategy: TabLayoutMediator.TabConfigurationStrategy by lazy {
        TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val tabItemBinding = ViewRemoteTabBinding.inflate(layoutInflater)
            // Titles come from the same list the adapter pages use, so tab i and page i always
            // match.
            tabItemBinding.vrtTabTv.text = tabAdapter.data[position].tabTitle
            tab.customView = tabItemBinding.root
        }
    }
    private val tabMediator by lazy {
        TabLayoutMediator(binding.arTabs, binding.arVp2, tabStrategy)
    }
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Page 1 gets the activated (light-on-dark) styling and a white indicator, and every
            // other page gets black. For example, moving from 1 to 0 restores the black indicator.
            binding.arCloseIv.isActivated = position == 1
            binding.arTopContainer.isActivated = position == 1
            val color = if (position == 1) Color.WHITE else Color.BLACK
            binding.arTabs.setSelectedTabIndicatorColor(color)
        }
    }

    private fun setUi() {
        setStatusBar()
        binding.arVp2.adapter = tabAdapter
        // Keeps every page alive off screen. With the two listed tabs the limit is 1.
        binding.arVp2.offscreenPageLimit = tabAdapter.data.size - 1
        binding.arVp2.registerOnPageChangeCallback(pageChangeCallback)
        // Swiping is off, so pages change only through tab taps.
        binding.arVp2.isUserInputEnabled = false
        // The adapter must already be set here, because attach builds the tabs from it.
        tabMediator.attach()
        binding.arCloseIv.setOnClickListener { finish() }
        // The listener below fires only on changes, so each tab's initial style is applied here.
        for (i in 0 until binding.arTabs.tabCount) {
            val tab = binding.arTabs.getTabAt(i) ?: continue
            setTabTvState(tab, i == binding.arVp2.currentItem)
        }
        binding.arTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabTvState(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabTvState(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

    }


    private fun setupData() {
        // BIND_AUTO_CREATE creates the service for the binding if it is not running yet.
        bindService(Intent(this, RemoteControlService::class.java), remoteControlConnection, BIND_AUTO_CREATE)
    }

    var serviceBinder: RemoteControlService.RemoteServiceBinder? = null
    private val remoteControlConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            serviceBinder = service as? RemoteControlService.RemoteServiceBinder
            LogUtils.dTag(TAG, "remoteControlConnection onServiceConnected:$name")
            // Also starts the service, so it has a started state that onDestroy stops explicitly.
            startService(Intent(this@RemoteActivity, RemoteControlService::class.java))
            // From here on, the onOpen, onMessage, onClose and onError callbacks reach this
            // activity.
            serviceBinder?.setRemoteControlListener(this@RemoteActivity)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            serviceBinder = null
            LogUtils.dTag(TAG, "remoteControlConnection onServiceDisconnected:$name")
        }
    }


    private fun setTabTvState(tab: TabLayout.Tab, isBold: Boolean) {
        val group = tab.customView as? ViewGroup
        // Expects the first child of the custom tab view to be the TextView inflated in
        // tabStrategy.
        if ((group?.childCount ?: 0) > 0) {
            (group?.get(0) as TextView).apply {
                paint.isFakeBoldText = isBold
                // Selecting the mirror tab calls this twice: once with true for mirror and once
                // with false for control. Both give isLight = true, so the text turns white and
                // the status bar icons turn light. Selecting control gives false both times.
                val isLight = (isBold && this.text == getText(R.string.remote_mirror_tab_text)) ||
                        (!isBold && this.text == getText(R.string.remote_control_tab_text))
                setTextColor(if (isLight) Color.WHITE else Color.BLACK)
                BarUtils.setStatusBarLightMode(this@RemoteActivity, !isLight)
            }
        }
    }

    private fun setStatusBar() {
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.transparentStatusBar(window)
    }

    override fun onDestroy() {
        // Stopping and unbinding together end the service, because it is both started and bound.
        stopService(Intent(this, RemoteControlService::class.java))
        unbindService(remoteControlConnection)
        // Cancels the pending heartbeat so the loop ends with the activity.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        binding.arVp2.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        (getFragment() as? ControlFragment)?.onKeyDown(keyCode, event)
        return super.onKeyDown(keyCode, event)
    }

    private fun getFragment() = supportFragmentManager.fragments.find {
        // Page 0 maps to ControlFragment and page 1 to MirrorFragment. If no fragment matches, the
        // first attached fragment is used.
        if (binding.arVp2.currentItem == 0) it is ControlFragment else if (binding.arVp2.currentItem == 1) it is MirrorFragment else false
    } ?: supportFragmentManager.fragments[0]

    override fun onOpen() {
        LogUtils.dTag(TAG, "onOpen连接成功~")
        setConnectToolsUiState(true)
        runOnUiThread {
            // Clearing any queued heartbeat first keeps repeated opens from stacking up several
            // loops.
            mHandler.removeMessages(HANDLER_HEART_BEAT)
            mHandler.sendEmptyMessageDelayed(HANDLER_HEART_BEAT, HEART_BEAT_INTERVAL)
        }
    }

    private fun getError(message: String): RemoteControlError? {
        // Parses the whole message as a RemoteControlError. A non-JSON message throws, and
        // onMessage catches it.
        return buildMoshi().adapter<RemoteControlError>().fromJson(message)
    }

    override fun onMessage(message: String?) {
        if (message.isNullOrEmpty()) return
        // A message that is not an error, or cannot be parsed as one, still counts as a live
        // connection and hides the tip.
        runCatching {
            getError(message)?.apply {
                if (isFail()) {
                    // Falls back to a fixed text when the server sends no msg.
                    showErrorTip(if (msg.isNullOrEmpty()) "连接异常" else msg!!)
                } else {
                    setConnectToolsUiState(true)
                }
            }
        }.onFailure {
            LogUtils.eTag(TAG, " error:" + Log.getStackTraceString(it))
            setConnectToolsUiState(true)
        }
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        LogUtils.dTag(TAG, "onClose,remote：$remote")
        // remote tells setP2PUiState which error text to show while P2P itself is still connected.
        setConnectToolsUiState(false, remote)
    }

    override fun onError(ex: Exception?) {
        // Uses the default remote = false, so a connected P2P link shows remote_server_error.
        setConnectToolsUiState(false)
    }

    private fun setConnectToolsUiState(isConnected: Boolean, remote: Boolean = false) {
        runOnUiThread {
            if (isConnected) hideErrorTip() else setP2PUiState(remote)
        }
    }

    /**
     * The tip reflects P2P first. Connecting hides it, and a failed P2P connection shows its own
     * message only when showMsg is set. A connected P2P link with remote = true shows
     * remote_unavailable, false shows remote_server_error, and null (from the event observer)
     * hides the tip. Any other P2P state leaves the tip unchanged.
     */
    private fun setP2PUiState(remote: Boolean? = null) {
        P2PAgentManager.getP2PEvent().apply {
            when {
                isConnecting() -> hideErrorTip()
                isFailConnected() -> {
                    if (connectInfo.showMsg) showErrorTip(connectInfo.message)
                }

                isConnected() -> if (remote != null) {
                    showErrorTip(if (remote) getString(R.string.remote_unavailable) else getString(R.string.remote_server_error))
                } else hideErrorTip()
            }
        }
    }

    fun showErrorTip(tip: String) {
        runOnUiThread {
            getErrorTipBinding().apply {
                vcetContainer.visibility = View.VISIBLE
                vcetTipTv.text = tip
            }
        }
    }

    private fun hideErrorTip() {
        runOnUiThread {
            getErrorTipBinding().vcetContainer.visibility = View.GONE
        }
    }

    /**
     * Reads view visibility directly without posting, so call it on the main thread.
     */
    fun isErrorShow() = getErrorTipBinding().vcetContainer.visibility == View.VISIBLE

    private fun getErrorTipBinding() = binding.arConnectTip

    // Every HEART_BEAT_INTERVAL: sends a heartbeat while connected, otherwise reconnects
    private class MyHandler(activity: RemoteActivity) : Handler() {
        /**
         * A weak reference, so queued heartbeats do not keep a finished activity in memory.
         */
        private val mActivity = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val activity = mActivity.get() ?: return
            when (msg.what) {
                HANDLER_HEART_BEAT -> {
                    // When the binder is null nothing is sent, but the loop below still
                    // reschedules itself.
                    activity.serviceBinder?.apply {
                        if (isConnected()) sendHeartBeat()
                        else startConnect()
                    }
                    removeMessages(HANDLER_HEART_BEAT)
                    sendEmptyMessageDelayed(HANDLER_HEART_BEAT, HEART_BEAT_INTERVAL)
                }
            }
        }
    }

    fun closeClient() {
        serviceBinder?.disConnect()
    }

    /**
     * Builds a WebDAV files path from the current user id and the percent-encoded path, which
     * keeps its own leading slash.
     */
    fun getFilesDavUri(path: String) = "/remote.php/dav/files/" + NextCloudHttpUtil.getUserId() + WebdavUtils.encodePath(path)

    fun onFolderClick(rootType: String, file: BoxFile, action: String = "open") {
        // Folders only send the mirror command, with no local fragment update.
        sendFileAction(action, rootType, file.remotePath)
    }

    fun onImageClick(rootType: String, file: BoxFile, action: String = "open") {
        sendFileAction(action, rootType, file.remotePath)
        (getFragment() as? MirrorFragment)?.onImageClick(file)
    }

    fun onVideoClick(rootType: String, file: BoxFile, action: String = "open") {
        sendFileAction(action, rootType, file.remotePath)
        (getFragment() as? MirrorFragment)?.onVideoClick(file, action)
    }

    fun onAudioClick(rootType: String, file: BoxFile, action: String = "open") {
        sendFileAction(action, rootType, file.remotePath)
        (getFragment() as? MirrorFragment)?.onAudioClick(file, action)
    }

    fun onFileClick(rootType: String, file: BoxFile, action: String = "open") {
        sendFileAction(action, rootType, file.remotePath)
        (getFragment() as? MirrorFragment)?.onFileClick(file)
    }

    fun onTabChange(rootType: String, remotePath: String, action: String = "open") {
        sendFileAction(action, rootType, remotePath)
        (getFragment() as? MirrorFragment)?.setCloseFileState()
    }

    private fun sendFileAction(actionStr: String, rootType: String, remotePath: String) {
        val data = MirrorControlData(actionStr, rootType, remotePath)
        // The command is dropped when the service is not bound.
        serviceBinder?.sendMirror(data)
    }

    companion object {
        private val TAG = "RemoteActivity"
        /**
         * The message "what" used only for the heartbeat loop.
         */
        private const val HANDLER_HEART_BEAT = 9999
        /**
         * 20 000 ms between heartbeat or reconnect attempts.
         */
        private const val HEART_BEAT_INTERVAL = 20 * 1000L

        fun start(context: Context) {
            val intent = Intent(context, RemoteActivity::class.java)
            context.startActivity(intent)
        }
    }
}
