package com.nortanor.cloud.data

/**
 * Every field is private, so only generated equals, hashCode and toString read them.
 */
data class CollectionParam(
    private val accountName: String,
    private val path: String,
    private val url: String,
    private val contentType: String,
    private val name: String,
    private val size: Long,
    private val createdTime: String,
    private val createdBy: String
)
