/*
 * Groups host, bucket, object and a Long expiry; object needs backticks because it is a Kotlin
 * keyword.
 */
package com.nortanor.cloud.data

data class CDShareLinkParam(
    val host: String,
    val bucket: String,
    val `object`: String,
    val expiry: Long
)
