/*
 * Holds an enabled flag and an untyped persons array, with equality and hashing over the array's
 * contents.
 */
package com.nortanor.nextcloud.data

data class FaceRecognitionPersons(
    var enabled: Boolean = false,
    var persons: Array<Any> = arrayOf()
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FaceRecognitionPersons

        if (enabled != other.enabled) return false
        // contentEquals is shallow, so arrays nested inside persons still compare by reference.
        if (!persons.contentEquals(other.persons)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + persons.contentHashCode()
        return result
    }
}
