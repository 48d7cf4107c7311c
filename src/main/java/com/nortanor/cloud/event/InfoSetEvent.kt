/*
 * Reports which login-info setting succeeded; type is expected to be one of the TYPE_ constants.
 */
package com.nortanor.cloud.event

import com.nortanor.cloud.data.BoxLoginInfo

data class InfoSetEvent(var type: Int, var loginInfo: BoxLoginInfo) {
    companion object {
        const val TYPE_REMARK_SET = 1 //备注修改成功
        const val TYPE_DEFAULT_SET = 0//默认盒子设置成功
    }

    val isRemarkSet: Boolean @JvmName("isRemarkSetValue") get() = isRemarkSet()
    fun isRemarkSet(): Boolean {
        return type == TYPE_REMARK_SET
    }

    val isDefaultSet: Boolean @JvmName("isDefaultSetValue") get() = isDefaultSet()
    fun isDefaultSet(): Boolean {
        return type == TYPE_DEFAULT_SET
    }
}
