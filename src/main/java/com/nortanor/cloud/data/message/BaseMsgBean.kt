/*
 * Runs the callback only when code is "200"; otherwise it can show msg as a toast.
 */
package com.nortanor.cloud.data.message

import com.hjq.toast.ToastUtils

fun BaseMsgResponseBean.getBeanCode(
    isToast: Boolean = false,
    block: (BaseMsgResponseBean) -> Unit
) {
    if (code == "200") {
        block(this)
    } else {
        if (isToast) ToastUtils.show(msg)
    }
}
