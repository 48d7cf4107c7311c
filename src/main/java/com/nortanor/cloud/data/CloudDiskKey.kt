package com.nortanor.cloud.data

import com.nortanor.cloud.CloudApplication

/**
 * 获取到的 Response Token 会放在这里
 */
data class CloudDiskKey(
  var phone: String = "",
  var id: Long = 0,
  var token: String = "",
  var uiVersion: String = "",
  var createTime: Long = 0,
  var updateTime: Long = 0
) {
  companion object {
    /**
     * 23 hours is 82,800,000 ms, which fits in an Int.
     */
    private const val VALID_DAY_TIME = 23 * 60 * 60 * 1000
    fun isTokenValid(token: String, updateTime: Long): Boolean {
      //检查 如果 Token 存在 且更新时间在 23 小时 以内  就标记为有效值
      return token.isNotEmpty()
          && System.currentTimeMillis() - updateTime < VALID_DAY_TIME
    }
  }

  constructor(loginResponse: CDLoginResponse) : this() {
    phone = CloudApplication.loginPhone
    token = loginResponse.token
    uiVersion = loginResponse.uiVersion ?: ""
    // updateTime starts equal to createTime, so a new key stays valid for 23 hours.
    createTime = System.currentTimeMillis()
    updateTime = createTime
  }

  fun isTokenValid(): Boolean {
    return isTokenValid(token, updateTime)
  }
}
