package com.nortanor.cloud.control

/**
 * A command outside RCType, sent as JSON with its own type name, such as the "ping" heartbeat.
 */
data class RCCommandCustom(
    val type: String,
    val os: Int = RCCommandWrapper.OS_ANDROID
)
