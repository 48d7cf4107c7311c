/*
 * Holds an enabled flag and an array of clusters, with equality and hashing that look at the
 * array's contents.
 */
package com.nortanor.nextcloud.data

data class FaceRecognitionData(
    var enabled: Boolean = false,
    var clusters: Array<FaceRecognitionClusters> = arrayOf()
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FaceRecognitionData

        if (enabled != other.enabled) return false
        if (!clusters.contentEquals(other.clusters)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        // Multiplier 31 folds the flag's hash into the contents hash, over the same two fields
        // that equals compares.
        result = 31 * result + clusters.contentHashCode()
        return result
    }
}
