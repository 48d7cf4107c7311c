/*
 * Defines the payloads a remote control command can carry: a pointer motion, a single key with a
 * shift flag, or a key with modifier states stored as ints.
 */
package com.nortanor.cloud.control

import android.view.KeyEvent

sealed interface RCCommand {
    /**
     * x and y are mutable, so one instance can be updated in place.
     */
    data class RCMotionValue(var x: Float, var y: Float) : RCCommand

    data class RCKeyValue(val keyCode: Int, val shift: Boolean = false) : RCCommand {
        /**
         * Stores the event's Unicode character, not its Android key code, in keyCode, so the A key
         * gives 97 and a non-printing key gives 0.
         */
        constructor(keyEvent: KeyEvent, shift: Boolean = false) : this(keyEvent.unicodeChar, shift)
    }

    data class RCKeyMultiValue(
        @JvmField var alt: Int = DISABLE_STATE,
        @JvmField var isAlt: Int = DISABLE_STATE,
        var shift: Int = DISABLE_STATE,
        var window: Int = DISABLE_STATE,
        val keyCode: Int
    ) : RCCommand {
        /** Chord form: isCtrl and isShift fill the first two states, isWin the window state. */
        constructor(isCtrl: Boolean = false, isShift: Boolean = false, isWin: Boolean = false, keyCode: Int) :
                this(state(isCtrl), state(isShift), DISABLE_STATE, state(isWin), keyCode)

        /** The show-desktop form: isAltDown sets the window state. */
        constructor(isAltDown: Int, keyCode: Int) : this(window = isAltDown, keyCode = keyCode)

        companion object {
            private fun state(enabled: Boolean) = if (enabled) ENABLE_STATE else DISABLE_STATE

            // Modifier fields use 1 for pressed and 0 for released, and each modifier defaults to
            // 0.
            const val ENABLE_STATE = 1
            const val DISABLE_STATE = 0
        }
    }

}
