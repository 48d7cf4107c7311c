/*
 * Builds a logout address from the device number and user, sends a GET request to it, and logs
 * either the result or the error as a warning.
 */
package com.nortanor.cloud.service

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.di.message.RxHttpLoader

suspend fun logoutIMPush(deviceNo: String, deviceUser: String) {
    val host = RxHttpLoader.LOGOUT(deviceNo, deviceUser)
    // Exceptions thrown by the request itself are caught here as well, so this function returns
    // normally even when it fails.
    runCatching {
        RxHttpLoader.get(host).onSuccess {
            LogUtils.w("退出切换账号成功: ${it}  $host")
        }.onFailure {
            LogUtils.w("退出切换账号错误: ${it}  $host")
        }
    }
}
