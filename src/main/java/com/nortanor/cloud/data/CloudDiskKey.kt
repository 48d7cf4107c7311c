package com.nortanor.cloud.data

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import com.nortanor.cloud.CloudApplication

/**
 * 获取到的 Response Token 会放在这里
 */
@Entity(tableName = "cloud_disk_key")
data class CloudDiskKey(
  @ColumnInfo(name = "phone") var phone: String = "",
  @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id: Long = 0,
  @ColumnInfo(name = "token") var token: String = "",
  @ColumnInfo(name = "ui_version") var uiVersion: String = "",
  @ColumnInfo(name = "create_time") var createTime: Long = 0,
  @ColumnInfo(name = "update_time") var updateTime: Long = 0
) {
  companion object {
    /**
     * 23 hours in milliseconds, 82,800,000, which still fits in an Int.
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
    createTime = System.currentTimeMillis()
    updateTime = createTime
  }

  /**
   * Property form of the instance check; the JVM name keeps its getter from clashing with the
   * isTokenValid() method.
   */
  val isTokenValid: Boolean @JvmName("isTokenValidValue") get() = isTokenValid()
  fun isTokenValid(): Boolean {
    return isTokenValid(token, updateTime)
  }
}
