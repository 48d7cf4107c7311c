/*
 * Holds the parameters for a file link: host, bucket, object name, expiry and a short flag.
 * Backticks let the field be named object, which is a Kotlin keyword. equals and hashCode cover
 * all five fields.
 */
package com.nortanor.cloud.data

data class CDFileLinkParam(
    val host: String,
    val bucket: String,
    val `object`: String,
    val expiry: Long,
    val short: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CDFileLinkParam) return false
        if (this.host != other.host) return false
        if (this.bucket != other.bucket) return false
        if (this.`object` != other.`object`) return false
        if (this.expiry != other.expiry) return false
        if (this.short != other.short) return false

        return true
    }

    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + bucket.hashCode()
        result = 31 * result + `object`.hashCode()
        result = 31 * result + expiry.hashCode()
        // short is already an Int, so it is added to the hash directly without calling hashCode.
        result = 31 * result + short
        return result
    }
}
