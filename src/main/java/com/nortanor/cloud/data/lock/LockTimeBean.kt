/*
 * Holds a lock time as a date string plus a string isCustomize flag.
 */
package com.nortanor.cloud.data.lock

data class LockTimeBean(
    val date: String,
    val isCustomize: String,
) {
    // Equality and hashing consider only the date
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LockTimeBean

        if (date != other.date) return false

        return true
    }

    /**
     * Hashes only date, so hashing agrees with equals in hash-based collections.
     */
    override fun hashCode(): Int {
        return date.hashCode()
    }
}
