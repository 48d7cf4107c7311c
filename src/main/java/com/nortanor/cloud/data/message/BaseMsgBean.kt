package com.nortanor.cloud.data.message

import com.hjq.toast.ToastUtils

fun getBeanCode(
    baseBean: BaseMsgResponseBean,
    isToast: Boolean = false,
    block: (BaseMsgResponseBean) -> Unit
) {
    // Only code "200" runs block; otherwise block is skipped and msg is toasted if isToast.
    if (baseBean.code == "200") {
        block(baseBean)
    } else {
        if (isToast) ToastUtils.show(baseBean.msg)
    }
}
