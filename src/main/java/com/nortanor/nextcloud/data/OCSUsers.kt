/*
 * Holds one user record read from or written as JSON, with every field nullable so missing or null
 * keys still build an object. Moshi converts it through the adapter in the next file. Equality and
 * hashing are written by hand because a data class compares Array fields by reference. With that
 * default, two records parsed from identical JSON would differ whenever subadmin or groups is set.
 * Both methods walk the same seventeen fields in constructor order.
 */
package com.nortanor.nextcloud.data

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks up a class named OCSUsersJsonAdapter in this package at
 * runtime instead of using reflection, so renaming either class breaks that lookup.
 */
@JsonClass(generateAdapter = true)
data class OCSUsers(
    var enabled: Boolean?,
    var storageLocation: String?,
    var id: String?,
    var lastLogin: Long?,
    var backend: String?,
    var subadmin: Array<String>?,
    var quota: OCSQuota?,
    var email: String?,
    var displayname: String?,
    var phone: String?,
    var address: String?,
    var website: String?,
    var twitter: String?,
    var groups: Array<String>?,
    var language: String?,
    var locale: String?,
    var backendCapabilities: BackendCapabilities?
) {
    // Arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this exact-class test only turns away null and foreign types.
        if (javaClass != other?.javaClass) return false

        other as OCSUsers

        if (enabled != other.enabled) return false
        if (storageLocation != other.storageLocation) return false
        if (id != other.id) return false
        if (lastLogin != other.lastLogin) return false
        if (backend != other.backend) return false
        // Null-safe array rule: two nulls match, one null against a non-null array fails, and two
        // arrays match only with the same elements in the same order. So ["a","b"] differs from
        // ["b","a"].
        if (subadmin != null) {
            if (other.subadmin == null) return false
            if (!subadmin.contentEquals(other.subadmin)) return false
        } else if (other.subadmin != null) return false
        if (quota != other.quota) return false
        if (email != other.email) return false
        if (displayname != other.displayname) return false
        if (phone != other.phone) return false
        if (address != other.address) return false
        if (website != other.website) return false
        if (twitter != other.twitter) return false
        if (groups != null) {
            if (other.groups == null) return false
            if (!groups.contentEquals(other.groups)) return false
        } else if (other.groups != null) return false
        if (language != other.language) return false
        if (locale != other.locale) return false
        if (backendCapabilities != other.backendCapabilities) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in as result = 31 * result + fieldHash, with null counting as 0.
        // The arrays use contentHashCode, which keeps the hash in step with equals. Because every
        // field is a var, changing one after the object is stored in a hash set or map key changes
        // its hash.
        var result = enabled?.hashCode() ?: 0
        result = 31 * result + (storageLocation?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (lastLogin?.hashCode() ?: 0)
        result = 31 * result + (backend?.hashCode() ?: 0)
        result = 31 * result + (subadmin?.contentHashCode() ?: 0)
        result = 31 * result + (quota?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (displayname?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (website?.hashCode() ?: 0)
        result = 31 * result + (twitter?.hashCode() ?: 0)
        result = 31 * result + (groups?.contentHashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + (backendCapabilities?.hashCode() ?: 0)
        return result
    }
}
