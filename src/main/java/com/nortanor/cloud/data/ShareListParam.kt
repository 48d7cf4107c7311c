/*
 * Filter for listing shares; only accountName is required, and the other filters default to null.
 */
package com.nortanor.cloud.data

data class ShareListParam(
    private val accountName: String,
    private val path: String? = null,
    private val type: Int?=null,
    private val groupType: String? =null,
)
