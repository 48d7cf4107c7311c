package com.nortanor.cloud.event

/**
 * Plain class, not a data class, so instances compare by reference.
 */
class AccountGroupChangeEvent(val id: String, val groups: Array<String>)
