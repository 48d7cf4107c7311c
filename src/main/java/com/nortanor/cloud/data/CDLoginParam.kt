/*
 * Carries a username and password as immutable, non-null strings.
 */
package com.nortanor.cloud.data

data class CDLoginParam(val password: String, val username: String)
