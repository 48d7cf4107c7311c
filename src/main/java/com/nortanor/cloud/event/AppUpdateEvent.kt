package com.nortanor.cloud.event

/**
 * Data class whose progress is a var, so holders can change it.
 */
data class AppUpdateEvent(var progress: Int)
