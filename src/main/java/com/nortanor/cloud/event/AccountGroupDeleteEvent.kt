package com.nortanor.cloud.event

/**
 * Carries the name of the account group that was deleted.
 */
data class AccountGroupDeleteEvent(val name: String)
