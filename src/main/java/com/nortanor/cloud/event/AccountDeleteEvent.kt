package com.nortanor.cloud.event

/**
 * Carries the name of the box account that was deleted.
 */
data class AccountDeleteEvent(val name: String)
