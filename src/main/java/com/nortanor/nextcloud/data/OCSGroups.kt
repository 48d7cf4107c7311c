/*
 * Holds a nullable array of group names and compares by array contents, since data-class equality
 * would compare array references.
 */
package com.nortanor.nextcloud.data

data class OCSGroups(
    var groups: Array<String>?
) {
    // compare array contents instead of references
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OCSGroups

        val thisGroups = groups
        val otherGroups = other.groups
        // Two null arrays count as equal; a null array and a non-null array never do.
        if (thisGroups != null) {
            if (otherGroups == null) return false
            if (!thisGroups.contentEquals(otherGroups)) return false
        } else if (otherGroups != null) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array hashes to 0, consistent with equals.
        return groups?.contentHashCode() ?: 0
    }
}
