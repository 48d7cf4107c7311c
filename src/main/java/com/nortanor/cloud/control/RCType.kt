/*
 * Lists the command kinds a wrapper can tag; NO_OP marks a command that carries no action.
 */
package com.nortanor.cloud.control

enum class RCType {
    MOUSE_MOVE,
    MOUSE_LEFT_CLICK,
    MOUSE_DOUBLE_CLICK,
    MOUSE_RIGHT_CLICK,
    MOUSE_SCROLL,
    KEYBOARD_INPUT,
    NO_OP
    ;
}
