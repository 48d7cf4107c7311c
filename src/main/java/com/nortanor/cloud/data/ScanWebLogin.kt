/*
 * Holds a scanned device number and a jump type, where only type 1 means scan-to-login.
 */
package com.nortanor.cloud.data

data class ScanWebLogin(var deviceNo: String, var type: Int) {
    fun isScan2Login(): Boolean {
        return type == SCAN_BOX_TYPE_LOGIN
    }

    companion object {
        /**
         * 扫描外部设备后的跳转类型：登录
         */
        const val SCAN_BOX_TYPE_LOGIN = 1
    }
}
