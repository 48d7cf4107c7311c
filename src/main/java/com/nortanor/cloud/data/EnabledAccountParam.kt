/*
 * Holds a device number, device user name and status code; setStatus maps a boolean onto that
 * code.
 */
package com.nortanor.cloud.data

data class EnabledAccountParam(
    private val deviceNo: String,
    private val deviceUserName: String,
    private var status: Int = 1
) {
    // 1 = enabled, 2 = disabled
    fun setStatus(enable: Boolean) {
        status = if (enable) 1 else 2
    }
}
