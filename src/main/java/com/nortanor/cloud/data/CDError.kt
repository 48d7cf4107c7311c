/*
 * Holds an error body with a numeric code, any data payload and a message. Moshi reads and writes
 * it through CDErrorJsonAdapter, and every field may be null.
 */
package com.nortanor.cloud.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CDError(
    var code: Int?,
    var data: Any?,
    var message: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CDError) return false
        if (this.code != other.code) return false
        if (this.data != other.data) return false
        if (this.message != other.message) return false

        return true
    }

    /**
     * A null field hashes to 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }
}
