/*
 * Holds a token bound to a device cookie key, usable for twenty minutes after createTime.
 */
package com.nortanor.cloud.data

import com.nortanor.cloud.CloudApplication
import com.nortanor.nextcloud.data.remote.NextCloudService

data class NCExtensionKey(
    val token: String,
    val cookieKey: String,
    val createTime: Long
) {
    companion object {
        const val MAX_INVALID_TIME = 20 * 60 * 1000 //20分钟
    }

    /**
     * token是否有效
     */
    fun isTokenValue(): Boolean {
        //判断设备、token与时间有效
        if (!CloudApplication.deviceKey.equals(cookieKey, true)
            || token.isEmpty()
            || System.currentTimeMillis() - createTime >= MAX_INVALID_TIME
        ) {
            // The local checks run first, so the cookie lookup happens only after they pass. The
            // device key comparison ignores case. An age of exactly 1,200,000 ms already fails.
            return false
        }
        //判断网络cookie存在
        return NextCloudService.getCookieList(cookieKey).isNotEmpty()
    }
}
