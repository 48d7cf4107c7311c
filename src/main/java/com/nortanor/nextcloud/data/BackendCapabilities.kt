/*
 * Two flags recording whether display name and password changes are supported.
 */
package com.nortanor.nextcloud.data

data class BackendCapabilities(
    val setDisplayName: Boolean,
    val setPassword: Boolean
)
