/*
 * Turns touches on a mouse area, bottom-menu taps, button clicks and forwarded key presses into
 * RCType commands sent through the serviceBinder of the hosting RemoteActivity. A
 * GestureDetectorCompat handles the touches: one finger moves the pointer, more fingers scroll,
 * and taps and long presses become clicks. MenuGestureListener callbacks from atControl send the
 * arrow and enter keys. The soft keyboard and the atControlContainer panel are kept from showing
 * together, using keyboardHeight from the soft-input listener and the menu check states. setupUi
 * runs from lazyLoad and needs the binding, which exists only between onCreateView and
 * onDestroyView.
 */
package com.nortanor.cloud.ui.remote

import android.os.Bundle
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GestureDetectorCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.KeyboardUtils.OnSoftInputChangedListener
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.control.RCCommand.RCKeyMultiValue
import com.nortanor.cloud.control.RCCommand.RCKeyValue
import com.nortanor.cloud.control.RCCommand.RCMotionValue
import com.nortanor.cloud.control.RCType
import com.nortanor.cloud.databinding.FragmentControlBinding
import com.nortanor.cloud.ui.ToolsActivity
import com.nortanor.cloud.widget.controlview.MenuGestureListener
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic
import com.nortanor.cloud.ui.fragment.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class ControlFragment : Hilt_ControlFragment(), OnSoftInputChangedListener, MenuGestureListener {

    /**
     * Holds the view binding only while the view exists, and is set back to null in onDestroyView.
     */
    private var _binding: FragmentControlBinding? = null
    /**
     * Set when a shift key arrives in onKeyDown and sent along with the next non-delete key. Any
     * non-shift key resets it, so shift covers exactly one following key.
     */
    private var isShiftLeft = false
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Each menu item is looked up once, on first use, and that first use must come after the
     * binding exists.
     */
    private val keyboardMenu by lazy { binding.atMenuView.menu.findItem(R.id.menu_tools_keyboard) }
    private val controlMenu by lazy { binding.atMenuView.menu.findItem(R.id.menu_tools_control) }
    private val backMenu by lazy { binding.atMenuView.menu.findItem(R.id.menu_tools_back) }
    /**
     * The host activity must be a RemoteActivity, or this cast throws. serviceBinder may be null,
     * so every send in this class uses a safe call.
     */
    private val serviceBinder by lazy { (requireActivity() as RemoteActivity).serviceBinder }
    /**
     * The last soft-keyboard height reported by onSoftInputChanged, where 0 means hidden.
     * setKeyboardState and setRemoteControlState use it to decide between showing and hiding.
     */
    private var keyboardHeight = 0
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // onDown must return true, or the detector stops tracking the gesture and never delivers
        // the tap, scroll or long-press callbacks.
        override fun onDown(e: MotionEvent?): Boolean {
            LogUtils.dTag(TAG, "onDown:$e")
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            serviceBinder?.sendCommand(RCType.MOUSE_LEFT_CLICK)
            return true
        }

        override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
            // Only the UP event of the second tap sends a command, so one double tap yields one
            // double click instead of one per DOWN, MOVE or UP event.
            if (e != null && e.action == MotionEvent.ACTION_UP) {
                serviceBinder?.sendCommand(RCType.MOUSE_DOUBLE_CLICK)
            }
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // distanceX and distanceY are the previous position minus the current one, so dragging
            // right by 5px gives distanceX = -5. Two or more fingers, or a null event, send the
            // same deltas as a scroll.
            if (e2 != null && e2.pointerCount == 1) {
                serviceBinder?.sendCommand(RCType.MOUSE_MOVE, RCMotionValue(distanceX, distanceY))
            } else {
                serviceBinder?.sendCommand(RCType.MOUSE_SCROLL, RCMotionValue(distanceX, distanceY))
            }
            return true
        }

        override fun onLongPress(e: MotionEvent?) {
            serviceBinder?.sendCommand(RCType.MOUSE_RIGHT_CLICK)
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return true
        }
    }
    /**
     * Created lazily because requireContext needs the fragment to be attached.
     */
    private val mDetector by lazy { GestureDetectorCompat(requireContext(), gestureListener) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentControlBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * All listener wiring happens in setupUi, so none of the controls respond until lazyLoad has
     * run.
     */
    override fun lazyLoad() {
        setupUi()
    }

    private fun setupUi() {
        binding.run {
            // A null tint keeps the icons in their own colours.
            atMenuView.itemIconTintList = null
            // Group 0 is checkable but not exclusive, so the keyboard and control items can be
            // checked independently of each other and of the selected item.
            atMenuView.menu.setGroupCheckable(0, true, false)
            // Back is selected before the listener is attached, so this first selection sends no
            // backspace.
            atMenuView.selectedItemId = backMenu.itemId
            atMenuView.setOnItemSelectedListener {
                LogUtils.dTag(
                    TAG,
                    "keyboard:${keyboardMenu.isChecked}  control:${controlMenu.isChecked}" +
                            "  back:" + backMenu.isChecked
                )
                when (it.itemId) {
                    R.id.menu_tools_back -> {
                        // While task switching is active, back leaves that mode. It clears the
                        // switch icon, closes the panel if it is open, and sends ctrl+shift with
                        // KEYCODE_SWITCH_EXIT instead of a backspace.
                        if (binding.atTabSwitchIv.isActivated) {
                            binding.atTabSwitchIv.isActivated=false
                            if (atControlContainer.visibility == View.VISIBLE) {
                                setRemoteControlState()
                            }
                            serviceBinder?.sendCommand(
                                RCType.KEYBOARD_INPUT, RCKeyMultiValue(
                                    isCtrl = true, isShift = true, keyCode = KEYCODE_SWITCH_EXIT
                                )
                            )
                        } else {
                            setBackState()
                        }
                    }

                    R.id.menu_tools_keyboard -> setKeyboardState()
                    R.id.menu_tools_control -> setRemoteControlState()
                }
                // Returning true lets the tapped item become the selected one.
                true
            }
            atVolumePlus.setOnClickListener {
                serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, RCKeyValue(KEYCODE_VOLUME_UP))
            }
            atVolumeMinus.setOnClickListener {
                serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, RCKeyValue(KEYCODE_VOLUME_DOWN))
            }
            // Touches reach the detector only while the binder reports a connection. The listener
            // returns true in every case, so the area consumes all touches.
            atMouseArea.setOnTouchListener(View.OnTouchListener { _, event ->
                serviceBinder?.apply {
                    if (isConnected()) {
                        mDetector.onTouchEvent(event)
                    }
                }
                true
            })
            atControl.setMenuGestureListener(this@ControlFragment)
            atToDesktopIv.setOnClickListener {
                serviceBinder?.sendCommand(
                    RCType.KEYBOARD_INPUT, RCKeyMultiValue(
                        isWin = true, keyCode = KEYCODE_DESKTOP
                    )
                )
            }
            // The activated flag marks task-switch mode, and isShift and keyCode are read before
            // the flag flips. Entering sends ctrl with KEYCODE_SWITCH and opens the panel if it is
            // hidden. Leaving sends ctrl+shift with KEYCODE_SWITCH_EXIT and hides the panel if it
            // is shown.
            atTabSwitchIv.setOnClickListener {
                val isShift = if (it.isActivated) 1 else 0
                val keyCode = if (it.isActivated) KEYCODE_SWITCH_EXIT else KEYCODE_SWITCH
                it.isActivated = !it.isActivated
                if (it.isActivated && atControlContainer.visibility != View.VISIBLE) {
                    setRemoteControlState()
                } else if (!it.isActivated && atControlContainer.visibility == View.VISIBLE) {
                    setRemoteControlState()
                }

                serviceBinder?.sendCommand(
                    RCType.KEYBOARD_INPUT, RCKeyMultiValue(
                        isCtrl = true, isShift = isShift == 1, keyCode = keyCode
                    )
                )

            }
        }
        // Reports soft-keyboard height changes to onSoftInputChanged until onDestroyView
        // unregisters it.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity(), this)
    }

    private fun setBackState() {
        serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, RCKeyValue(KEYCODE_BACK_SPACE))
    }

    private fun setKeyboardState() {
        // Works as a toggle: a height of 0 shows the keyboard, and any other height hides it.
        // onSoftInputChanged then syncs the menu item to the real height.
        val isShow = keyboardHeight == 0
        keyboardMenu.isChecked = isShow
        if (isShow) {
            if (binding.atControlContainer.visibility == View.VISIBLE) {
                binding.atControlContainer.visibility = View.GONE
            }
            // Showing the keyboard also hides the panel and unchecks its item, so the two never
            // appear together.
            controlMenu.isChecked = false
            KeyboardUtils.showSoftInput(activity)
        } else {
            KeyboardUtils.hideSoftInput(activity)
        }
    }

    private fun setRemoteControlState() {
        //当前未显示
        val isShow = (binding.atControlContainer.visibility == View.GONE)
        // The panel opens at once only if the keyboard is hidden. If the keyboard is up, the
        // posted block checks the item and hides the keyboard. onSoftInputChanged(0) then sees
        // controlMenu checked and makes the panel visible.
        if (isShow) {
            if (keyboardHeight == 0) {
                binding.atControlContainer.visibility = View.VISIBLE
            }
        } else {
            binding.atControlContainer.visibility = View.GONE
        }
        //在UI绘制完成之后再改变菜单的状态, 因为界面改变导致键盘状态改变, 通过键盘状态装改变菜单状态会错误
        binding.atControlContainer.post {
            controlMenu.isChecked = isShow
            if (isShow && keyboardHeight > 0) {
                KeyboardUtils.hideSoftInput(activity)
            }
        }

    }

    /**
     * Called by KeyboardUtils with the new keyboard height. It syncs the keyboard item and reopens
     * the panel when the panel was requested while the keyboard was up.
     */
    override fun onSoftInputChanged(height: Int) {
        LogUtils.dTag(TAG, "onSoftInputChanged height:$height")
        keyboardHeight = height
        keyboardMenu.isChecked = height > 0
        if (!keyboardMenu.isChecked && controlMenu.isChecked) {
            binding.atControlContainer.visibility = View.VISIBLE
        }
        if (keyboardMenu.isChecked) {
            // atContainer takes focus while the keyboard is open and releases it when the keyboard
            // closes.
            binding.atContainer.requestFocus()
            binding.atContainer.requestFocusFromTouch()
        } else {
            binding.atContainer.clearFocus()
        }
    }

    /**
     * Called from outside this class with key presses. A shift key alone sends nothing and only
     * flags the next key, and delete sends KEYCODE_BACK_SPACE. Any other key is sent as its
     * KeyEvent with the flag. Example: shift then A sends one RCKeyValue(event for A, true) and
     * resets the flag.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent) {
        LogUtils.dTag(TAG, "keyCode $keyCode event:$event")
        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
            isShiftLeft = true
        } else {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                //退格键 在安卓上和Windows上值不一样, 需要使用安卓的退格键 否则同个失效, 安卓上吧Back识别为退格
                serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, RCKeyValue(KEYCODE_BACK_SPACE))
            } else {
                serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, RCKeyValue(event, isShiftLeft))
            }
            isShiftLeft = false
        }
    }

    /**
     * The listener is unregistered while requireActivity still works, and the binding is cleared
     * last. binding must not be read after this method.
     */
    override fun onDestroyView() {
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
        super.onDestroyView()
        _binding = null
    }

    /**
     * Only the centre state is handled. In task-switch mode it also leaves that mode, toggles the
     * panel and sends ctrl+shift with KEYCODE_ENTER. Otherwise it sends a plain KEYCODE_ENTER.
     * Every other state returns false, which marks the tap as unhandled.
     */
    override fun onSingleTapConfirmed(e: MotionEvent?, state: Int): Boolean {
        LogUtils.dTag(TAG, "onSingleTapConfirmed state:$state")
        when (state) {
            MENU_ENTER -> {
                if (binding.atTabSwitchIv.isActivated) {
                    binding.atTabSwitchIv.isActivated=false
                    setRemoteControlState()
                    serviceBinder?.sendCommand(
                        RCType.KEYBOARD_INPUT, RCKeyMultiValue(
                            isCtrl = true, isShift = true, keyCode = KEYCODE_ENTER
                        )
                    )
                } else {
                    serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, RCKeyValue(KEYCODE_ENTER))
                }
            }

            else -> return false
        }
        return true
    }

    /**
     * Arrow keys are sent when the finger goes down, not on release. States other than the four
     * directions return false.
     */
    override fun onDown(e: MotionEvent?, state: Int): Boolean {
        LogUtils.dTag(TAG, "onDown state:$state")
        LogUtils.dTag(ToolsActivity.TAG, "onDown state:$state")
        when (state) {
            MENU_UP -> serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, RCKeyValue(KEYCODE_UP))
            MENU_RIGHT -> serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, RCKeyValue(KEYCODE_RIGHT))
            MENU_DOWN -> serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, RCKeyValue(KEYCODE_DOWN))
            MENU_LEFT -> serviceBinder?.sendCommand(RCType.KEYBOARD_INPUT, RCKeyValue(KEYCODE_LEFT))
            else -> return false
        }
        return true
    }

    companion object {
        val TAG: String = ControlFragment::class.java.simpleName

        /**
         * These key values go into RCKeyValue and RCKeyMultiValue commands. They are separate from
         * Android KeyEvent codes, which onKeyDown sends as events.
         */
        const val KEYCODE_BACK_SPACE = 8
        const val KEYCODE_SWITCH = 9
        const val KEYCODE_SWITCH_EXIT = 27
        const val KEYCODE_ENTER = 10
        const val KEYCODE_DESKTOP = 68
        const val KEYCODE_VOLUME_UP = 175
        const val KEYCODE_VOLUME_DOWN = 174
        const val KEYCODE_LEFT = 37
        const val KEYCODE_UP = 38
        const val KEYCODE_RIGHT = 39
        const val KEYCODE_DOWN = 40

        /**
         * States reported by the MenuGestureListener callbacks, where -1 is the centre and 0 to 3
         * are the directions.
         */
        const val MENU_ENTER = -1
        const val MENU_UP = 0
        const val MENU_RIGHT = 1
        const val MENU_DOWN = 2
        const val MENU_LEFT = 3

        @JvmStatic
        fun newInstance(): ControlFragment {
            return ControlFragment()
        }
    }
}
