package com.nortanor.nextcloud.data

import com.squareup.moshi.JsonClass

// OCS response meta
// property name should be same from call results
@JsonClass(generateAdapter = true)
data class OCSMeta(
    var status: String?,
    var statuscode: Int?,
    var message: String?
) {
    fun isSuccess(): Boolean {
        // Only statuscode 200 is success; null or any other code is failure.
        return statuscode == 200
    }
}
