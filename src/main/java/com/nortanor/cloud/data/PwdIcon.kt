/*
 * Pairs a password toggle icon resource with a visibility flag.
 */
package com.nortanor.cloud.data

import com.nortanor.cloud.R

enum class PwdIcon(val resId: Int, val visible: Boolean) {
    SHOW(R.mipmap.ic_pwd_show, false),

    HIDE(R.mipmap.ic_pwd_hide, true)
}
