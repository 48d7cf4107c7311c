/*
 * Request body for a share link; Moshi's @Json renames fields, so fileShareFather is sent as path
 * and fileShareTime as createdTime.
 */
package com.nortanor.cloud.data

import com.squareup.moshi.Json

data class ShareLinkParam(
    private val accountName: String,
    @Json(name = "path") private val fileShareFather: String,
    private val urls: List<UrlsInfoParam>,
    @Json(name = "createdTime") private val fileShareTime: String,
    @Json(name = "createdBy") private val fileShareMasterId: String,
    @Json(name = "effectiveDate") private val fileShareExpirationTime: String
)
