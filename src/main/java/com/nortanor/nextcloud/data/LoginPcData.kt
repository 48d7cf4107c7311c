/*
 * Describes a scan-login ticket submission: an action code plus device credentials that
 * construction fills from CloudApplication, with companion helpers that test an action string
 * against the cancel and login codes.
 */
package com.nortanor.nextcloud.data

import com.nortanor.cloud.CloudApplication

/**
 * 扫码登录
 * */
data class LoginPcData(
    var action: String = "",
    // 用户凭据
    var deviceNo: String = "",
    var devicePwd: String = "",
    var deviceUser: String = ""
) {
    // 凭据总是取自当前盒子的登录信息，覆盖传入的值
    init {
        this.deviceNo = CloudApplication.getBoxLoginKey()
        this.deviceUser = CloudApplication.getBoxLoginName()
        this.devicePwd = CloudApplication.getBoxLoginPassword()
    }

    companion object {
        /**
         * 提交扫码票据的类型-- action
         * 取消扫码请求
         * */
        const val TYPE_ACTION_SCAN_CANCEL = "0"

        /**
         * 提交扫码票据的类型-- action
         * 会话请求成功
         * */
        const val TYPE_ACTION_SCAN_LOGIN = "1"

        /**
         * 提交扫码票据的类型-- action
         * 请求失败，其它类型请求，预留
         * */
        const val TYPE_ACTION_SCAN_ALREADY = "-1"

        /**
         * Matching is exact string equality, so only "1" counts as login, and "-1" or any other
         * value matches neither helper.
         */
        fun isLoginAction(action: String): Boolean {
            return action == TYPE_ACTION_SCAN_LOGIN
        }

        fun isCancelAction(action: String): Boolean {
            return action == TYPE_ACTION_SCAN_CANCEL
        }
    }
}
