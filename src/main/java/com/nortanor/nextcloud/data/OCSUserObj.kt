/*
 * Wraps an optional map from string keys to OCSUsers entries.
 */
package com.nortanor.nextcloud.data

data class OCSUserObj(var users: Map<String, OCSUsers>?)
