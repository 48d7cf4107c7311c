package com.nortanor.nextcloud.data

import com.squareup.moshi.JsonClass

// OCS base response under json key "ocs"
@JsonClass(generateAdapter = true)
data class OCSBaseResponse <T>(
    // meta data
    var meta: OCSMeta?,
    // data json object
    var data: T?
)
