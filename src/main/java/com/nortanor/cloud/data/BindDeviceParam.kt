/*
 * Mutable holder for a single deviceSn string that starts empty.
 */
package com.nortanor.cloud.data

data class BindDeviceParam(
    var deviceSn: String = ""
)
