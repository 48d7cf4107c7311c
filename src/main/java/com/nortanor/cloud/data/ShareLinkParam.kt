package com.nortanor.cloud.data

/**
 * Fields are private, so only serialization can read them.
 */
data class ShareLinkParam(
    private val accountName: String,
    private val path: String,
    private val urls: List<UrlsInfoParam>,
    private val createdTime: String,
    private val createdBy: String,
    private val effectiveDate: String
)
