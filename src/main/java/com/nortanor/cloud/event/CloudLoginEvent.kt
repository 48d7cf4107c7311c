package com.nortanor.cloud.event

/**
 * Posted whenever the cloud disk token is set; an empty token means logged out.
 */
data class CloudLoginEvent(val token: String)
