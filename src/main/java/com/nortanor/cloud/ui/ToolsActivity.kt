/*
 * Turns this screen into a remote keyboard, touchpad and direction pad by binding
 * RemoteControlService and sending each user input as a command through the returned binder. P2P
 * connection events from the application-scope event bus refresh the connecting and error
 * overlays. A successful P2P connection asks the service to connect, and a disconnecting one
 * closes it. RemoteControlListener callbacks update the same overlays and, in onOpen, start a
 * handler loop. Every 20 seconds that loop sends a heartbeat, or retries the connection if not
 * connected. The soft keyboard and the control container are kept from showing together, using the
 * keyboard height reported to onSoftInputChanged.
 */
package com.nortanor.cloud.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.control.RCCommand.RCKeyMultiValue
import com.nortanor.cloud.control.RCCommand.RCKeyValue
import com.nortanor.cloud.control.RCCommand.RCMotionValue
import com.nortanor.cloud.control.RCType
import com.nortanor.cloud.control.RemoteControlClient
import com.nortanor.cloud.control.RemoteControlService
import com.nortanor.cloud.databinding.ActivityToolsBinding
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.p2p.P2PAgentManager.ConnectState
import com.nortanor.cloud.widget.controlview.MenuGestureListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ToolsActivity : BaseActivity(), KeyboardUtils.OnSoftInputChangedListener,
    MenuGestureListener, RemoteControlClient.RemoteControlListener {

    companion object {
        val TAG: String = ToolsActivity::class.java.simpleName

        /**
         * State codes passed in by the control view. MENU_ENTER lies outside the 0..3 direction
         * range, so onDown returns false for it and only onSingleTapConfirmed acts on it.
         */
        const val MENU_UP = 0
        const val MENU_RIGHT = 1
        const val MENU_DOWN = 2
        const val MENU_LEFT = 3
        const val MENU_ENTER = -1

        /**
         * Key codes written into outgoing RCKeyValue and RCKeyMultiValue commands. onKeyDown does
         * not use them; it forwards the Android KeyEvent itself.
         */
        const val KEYCODE_LEFT = 37
        const val KEYCODE_UP = 38
        const val KEYCODE_RIGHT = 39
        const val KEYCODE_DOWN = 40
        const val KEYCODE_VOLUME_UP = 175
        const val KEYCODE_VOLUME_DOWN = 174
        const val KEYCODE_DESKTOP = 68

        const val KEYCODE_ENTER = 10
        const val KEYCODE_BACK_SPACE = 8
        /**
         * KEYCODE_SWITCH enters switching mode and KEYCODE_SWITCH_EXIT leaves it. Both follow the
         * activated state of the tab switch button.
         */
        const val KEYCODE_SWITCH_EXIT = 27
        const val KEYCODE_SWITCH = 9

        /**
         * Each schedule first removes any pending HANDLER_HEART_BEAT message, so at most one
         * heartbeat is ever queued.
         */
        private const val HEART_BEAT_INTERVAL = 20000L
        private const val HANDLER_HEART_BEAT = 9999

        fun start(context: Context) {
            context.startActivity(Intent(context, ToolsActivity::class.java))
        }
    }

    private lateinit var binding: ActivityToolsBinding

    /**
     * Lazy, so the Handler is created on first use. Both first users (onOpen's runOnUiThread block
     * and onDestroy) run on the main thread, which gives the handler the main looper.
     */
    private val mHandler by lazy { MyHandler(this) }

    /**
     * Last height from onSoftInputChanged; 0 means the keyboard is hidden. setKeyboardState and
     * setRemoteControlState read it to choose what to show.
     */
    private var keyboardHeight = 0

    /**
     * Set by a Shift key-down and cleared after the next non-Shift key is sent with it, so Shift
     * applies to exactly one following key.
     */
    private var isShiftLeft = false

    /**
     * Looked up lazily because binding only exists after onCreate inflates it.
     */
    private val keyboardMenu by lazy { binding.atMenuView.menu.findItem(R.id.menu_tools_keyboard) }
    private val controlMenu by lazy { binding.atMenuView.menu.findItem(R.id.menu_tools_control) }
    private val backMenu by lazy { binding.atMenuView.menu.findItem(R.id.menu_tools_back) }

    /**
     * Null until the service connects and again after it disconnects. Every send uses a safe call,
     * so input made without a binder is dropped.
     */
    private var serviceBinder: RemoteControlService.RemoteServiceBinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityToolsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // binding must be assigned before setupUi, because the lazy menu items and listeners read
        // it.
        setupObserve()
        setupData()
        setupUi()
    }

    private fun setupObserve() {
        // Each event first refreshes the overlays from P2PAgentManager's current state. It then
        // tells the service to connect on success, or closes the client on DISCONNECTING.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                P2PConnectEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: P2PConnectEvent ->
                lifecycleScope.launch(Dispatchers.Main) {
                    setP2PUiState()
                }
                when (event.connectInfo.state) {
                    ConnectState.CONNECTED_SUCCESS -> {
                        serviceBinder?.startConnect()
                    }

                    ConnectState.DISCONNECTING -> {
                        // Runs in a new IO scope that is not tied to this activity's lifecycle.
                        CoroutineScope(Dispatchers.IO).launch {
                            closeClient()
                        }
                    }

                    else -> {}
                }
            }
    }

    private fun setupData() {
        bindService(
            Intent(this, RemoteControlService::class.java),
            remoteControlConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    private fun setupUi() {
        binding.atMenuView.apply {
            itemIconTintList = null   // 设置为null  图标才是原来的颜色
            // Non-exclusive group, so keyboard and control items can both be checked; their
            // checked states are managed by hand below.
            menu.setGroupCheckable(0, true, false)
            // Set before the listener is attached, so this initial selection sends no command.
            selectedItemId = backMenu.itemId

            setOnItemSelectedListener {
                LogUtils.dTag(
                    TAG,
                    "keyboard:${keyboardMenu.isChecked}  control:${controlMenu.isChecked}  back:${backMenu.isChecked}"
                )
                when (it.itemId) {
                    R.id.menu_tools_keyboard -> {
                        setKeyboardState()
                    }

                    R.id.menu_tools_control -> {
                        setRemoteControlState()
                    }

                    R.id.menu_tools_back -> {
                        // In switch mode, back leaves switch mode: it deactivates the button,
                        // hides the control container if shown and sends KEYCODE_SWITCH_EXIT with
                        // both flags 1. Outside switch mode it sends a backspace.
                        if (binding.atTabSwitchIv.isActivated) {
                            binding.atTabSwitchIv.isActivated = false
                            if (binding.atControlContainer.isVisible) {
                                setRemoteControlState()
                            }
                            // 取消激活状态
                            RCKeyMultiValue(1, 1, keyCode = KEYCODE_SWITCH_EXIT).let {
                                serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, it)
                            }
                        } else {
                            setBackState()
                        }
                    }
                }
                // Returning true accepts the selection for every item.
                true
            }
        }
        binding.atVolumePlus.setOnClickListener {
            RCKeyValue(keyCode = KEYCODE_VOLUME_UP).let {
                serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, it)
            }
        }
        binding.atVolumeMinus.setOnClickListener {
            RCKeyValue(keyCode = KEYCODE_VOLUME_DOWN).let {
                serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, it)
            }
        }

        // Touches reach the gesture detector only while the service reports a connection.
        // Returning true consumes all touches on this area either way.
        binding.atMouseArea.setOnTouchListener { v, event ->
            if (serviceBinder?.isConnected() == true) {
                mDetector.onTouchEvent(event)
            }
            true
        }
        binding.atControl.setMenuGestureListener(this)

        binding.atToDesktopIv.setOnClickListener {
            RCKeyMultiValue(isAltDown = 1, keyCode = KEYCODE_DESKTOP).let {
                serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, it)
            }
        }

        // isDown comes from the state before toggling. Entering switch mode sends (1, 0,
        // KEYCODE_SWITCH) and leaving sends (1, 1, KEYCODE_SWITCH_EXIT). setRemoteControlState
        // toggles, so it is called only when the container's visibility must change.
        binding.atTabSwitchIv.setOnClickListener {
            val isDown = if (it.isActivated) 1 else 0
            val switchKeyCode = if (it.isActivated) KEYCODE_SWITCH_EXIT else KEYCODE_SWITCH
            binding.atTabSwitchIv.isActivated = !it.isActivated
            val show = binding.atControlContainer.isVisible
            if (binding.atTabSwitchIv.isActivated) {
                if (!show) {
                    setRemoteControlState()
                }
            } else {
                if (show) {
                    setRemoteControlState()
                }
            }
            RCKeyMultiValue(1, isDown, keyCode = switchKeyCode).let { value ->
                serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, value)
            }
        }
        // Lets onSoftInputChanged track the keyboard height and sync the menu.
        KeyboardUtils.registerSoftInputChangedListener(this, this)
    }

    private fun setBackState() {
        RCKeyValue(
            keyCode = KEYCODE_BACK_SPACE
        ).let {
            serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, it)
        }
    }

    private fun setKeyboardState() {
        // keyboardHeight 0 means the keyboard is closed, so this opens it and closes the control
        // container. Otherwise it hides the keyboard. onSoftInputChanged later re-derives the
        // check state from the real height.
        val check = keyboardHeight == 0
        keyboardMenu.isChecked = check
        if (check) {
            if (binding.atControlContainer.isVisible) {
                binding.atControlContainer.isGone = true
            }
            controlMenu.isChecked = false
            KeyboardUtils.showSoftInput(this)
        } else {
            KeyboardUtils.hideSoftInput(this)
        }
    }

    private fun setRemoteControlState() {
        // Toggles the container. With the keyboard open (height > 0), the container is not shown
        // here. The posted block checks the control item and hides the keyboard, and
        // onSoftInputChanged(0) then makes the container visible. Example: height 800 and
        // container gone gives show = true; the container stays gone until the keyboard closes.
        val show = binding.atControlContainer.isGone
        if (show) {
            if (keyboardHeight == 0) {
                binding.atControlContainer.isVisible = true
            }
        } else {
            binding.atControlContainer.isGone = true
        }
        binding.atControlContainer.post {
            controlMenu.isChecked = show
            // 只有键盘显示，且遥控要显示时才需要隐藏键盘
            if (show && keyboardHeight > 0) {
                KeyboardUtils.hideSoftInput(this)
            }
        }
    }

    private val remoteControlConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of another type yields null, which leaves every send a no-op.
            serviceBinder = service as? RemoteControlService.RemoteServiceBinder
            LogUtils.dTag(TAG, "remoteControlConnection onServiceConnected:$name")
            // Also started, not only bound, so the service runs until onDestroy stops it.
            startService(Intent(this@ToolsActivity, RemoteControlService::class.java))
            serviceBinder?.setRemoteControlListener(this@ToolsActivity)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            serviceBinder = null
            LogUtils.dTag(TAG, "remoteControlConnection onServiceDisconnected:$name")
        }
    }

    override fun getToolbar(): Toolbar = binding.atToolbar

    //height为键盘高度 0为键盘隐藏了
    override fun onSoftInputChanged(height: Int) {
        LogUtils.dTag(TAG, "onSoftInputChanged height:$height")
        // Stored first, because the toggle methods read this value on the next menu tap.
        keyboardHeight = height
        keyboardMenu.isChecked = height > 0
        //当有键盘时遥控窗不显示 因此单独处理遥控窗
        if (!keyboardMenu.isChecked && controlMenu.isChecked) {
            // Completes setRemoteControlState's deferred path: once the keyboard closes, a checked
            // control item makes the container visible.
            binding.atControlContainer.isVisible = true
        }
        if (keyboardMenu.isChecked) {
            // The container takes focus only while the keyboard is up and loses it when the
            // keyboard hides.
            binding.atContainer.requestFocus()
            binding.atContainer.requestFocusFromTouch()
        } else {
            binding.atContainer.clearFocus()
        }
    }

    fun closeClient() {
        serviceBinder?.disConnect()
    }

    override fun onDestroy() {
        // Stop and unbind together end the service. Clearing the handler prevents a pending
        // heartbeat from running after destruction.
        stopService(Intent(this, RemoteControlService::class.java))
        unbindService(remoteControlConnection)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDown(e: MotionEvent?, state: Int): Boolean {
        LogUtils.dTag(TAG, "onDown state:$state")
        // Maps the four direction states to arrow key codes; MENU_ENTER or any other state returns
        // false without sending.
        val keycode = when (state) {
            MENU_UP -> KEYCODE_UP

            MENU_RIGHT -> KEYCODE_RIGHT

            MENU_DOWN -> KEYCODE_DOWN

            MENU_LEFT -> KEYCODE_LEFT

            else -> return false

        }

        RCKeyValue(
            keyCode = keycode
        ).let {
            serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, it)
        }
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent?, state: Int): Boolean {
        LogUtils.dTag(TAG, "onSingleTapConfirmed state:$state")
        if (MENU_ENTER == state) {
            // Enter in switch mode also leaves it: it deactivates the button, hides the control
            // container and sends KEYCODE_ENTER with both flags 1. Otherwise a plain enter key is
            // sent.
            if (binding.atTabSwitchIv.isActivated) {
                binding.atTabSwitchIv.isActivated = false
                setRemoteControlState()
                RCKeyMultiValue(1, 1, keyCode = KEYCODE_ENTER).let {
                    serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, it)
                }
            } else {
                RCKeyValue(
                    keyCode = KEYCODE_ENTER
                ).let {
                    serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, it)
                }
            }
            return true
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        LogUtils.dTag(TAG, "keyCode $keyCode event:$event")
        // A Shift key-down only sets the flag; it is sent to the remote side as part of the next
        // key.
        if (keyCode == 59 || keyCode == 60) {  // Shift键
            isShiftLeft = true
        } else {
            // Key code 67 is not forwarded; it becomes the same backspace command the back menu
            // item sends.
            if (keyCode == 67) {
                setBackState()
            } else {
                RCKeyValue(event, isShiftLeft).let {
                    serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, it)
                }
            }
            isShiftLeft = false
        }
        // super is still called, so the activity's default key handling runs after forwarding.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Maps touchpad gestures to mouse commands: a confirmed single tap is a left click and a long
     * press is a right click.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent?): Boolean {
            LogUtils.dTag(TAG, "onDown:$e")
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            serviceBinder?.sendCommand(RCType.MOUSE_LEFT_CLICK)
            return true
        }


        override fun onLongPress(e: MotionEvent?) {
            serviceBinder?.sendCommand(RCType.MOUSE_RIGHT_CLICK)
        }

        override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
            // Acts only on ACTION_UP, so one double tap sends one double-click and not one per
            // event.
            if (MotionEvent.ACTION_UP == e?.action) {
                serviceBinder?.sendCommand(RCType.MOUSE_DOUBLE_CLICK)
            }
            return true
        }

        override fun onScroll(
            e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float
        ): Boolean {
            // One pointer moves the cursor and more pointers scroll, both carrying the detector's
            // distance deltas unchanged.
            if (e2?.pointerCount == 1) {
                serviceBinder?.sendCommand(
                    RCType.MOUSE_MOVE, RCMotionValue(distanceX, distanceY)
                )
            } else {
                serviceBinder?.sendCommand(
                    RCType.MOUSE_SCROLL, RCMotionValue(distanceX, distanceY)
                )
            }
            return true
        }

        override fun onFling(
            e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float
        ): Boolean {
            // Flings are consumed without sending anything.
            return true
        }
    }

    private val mDetector: GestureDetectorCompat by lazy {
        GestureDetectorCompat(this, gestureListener)
    }

    override fun onOpen() {
        LogUtils.dTag(TAG, "onOpen连接成功~")
        setConnectToolsUiState(true)
        // Listener callbacks may arrive off the main thread, so scheduling is posted to the UI
        // thread. Pending heartbeats are replaced, restarting the 20-second cycle.
        runOnUiThread {
            mHandler.run {
                removeMessages(HANDLER_HEART_BEAT)
                sendEmptyMessageDelayed(
                    HANDLER_HEART_BEAT, HEART_BEAT_INTERVAL
                )
            }
        }
    }

    override fun onMessage(message: String?) {
        // Any non-empty message is treated as proof the link is alive and clears the overlays.
        if (!message.isNullOrEmpty()) {
            setConnectToolsUiState(true)
        }
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        LogUtils.dTag(TAG, "onClose,remote：$remote")
        // Passes remote so setP2PUiState can choose which error tip to show; onError passes false.
        setConnectToolsUiState(false, remote)
    }

    override fun onError(ex: Exception?) {
        setConnectToolsUiState(false)
    }

    private fun setConnectToolsUiState(isConnected: Boolean, remote: Boolean = false) {
        runOnUiThread {
            if (isConnected) {
                hideConnectingView()
                hideErrorTip()
            } else {
                setP2PUiState(remote)
            }
        }
    }

    /**
     * remote is null on the event-bus path, which hides the overlays when P2P is connected. From
     * onClose it selects a tip: remote = true shows remote_unavailable and false shows
     * remote_server_error. When P2P is not connected the tip follows the P2P state instead.
     */
    private fun setP2PUiState(remote: Boolean? = null) {
        val p2P = P2PAgentManager.getP2PEvent()
        when {
            p2P.isConnecting() -> {
                showConnectingView()
                hideErrorTip()
            }

            p2P.isFailConnected() -> {
                if (p2P.connectInfo.showMsg) {
                    showErrorTip(p2P.connectInfo.message)
                }
                hideConnectingView()
            }

            p2P.isConnected() -> {
                remote?.let {
                    val tip = if (remote) getString(R.string.remote_unavailable)   //服务器通道不可用
                    else getString(R.string.remote_server_error)

                    showErrorTip(tip)
                } ?: run {
                    hideConnectingView()
                    hideErrorTip()
                }
            }
        }
    }

    private fun showErrorTip(tip: String) {
        getErrorTipBinding().run {
            vcetContainer.isVisible = true
            vcetTipTv.text = tip
        }
    }

    private fun hideErrorTip() {
        getErrorTipBinding().vcetContainer.isGone = true
    }

    private fun showConnectingView() = getConnectingView().run { isVisible = true }

    private fun hideConnectingView() = getConnectingView().run { isGone = true }

    private fun getConnectingView() = binding.atConnectingView.vttlLoadingContainer

    private fun getErrorTipBinding() = binding.atConnectTip

    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity in memory.
     */
    private class MyHandler(activity: ToolsActivity) : Handler() {
        private val mActivity = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            mActivity.get()?.run {
                // Each heartbeat reschedules the next, even when serviceBinder is null. The loop
                // runs until onDestroy removes the messages.
                if (msg.what == HANDLER_HEART_BEAT) {
                    serviceBinder?.run {
                        if (isConnected()) {
                            sendHeartBeat()
                        } else {
                            startConnect()
                        }
                    }
                    removeMessages(HANDLER_HEART_BEAT)
                    sendEmptyMessageDelayed(
                        HANDLER_HEART_BEAT, HEART_BEAT_INTERVAL
                    )
                }
            }
        }
    }
}
