/*
 * Immutable holder of one feedback entry's type, description, optional url, creation time and
 * creator.
 */
package com.nortanor.cloud.data

data class FeedBackParam(
    private val type: Int,
    private val described: String,
    private val url: String = "",
    private val createdTime: String,
    private val createdBy: String
)
