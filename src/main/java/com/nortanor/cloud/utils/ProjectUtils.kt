package com.nortanor.cloud.utils

import com.hjq.toast.ToastUtils

object ProjectUtils {

    /**
     * Shows a short toast; callable from any thread.
     */
    @JvmStatic
    fun showToast(msg: CharSequence?) {
        if (msg.isNullOrEmpty()) {
            return
        }
        ToastUtils.show(msg)
    }
}
