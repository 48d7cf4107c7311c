/*
 * Icon resource and visibility copied from a PwdIcon, HIDE by default.
 */
package com.nortanor.cloud.data

data class LoginPwdState(
    val resId: Int = PwdIcon.HIDE.resId,
    val visible: Boolean = PwdIcon.HIDE.visible
) {
    constructor(pwdIcon: PwdIcon) : this(pwdIcon.resId, pwdIcon.visible)
}
