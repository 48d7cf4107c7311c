package com.nortanor.cloud.event

/**
 * Immutable data class pairing an id with an enabled flag, compared by value.
 */
data class AccountEnabledChangeEvent(val id: String, val enabled: Boolean)
