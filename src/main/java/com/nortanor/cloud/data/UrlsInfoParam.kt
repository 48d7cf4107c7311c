/*
 * Immutable record of an item's path, URL, content type, name and size.
 */
package com.nortanor.cloud.data

data class UrlsInfoParam(
    private val path: String,
    private val url: String,
    private val contentType: String,
    private val name: String,
    private val size: Long,
)
