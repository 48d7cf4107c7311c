/*
 * Bundles a cluster's name, count, id and face list, every field nullable.
 */
package com.nortanor.nextcloud.data

data class FaceRecognitionClusters(
    var name: String? = null,
    var count: Int? = null,
    var id: Int? = null,
    var faces: List<FaceRecognitionUrl>? = null
)
