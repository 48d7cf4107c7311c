/*
 * Holds the account name and an optional path, null by default, for a collection list request.
 */
package com.nortanor.cloud.data

data class CollectionListParam(
    private val accountName: String,
    private val path: String? = null,
)
