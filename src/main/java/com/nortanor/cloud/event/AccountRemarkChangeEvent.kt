package com.nortanor.cloud.event

/**
 * Immutable data class pairing an id with a remark, compared by value.
 */
data class AccountRemarkChangeEvent(val id: String, val remark: String)
