/*
 * Wraps the "ocs" response; isSuccess and message read its meta, falling back to false and empty
 * text when null.
 */
package com.nortanor.nextcloud.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OCSBase<T>(
    // ocs response
    var ocs: OCSBaseResponse<T>?
) {
    fun isSuccess(): Boolean {
        return this.ocs?.meta?.isSuccess() ?: false
    }

    fun message(): String {
        return this.ocs?.meta?.message.orEmpty()
    }
}
